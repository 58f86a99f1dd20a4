/*
 * Gathers startup configuration into one mutable bean with a getter and setter for every field.
 * Ints default to 0, and object and list fields default to null until a setter runs. Setters store
 * references as given without copying, so the bean shares lists and nested objects with whoever
 * set them. Nothing here checks values or ties fields to each other, so callers must guard each
 * field against its unset default on their own.
 */
package com.yr.usermanager.model;

import java.util.List;

/**
 * 应用启动后从各初始化接口汇总的配置（开关为 1 时开启）。
 */
public class AppInitDataBean {
    /**
     * Nested image configuration; null until setAppImageInfoBean is called.
     */
    private AppImageInfoBean appImageInfoBean;
    private String yunXinChatRoomId;
    private String contactInfoQQ;
    /**
     * Int switches like this one read 0 when never set, which is the same as an explicit off value
     * of 0.
     */
    private int tip;
    private int turntableStatus;
    private int autoCall;
    private int pick;
    /**
     * Null until set. Keep a null check separate from an empty list, since the two may mean
     * different things to readers.
     */
    private List<String> filter;
    /**
     * Snake-case and camel-case names are mixed and kept as they stand, so match each name exactly
     * when wiring it up.
     */
    private int open_recharge;
    private int open_live_recharge;
    private int open_level;
    private int openSign;
    private int openTask;
    private int open_anchor_task;
    private int openFriendsTask;
    private int openLiveTask;
    private int openContinuous;
    private int openBox;
    private int openLuckUserRecharge;
    /**
     * A plain int with no unit stated in this class. It is 0 when unset.
     */
    private int delayStartLiveInvitedTime;
    /**
     * Null until set, and shared by reference with the list the caller passed in.
     */
    private List<RecommendAnchorBean> recommendAnchorDataList;
    /**
     * The three rank fields share one config type and are set independently, so any of them may be
     * null while the others are present.
     */
    private RankWindowConfigBean open_rank_wstar;
    private RankWindowConfigBean open_rank_hour;
    private RankWindowConfigBean open_rank_anchor;
    /**
     * Config objects whose content is not described here. Each one is null until its setter runs.
     */
    private FansClubConfig fansclub_config;
    private H5WebConfig h5web;
    private LotteryDrawConfig lottery_draw_config;
    /**
     * A single address string, null until set.
     */
    private String sweet_url;
    private PetConfig petConfig;

    public AppImageInfoBean getAppImageInfoBean() {
        return appImageInfoBean;
    }

    public void setAppImageInfoBean(AppImageInfoBean appImageInfoBean) {
        this.appImageInfoBean = appImageInfoBean;
    }

    public String getYunXinChatRoomId() {
        return yunXinChatRoomId;
    }

    public void setYunXinChatRoomId(String yunXinChatRoomId) {
        this.yunXinChatRoomId = yunXinChatRoomId;
    }

    public String getContactInfoQQ() {
        return contactInfoQQ;
    }

    public void setContactInfoQQ(String contactInfoQQ) {
        this.contactInfoQQ = contactInfoQQ;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }

    public int getTurntableStatus() {
        return turntableStatus;
    }

    public void setTurntableStatus(int turntableStatus) {
        this.turntableStatus = turntableStatus;
    }

    public int getAutoCall() {
        return autoCall;
    }

    public void setAutoCall(int autoCall) {
        this.autoCall = autoCall;
    }

    public int getPick() {
        return pick;
    }

    public void setPick(int pick) {
        this.pick = pick;
    }

    public List<String> getFilter() {
        return filter;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getFilter.
     */
    public void setFilter(List<String> filter) {
        this.filter = filter;
    }

    public int getOpen_recharge() {
        return open_recharge;
    }

    public void setOpen_recharge(int open_recharge) {
        this.open_recharge = open_recharge;
    }

    public int getOpen_live_recharge() {
        return open_live_recharge;
    }

    public void setOpen_live_recharge(int open_live_recharge) {
        this.open_live_recharge = open_live_recharge;
    }

    public int getOpen_level() {
        return open_level;
    }

    public void setOpen_level(int open_level) {
        this.open_level = open_level;
    }

    public int getOpenSign() {
        return openSign;
    }

    public void setOpenSign(int openSign) {
        this.openSign = openSign;
    }

    public int getOpenTask() {
        return openTask;
    }

    public void setOpenTask(int openTask) {
        this.openTask = openTask;
    }

    public int getOpen_anchor_task() {
        return open_anchor_task;
    }

    public void setOpen_anchor_task(int open_anchor_task) {
        this.open_anchor_task = open_anchor_task;
    }

    public int getOpenFriendsTask() {
        return openFriendsTask;
    }

    public void setOpenFriendsTask(int openFriendsTask) {
        this.openFriendsTask = openFriendsTask;
    }

    public int getOpenLiveTask() {
        return openLiveTask;
    }

    public void setOpenLiveTask(int openLiveTask) {
        this.openLiveTask = openLiveTask;
    }

    public int getOpenContinuous() {
        return openContinuous;
    }

    public void setOpenContinuous(int openContinuous) {
        this.openContinuous = openContinuous;
    }

    public int getOpenBox() {
        return openBox;
    }

    public void setOpenBox(int openBox) {
        this.openBox = openBox;
    }

    public int getOpenLuckUserRecharge() {
        return openLuckUserRecharge;
    }

    public void setOpenLuckUserRecharge(int openLuckUserRecharge) {
        this.openLuckUserRecharge = openLuckUserRecharge;
    }

    public int getDelayStartLiveInvitedTime() {
        return delayStartLiveInvitedTime;
    }

    public void setDelayStartLiveInvitedTime(int delayStartLiveInvitedTime) {
        this.delayStartLiveInvitedTime = delayStartLiveInvitedTime;
    }

    public List<RecommendAnchorBean> getRecommendAnchorDataList() {
        return recommendAnchorDataList;
    }

    /**
     * No copy is taken, so a caller that clears its list also empties this field.
     */
    public void setRecommendAnchorDataList(List<RecommendAnchorBean> recommendAnchorDataList) {
        this.recommendAnchorDataList = recommendAnchorDataList;
    }

    public RankWindowConfigBean getOpen_rank_wstar() {
        return open_rank_wstar;
    }

    public void setOpen_rank_wstar(RankWindowConfigBean open_rank_wstar) {
        this.open_rank_wstar = open_rank_wstar;
    }

    public RankWindowConfigBean getOpen_rank_hour() {
        return open_rank_hour;
    }

    public void setOpen_rank_hour(RankWindowConfigBean open_rank_hour) {
        this.open_rank_hour = open_rank_hour;
    }

    public RankWindowConfigBean getOpen_rank_anchor() {
        return open_rank_anchor;
    }

    public void setOpen_rank_anchor(RankWindowConfigBean open_rank_anchor) {
        this.open_rank_anchor = open_rank_anchor;
    }

    public FansClubConfig getFansclub_config() {
        return fansclub_config;
    }

    public void setFansclub_config(FansClubConfig fansclub_config) {
        this.fansclub_config = fansclub_config;
    }

    public H5WebConfig getH5web() {
        return h5web;
    }

    public void setH5web(H5WebConfig h5web) {
        this.h5web = h5web;
    }

    public LotteryDrawConfig getLottery_draw_config() {
        return lottery_draw_config;
    }

    public void setLottery_draw_config(LotteryDrawConfig lottery_draw_config) {
        this.lottery_draw_config = lottery_draw_config;
    }

    public String getSweet_url() {
        return sweet_url;
    }

    public void setSweet_url(String sweet_url) {
        this.sweet_url = sweet_url;
    }

    public PetConfig getPetConfig() {
        return petConfig;
    }

    /**
     * This is the last setter. All fields in this class are independent, so setting one never
     * resets another.
     */
    public void setPetConfig(PetConfig petConfig) {
        this.petConfig = petConfig;
    }
}
