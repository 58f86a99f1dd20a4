/*
 * Response body for the recommended-users list, which the service also returns for the
 * simple-position data and pick lists. Entries implement RecommendUserItem, so list code reads
 * them through the interface getters. The snake_case getters and setters expose and change the
 * same raw fields. Because both sets share storage, a setter changes what the interface reports.
 * fieldType, which callers set, decides the item type the list sees.
 */
package com.yr.makefriend.bean;

import com.yr.makefriend.business.home.child.recommend.view.RecommendUserItem;
import com.yr.uikit.LiveStatusTagView;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetRecommendUserListRespBean extends BaseRespBean {

    private int vip_level;

    private int user_roles;
    /**
     * The only top-level getter; vip_level and user_roles are not exposed.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * Implements RecommendUserItem, and its getItemType is answered from fieldType.
     */
    public static class ListsBean implements RecommendUserItem {
        private int user_id;
        private String nickname;
        private String avatar;
        private int goddess_status;
        private String per_sign;
        private int online_status;
        private int price;
        private String price_text;
        private int star;
        private int call_bg_status;
        private String call_images;
        private String call_video;
        private String rice_price;
        private String rice_price_text;
        /**
         * Tags are a typed List of String here, whereas the new-users bean keeps them as List<?>.
         */
        private List<String> my_tags;
        private int star_rating;
        /**
         * profession_tags and price_gold_name are reached only through their own getters; no
         * interface method reports them.
         */
        private String profession_tags;
        private String price_gold_name;
        /**
         * No method except setFieldType writes this field. It is 0 until then, and getItemType
         * returns it.
         */
        private int fieldType;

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
            // Uses price, because this bean has no video_price field. After setPrice(50) this
            // returns "50", and an unset price gives "0".
            return String.valueOf(price);
        }

        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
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

        /**
         * The snake_case getters below return the same fields as the interface getters; for
         * example, getAvatar and getIUserAvatar both return avatar.
         */
        public String getAvatar() {
            return avatar;
        }

        public int getGoddess_status() {
            return goddess_status;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getPrice() {
            return price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public int getStar() {
            return star;
        }

        public int getCall_bg_status() {
            return call_bg_status;
        }

        public String getCall_images() {
            return call_images;
        }

        public String getCall_video() {
            return call_video;
        }

        public String getRice_price() {
            return rice_price;
        }

        public String getRice_price_text() {
            return rice_price_text;
        }

        public List<String> getMy_tags() {
            return my_tags;
        }

        public int getStar_rating() {
            return star_rating;
        }

        public String getProfession_tags() {
            return profession_tags;
        }

        public String getPrice_gold_name() {
            return price_gold_name;
        }

        public int getFieldType() {
            return fieldType;
        }

        /**
         * Must be called before the item reaches code that reads getItemType, or that code sees 0.
         */
        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * The setters write the shared fields directly, so setCall_video changes what getIVideoUrl
         * returns and setOnline_status changes getLiveStatus.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGoddess_status(int goddess_status) {
            this.goddess_status = goddess_status;
        }

        public void setPer_sign(String per_sign) {
            this.per_sign = per_sign;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setCall_bg_status(int call_bg_status) {
            this.call_bg_status = call_bg_status;
        }

        public void setCall_images(String call_images) {
            this.call_images = call_images;
        }

        public void setCall_video(String call_video) {
            this.call_video = call_video;
        }

        public void setRice_price(String rice_price) {
            this.rice_price = rice_price;
        }

        public void setRice_price_text(String rice_price_text) {
            this.rice_price_text = rice_price_text;
        }

        public void setMy_tags(List<String> my_tags) {
            this.my_tags = my_tags;
        }

        public void setStar_rating(int star_rating) {
            this.star_rating = star_rating;
        }

        public void setProfession_tags(String profession_tags) {
            this.profession_tags = profession_tags;
        }

        public void setPrice_gold_name(String price_gold_name) {
            this.price_gold_name = price_gold_name;
        }

        /**
         * Takes an int, which getIUserId widens to long, so ids beyond the int range cannot be
         * stored.
         */
        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        @Override
        public int getItemType() {
            // Returns fieldType rather than any value from the response fields.
            return fieldType;
        }
    }
}
