/*
 * Holds one pet's state as sent by the server: level and experience counters, a rampage flag,
 * image and animation URLs, the available feed list, a prize text, an expiry value, a gift name
 * and a list of selectable numbers. It is the type of pet_info in a feed result and of both pets
 * in the main info. Every field has a getter, and all but image also have a setter. Until set, int
 * fields hold 0 and the others hold null.
 */
package com.yr.agora.business.pet.bean;

import java.util.List;

public class PetsInfoBean {

    private int pet_level_required_exp;
    private int level;
    private int is_rampage;
    private int pet_now_exp;
    private int pet_exp_percent;
    private String fighting;
    private String image;
    private String svg_url;
    private String feed_svg_url;
    /**
     * Uses the same entry type as the prize list of a feed result.
     */
    private List<FeedFoodBean> feed_list;
    private String prize_string;
    private int expire_time;
    private String send_gift_name;
    /**
     * Each entry carries a single number.
     */
    private List<SelectNumberBean> num_list;

    public int getExpire_time() {
        return expire_time;
    }

    public List<SelectNumberBean> getNum_list() {
        return num_list;
    }

    public String getSend_gift_name() {
        return send_gift_name;
    }

    public int getPet_level_required_exp() {
        return pet_level_required_exp;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_rampage() {
        return is_rampage;
    }

    public int getPet_now_exp() {
        return pet_now_exp;
    }

    public int getPet_exp_percent() {
        return pet_exp_percent;
    }

    public String getFighting() {
        return fighting;
    }

    public String getImage() {
        return image;
    }

    public String getSvg_url() {
        return svg_url;
    }

    /**
     * Read by the presenter right after a feed to pick the feeding animation.
     */
    public String getFeed_svg_url() {
        return feed_svg_url;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean.
     */
    public List<FeedFoodBean> getFeed_list() {
        return feed_list;
    }

    public String getPrize_string() {
        return prize_string;
    }

    public void setPet_level_required_exp(int pet_level_required_exp) {
        this.pet_level_required_exp = pet_level_required_exp;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setNum_list(List<SelectNumberBean> num_list) {
        this.num_list = num_list;
    }

    public void setSend_gift_name(String send_gift_name) {
        this.send_gift_name = send_gift_name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIs_rampage(int is_rampage) {
        this.is_rampage = is_rampage;
    }

    public void setPet_now_exp(int pet_now_exp) {
        this.pet_now_exp = pet_now_exp;
    }

    public void setPet_exp_percent(int pet_exp_percent) {
        this.pet_exp_percent = pet_exp_percent;
    }

    public void setFighting(String fighting) {
        this.fighting = fighting;
    }

    public void setSvg_url(String svg_url) {
        this.svg_url = svg_url;
    }

    public void setFeed_svg_url(String feed_svg_url) {
        this.feed_svg_url = feed_svg_url;
    }

    public void setFeed_list(List<FeedFoodBean> feed_list) {
        this.feed_list = feed_list;
    }

    public void setPrize_string(String prize_string) {
        this.prize_string = prize_string;
    }
}
