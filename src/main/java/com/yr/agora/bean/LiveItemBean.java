/*
 * Holds the state of one live room: anchor and room ids, stream URL, counts, viewer avatars,
 * lottery, PK and sweet data, floating icons, follow, mute and block flags, the top viewer and fan
 * club data. Six fields have setters (follow_status, pk_level_info, pk_flag, live_status, is_black
 * and is_mute), so those can change on an existing instance; the rest are read-only. recommend
 * nests further entries of this same type.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class LiveItemBean implements Serializable {
    private int pk_help_times;
    private String anchor_id;
    private String url;
    private String record_id;
    private String room_id;
    private String anchor_avatar;
    private String anchor_nickname;
    /**
     * week_balance and online_num are Strings, unlike the int flags, so they need parsing before
     * arithmetic.
     */
    private String week_balance;
    private String online_num;
    /**
     * head_list holds HeadImageBean items, which compare equal by uid, so contains or a Set built
     * from this list treats entries with the same uid as one.
     */
    private List<HeadImageBean> head_list;
    private int is_rampage;
    /**
     * pk_enable, pk_flag and pk_rank_status are separate ints; only pk_flag has a setter.
     */
    private int pk_enable;
    /**
     * draw_data, pk, sweet and the other object fields stay null until assigned, so callers must
     * check them before reading nested values such as status or open_time.
     */
    private LiveLotteryBean draw_data;
    private int follow_status;
    private RoomPKBean pk;
    private PKLevelInfoBean pk_level_info;
    /**
     * pk_level_info can be replaced through its setter, but rival_pk_level_info has none, so only
     * this side's level can be swapped on an existing instance.
     */
    private PKLevelInfoBean rival_pk_level_info;
    private int pk_flag;
    private LiveSweetBean sweet;
    private List<Float_iconEntity> float_icon;
    private int pk_rank_status;
    private int live_status;
    private String avatar;
    private String nickname;
    private int is_black;
    /**
     * Each recommended LiveItemBean can carry its own recommend list, so code that walks this
     * field must expect nesting.
     */
    private List<LiveItemBean> recommend;
    /**
     * setIs_mute changes only is_mute. mute_expire_time has no setter and keeps its old value, so
     * the two can disagree after a local update.
     */
    private int is_mute;
    private String mute_expire_time;
    /**
     * Top1Entity stores uid as an int while HeadImageBean stores it as a String, so comparing the
     * two needs a conversion.
     */
    private Top1Entity top1;
    /**
     * FansDataEntity keeps user_guardian as a String, whereas FansMainPageRespBean uses an int
     * field of the same name.
     */
    private FansDataEntity fans_data;
    private String live_cover;

    public int getPk_help_times() {
        return pk_help_times;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getUrl() {
        return url;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getAnchor_avatar() {
        return anchor_avatar;
    }

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public String getWeek_balance() {
        return week_balance;
    }

    public String getOnline_num() {
        return online_num;
    }

    public List<HeadImageBean> getHead_list() {
        return head_list;
    }

    public int getIs_rampage() {
        return is_rampage;
    }

    public int getPk_enable() {
        return pk_enable;
    }

    public LiveLotteryBean getDraw_data() {
        return draw_data;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public RoomPKBean getPk() {
        return pk;
    }

    public PKLevelInfoBean getPk_level_info() {
        return pk_level_info;
    }

    public void setPk_level_info(PKLevelInfoBean pk_level_info) {
        this.pk_level_info = pk_level_info;
    }

    public PKLevelInfoBean getRival_pk_level_info() {
        return rival_pk_level_info;
    }

    public int getPk_flag() {
        return pk_flag;
    }

    public void setPk_flag(int pk_flag) {
        this.pk_flag = pk_flag;
    }

    public LiveSweetBean getSweet() {
        return sweet;
    }

    public List<Float_iconEntity> getFloat_icon() {
        return float_icon;
    }

    public int getPk_rank_status() {
        return pk_rank_status;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public List<LiveItemBean> getRecommend() {
        return recommend;
    }

    public int getIs_mute() {
        return is_mute;
    }

    public void setIs_mute(int is_mute) {
        this.is_mute = is_mute;
    }

    public String getMute_expire_time() {
        return mute_expire_time;
    }

    public Top1Entity getTop1() {
        return top1;
    }

    public FansDataEntity getFans_data() {
        return fans_data;
    }

    public String getLive_cover() {
        return live_cover;
    }

    /**
     * One floating icon with icon, url and scale Strings, the same url and scale pair that
     * LiveGameBean holds.
     */
    public static class Float_iconEntity implements Serializable {
        private String icon;
        private String url;
        private String scale;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getScale() {
            return scale;
        }
    }

    public static class Top1Entity implements Serializable {
        private String avatar;
        private int uid;
        private int is_anchor;

        public String getAvatar() {
            return avatar;
        }

        public int getUid() {
            return uid;
        }

        public int getIs_anchor() {
            return is_anchor;
        }
    }

    public static class FansDataEntity implements Serializable {
        private String name;
        private String user_guardian;

        public String getName() {
            return name;
        }

        public String getUser_guardian() {
            return user_guardian;
        }
    }
}
