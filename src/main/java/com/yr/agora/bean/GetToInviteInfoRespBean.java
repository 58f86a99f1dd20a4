/*
 * Carries one invitation page: call type, the invitee's avatar and nickname, tip and greeting
 * text, the background mode with its image and video sources, and a list of comments.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 女神邀约详情（/v1/chat/invite-info）
 * type 1 视频，其他语音；call_bg_status 2 图片背景，3 视频背景
 */
public class GetToInviteInfoRespBean implements Serializable {

    /**
     * Any type other than 1 counts as voice, including the 0 of an unset int.
     */
    private int type;
    private String invite_avatar;
    private String invite_nickname;
    private String system_tips;
    private String hello;
    /**
     * call_images and call_video are both kept whatever call_bg_status holds; this class does not
     * choose between them.
     */
    private int call_bg_status;
    private String call_images;
    private String call_video;
    private List<CommentInfo> commentInfos;

    public int getType() {
        return type;
    }

    public String getInvite_avatar() {
        return invite_avatar;
    }

    public String getInvite_nickname() {
        return invite_nickname;
    }

    public String getSystem_tips() {
        return system_tips;
    }

    public String getHello() {
        return hello;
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

    public List<CommentInfo> getCommentInfos() {
        return commentInfos;
    }
}
