/*
 * Gathers every field a room message may carry into one flat object: sender and target identity,
 * gift and prize text, jump link and scale, online count, head images, recommended rooms and a
 * mute end time. Only getters are declared, so a field missing from the source stays null or 0.
 * Nothing here ties a field to msg_type, so callers must null-check whatever they read.
 */
package com.yr.agora.bean;

import com.yr.usermanager.model.ChatFrameBean;
import java.io.Serializable;
import java.util.List;

public class LiveRoomMsgBean implements Serializable {
    /**
     * msg_type and type are separate ints, and no mapping between them exists here, so any
     * branching on them belongs to the caller.
     */
    private int msg_type;
    private int show_in_chat;
    private String user_nickname;
    private String scene;
    /**
     * user_id and to_user_id are strings, while some beans in this package hold uid as an int, so
     * comparing ids across beans needs a conversion.
     */
    private String user_id;
    private int user_grade;
    private int user_live_status;
    private String to_user_nickname;
    private String to_user_id;
    /**
     * gift_num, week_balance and online_num are text, so any arithmetic needs parsing and a plan
     * for null or non-numeric input.
     */
    private String gift_num;
    private String gift_name;
    /**
     * chat_frame, head_list, top1, enter_ext and recommend use types defined elsewhere. Java
     * serialization of this object throws NotSerializableException unless every one of those is
     * serializable too.
     */
    private ChatFrameBean chat_frame;
    private String prize_msg;
    private String prize_text;
    private String gift_images;
    private String url;
    private String scale;
    private int jump_type;
    private String live_record_id;
    private String text;
    private int user_guardian;
    private String short_name;
    private String week_balance;
    private String online_num;
    private List<HeadImageBean> head_list;
    /**
     * Reuses the nested Top1Entity of LiveItemBean instead of declaring its own type.
     */
    private LiveItemBean.Top1Entity top1;
    private String user_avatar;
    private int enter_type;
    private EnterExt enter_ext;
    private String from_roomid;
    private int baoji;
    private String msg;
    private int pkId;
    private String avatar;
    private int type;
    private int status;
    private String record_id;
    private List<LiveItemBean> recommend;
    /**
     * Kept as a plain string, not a parsed time, so its format is whatever the source sends.
     */
    private String mute_end_time;

    public int getMsg_type() {
        return msg_type;
    }

    public int getShow_in_chat() {
        return show_in_chat;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getScene() {
        return scene;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_live_status() {
        return user_live_status;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_name() {
        return gift_name;
    }

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public String getPrize_msg() {
        return prize_msg;
    }

    public String getPrize_text() {
        return prize_text;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getUrl() {
        return url;
    }

    public String getScale() {
        return scale;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public String getText() {
        return text;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public String getShort_name() {
        return short_name;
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

    public LiveItemBean.Top1Entity getTop1() {
        return top1;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public EnterExt getEnter_ext() {
        return enter_ext;
    }

    public String getFrom_roomid() {
        return from_roomid;
    }

    public int getBaoji() {
        return baoji;
    }

    public String getMsg() {
        return msg;
    }

    public int getPkId() {
        return pkId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getRecord_id() {
        return record_id;
    }

    public List<LiveItemBean> getRecommend() {
        return recommend;
    }

    public String getMute_end_time() {
        return mute_end_time;
    }
}
