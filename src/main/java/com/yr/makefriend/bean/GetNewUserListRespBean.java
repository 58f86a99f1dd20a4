/*
 * Response body for the new-users list. Its entries implement UserItem the same way the follow
 * list's entries do, so code written against UserItem can show either list. setLists lets callers
 * replace the list after parsing.
 */
package com.yr.makefriend.bean;

import com.yr.makefriend.business.home.child.UserItem;
import com.yr.uikit.LiveStatusTagView;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetNewUserListRespBean extends BaseRespBean {

    private int vip_level;

    private int user_roles;
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * Stores the given reference without copying it, so later changes to the passed list show up
     * here.
     */
    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean implements UserItem {
        /**
         * Stored as an int and widened to long by getIUserId, so an id such as 42 comes back as
         * 42L unchanged.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        private int goddess_status;
        private String per_sign;
        /**
         * price, price_text, star, call_bg_status and my_tags have no accessor here; the item's
         * price comes from video_price instead.
         */
        private int price;
        private String price_text;
        private int star;
        private int video_price;
        private int online_status;
        private int call_bg_status;
        private String call_images;
        private String call_video;
        private String rice_price;
        private String rice_price_text;
        private List<?> my_tags;
        private int star_rating;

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
            // Uses video_price, not price, so 20 gives "20". An unset value gives "0".
            return String.valueOf(video_price);
        }

        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
            return LiveStatusTagView.LiveStatus.getInstance(online_status);
        }

        @Override
        public int getStarRating() {
            // Reports star_rating, not the separate star field.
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
