/*
 * Holds a notice that involves an anchor and a user: both nicknames and avatars, two text lines,
 * an H5 URL with its scale, a record id, uid and anchor id, all read-only strings.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class MidAutumnAnchorGetBean implements Serializable {
    private String text;
    private String h5_url;
    private String nickname;
    private String record_id;
    /**
     * scale is text paired with h5_url, and no parsing of it happens here.
     */
    private String scale;
    private String avatar;
    private String user_avatar;
    private String user_nickname;
    /**
     * text and text2 are independent strings, and this class never combines them.
     */
    private String text2;
    private String uid;
    private String anchor_id;

    public String getText() {
        return text;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getScale() {
        return scale;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getText2() {
        return text2;
    }

    public String getUid() {
        return uid;
    }

    public String getAnchor_id() {
        return anchor_id;
    }
}
