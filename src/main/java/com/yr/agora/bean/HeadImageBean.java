/*
 * Holds a user's avatar, uid, grade and anchor flag, with equality and hashing based on uid alone.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class HeadImageBean implements Serializable {
    private String uid;
    private String avatar;
    private int grade;
    private int is_anchor;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGrade() {
        return grade;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public HeadImageBean() {
    }

    /**
     * Parameters come as avatar then uid, the reverse of the field declarations, so swapping the
     * two String arguments still compiles.
     */
    public HeadImageBean(String avatar, String uid, int is_anchor, int grade) {
        this.avatar = avatar;
        this.uid = uid;
        this.is_anchor = is_anchor;
        this.grade = grade;
    }

    /** 同一个用户（uid）的头像视为同一项 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HeadImageBean)) return false;
        // Two distinct beans that both have a null uid are never equal, though a bean always
        // equals itself through the identity check above. Grade, avatar and anchor flag are
        // ignored, so two beans with uid "7" and different grades compare equal.
        return uid != null && uid.equals(((HeadImageBean) o).uid);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null uid. This stays consistent with equals, which only matches beans
        // that share the same non-null uid.
        return uid == null ? 0 : uid.hashCode();
    }
}
