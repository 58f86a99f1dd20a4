/*
 * Response body for the follow list, carrying a list of followed users. Each entry maps its raw
 * fields onto the UserItem interface, so code written against UserItem can show the entry without
 * knowing this response's field names.
 */
package com.yr.makefriend.bean;

import com.yr.makefriend.business.home.child.UserItem;
import com.yr.uikit.LiveStatusTagView;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetFocusListRespBean extends BaseRespBean {

    private String avatar;
    private int number;
    private int vague_status;

    /**
     * The only top-level field with a getter. No code in this class sets it, so it stays null
     * until it is filled from outside.
     */
    private List<UserListsBean> user_lists;

    public List<UserListsBean> getUser_lists() {
        return user_lists;
    }

    public static class UserListsBean implements UserItem{
        /**
         * Held as a long here, unlike the int ids in the other list beans.
         */
        private long user_id;
        private String nickname;
        private String avatar;
        private int goddess_status;
        private String per_sign;
        private int online_status;
        private int video_price;
        private String call_images;
        private String call_video;
        private int star_rating;
        private String rice_price;
        private String rice_price_text;

        @Override
        public long getIUserId() {
            return user_id;
        }

        @Override
        public String getIUserAvatar() {
            return avatar;
        }

        @Override
        public String getIUserName() {
            return nickname;
        }

        @Override
        public int getGoddessStatus() {
            return goddess_status;
        }

        @Override
        public String getIBackgroundImage() {
            return call_images;
        }

        @Override
        public String getIVideoUrl() {
            return call_video;
        }

        @Override
        public String getIUserSign() {
            return per_sign;
        }

        @Override
        public String getIVideoPrice() {
            // Turns the int price into text, so 30 becomes "30". An unset price gives "0", never
            // null.
            return String.valueOf(video_price);
        }

        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
            // The int status is mapped to a LiveStatus by LiveStatusTagView, not in this class.
            return LiveStatusTagView.LiveStatus.getInstance(online_status);
        }

        @Override
        public int getStarRating() {
            return star_rating;
        }

        @Override
        public String getRicePrice() {
            return rice_price;
        }

        @Override
        public String getRicePriceText() {
            return rice_price_text;
        }
    }
}
