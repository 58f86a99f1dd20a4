/*
 * Read-only holder that pairs status ints with remark strings. Call image, call video, goddess
 * auth image and goddess auth video each have both, while realname, join and the overall goddess
 * status have only a status code. Ints read 0 and remarks read null when absent.
 */
package com.yr.userinfo.bean;

/**
 * 女神认证中心的各项状态（/v1/user/goddess-auth-info）与未通过时的原因。各项状态的含义见 AuthenticationActivity.setdata
 */
public class GetAuthenInfoRespBean {

    private int realname_status;
    private int join_status;
    private int call_image_status;
    private int call_video_status;
    private int goddess_auth_image_status;
    private int goddess_auth_video_status;
    private int goddess_status;
    /**
     * Each remark pairs with the status of the same prefix; for example, call_image_remark goes
     * with call_image_status.
     */
    private String call_image_remark;
    private String call_video_remark;
    private String goddess_auth_image_remark;
    private String goddess_auth_video_remark;

    public int getRealname_status() {
        return realname_status;
    }

    public int getJoin_status() {
        return join_status;
    }

    public int getCall_image_status() {
        return call_image_status;
    }

    public int getCall_video_status() {
        return call_video_status;
    }

    public int getGoddess_auth_image_status() {
        return goddess_auth_image_status;
    }

    public int getGoddess_auth_video_status() {
        return goddess_auth_video_status;
    }

    public int getGoddess_status() {
        return goddess_status;
    }

    public String getCall_image_remark() {
        return call_image_remark;
    }

    public String getCall_video_remark() {
        return call_video_remark;
    }

    public String getGoddess_auth_image_remark() {
        return goddess_auth_image_remark;
    }

    public String getGoddess_auth_video_remark() {
        return goddess_auth_video_remark;
    }
}
