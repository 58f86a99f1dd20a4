/*
 * Mutable record of a wish lottery setup. It is built up one item at a time and passed between
 * pages as a JSON string, the recordInfo argument of NavigatorHelper.toAnchorWishSelect. Every
 * field is a String with a getter and a setter, so a reader must parse counts and coin values, and
 * an unset field stays null. Several ids travel with a matching display name.
 */
package com.yr.agora.bean;

/**
 * 主播心愿抽奖的设置记录；各字段都以字符串收发（fastjson 在页面间传递）。
 */
public class AnchorWishRecordInfo {
    /**
     * prize_id and prize_name form a pair; setting one without the other leaves the shown name out
     * of step with the saved id.
     */
    private String prize_id;
    private String prize_name;
    private String prize_num;
    private String coin;
    private String join_type;
    private String join_type_name;
    private String join_gift_type;
    /**
     * join_gift_id pairs with gift_name, and join_second_gift_id pairs with second_gift_name; the
     * name fields lack the join_ prefix, so search for both spellings when renaming.
     */
    private String join_gift_id;
    private String gift_name;
    /**
     * open_gift_num is a count held as text; parse it before comparing, because string order puts
     * "10" before "9".
     */
    private String open_gift_num;
    private String join_second_gift_id;
    private String second_gift_name;
    /**
     * scope is the chosen audience value and scope_name is its label; each setter changes only its
     * own field.
     */
    private String scope;
    private String scope_name;
    /**
     * The draw time is split over three strings (delay_time, delay_time_hour, delay_time_unit);
     * nothing in this class keeps them consistent, so a change to one leaves the others as they
     * were.
     */
    private String delay_time;
    private String delay_time_hour;
    private String delay_time_unit;

    public String getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(String prize_id) {
        this.prize_id = prize_id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public void setPrize_name(String prize_name) {
        this.prize_name = prize_name;
    }

    public String getPrize_num() {
        return prize_num;
    }

    public void setPrize_num(String prize_num) {
        this.prize_num = prize_num;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getJoin_type() {
        return join_type;
    }

    public void setJoin_type(String join_type) {
        this.join_type = join_type;
    }

    public String getJoin_type_name() {
        return join_type_name;
    }

    public void setJoin_type_name(String join_type_name) {
        this.join_type_name = join_type_name;
    }

    public String getJoin_gift_type() {
        return join_gift_type;
    }

    public void setJoin_gift_type(String join_gift_type) {
        this.join_gift_type = join_gift_type;
    }

    public String getJoin_gift_id() {
        return join_gift_id;
    }

    public void setJoin_gift_id(String join_gift_id) {
        this.join_gift_id = join_gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getOpen_gift_num() {
        return open_gift_num;
    }

    public void setOpen_gift_num(String open_gift_num) {
        this.open_gift_num = open_gift_num;
    }

    public String getJoin_second_gift_id() {
        return join_second_gift_id;
    }

    public void setJoin_second_gift_id(String join_second_gift_id) {
        this.join_second_gift_id = join_second_gift_id;
    }

    public String getSecond_gift_name() {
        return second_gift_name;
    }

    public void setSecond_gift_name(String second_gift_name) {
        this.second_gift_name = second_gift_name;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope_name() {
        return scope_name;
    }

    public void setScope_name(String scope_name) {
        this.scope_name = scope_name;
    }

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }

    public String getDelay_time_hour() {
        return delay_time_hour;
    }

    public void setDelay_time_hour(String delay_time_hour) {
        this.delay_time_hour = delay_time_hour;
    }

    public String getDelay_time_unit() {
        return delay_time_unit;
    }

    public void setDelay_time_unit(String delay_time_unit) {
        this.delay_time_unit = delay_time_unit;
    }
}
