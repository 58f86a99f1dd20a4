/*
 * Holds the data for a two-user display: background, icon and title images, two titles, a
 * description, an animation duration and scale, and a UserInfoBean each for the left and right
 * side. Every getter and setter stores or returns its value unchanged, with no checks.
 */
package com.yr.base.bean;

public class YRCommonFestivalBean {

    //背景图片
    private String backgroundImg;
    //中央图标显示
    private String middleIcon;
    //左侧显示用户
    private UserInfoBean leftUser;
    //右侧显示用户
    private UserInfoBean rightUser;
    //左侧标题
    private String leftTitle;
    //右侧显示标题
    private String rightTitle;
    //描述文本显示
    private String desc;
    //标题图片
    private String titleImg;
    //动画时长
    private int duration;
    //动画百分比
    private double scale;


    /**
     * Static, so it can be built without an outer instance; the same type serves both leftUser and
     * rightUser.
     */
    public static class UserInfoBean {

        //用户昵称
        private String nickname;
        //头像
        private String avatar;
        //用户uid
        private String uid;

        /**
         * The only constructor, so each instance needs all three values in the order nickname,
         * avatar, uid.
         */
        public UserInfoBean(String nickname, String avatar, String uid) {
            this.nickname = nickname;
            this.avatar = avatar;
            this.uid = uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns 0 until setDuration runs, since an unset int field defaults to zero.
     */
    public int getDuration() {
        return duration;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    /**
     * Returns the stored reference itself, so edits through its setters show up in this bean; null
     * until setLeftUser runs.
     */
    public UserInfoBean getLeftUser() {
        return leftUser;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public UserInfoBean getRightUser() {
        return rightUser;
    }

    /**
     * Returns 0.0 until setScale runs; no range is enforced.
     */
    public double getScale() {
        return scale;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public void setLeftUser(UserInfoBean leftUser) {
        this.leftUser = leftUser;
    }

    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public void setRightUser(UserInfoBean rightUser) {
        this.rightUser = rightUser;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }
}
