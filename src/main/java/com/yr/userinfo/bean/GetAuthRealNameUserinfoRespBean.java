/*
 * Read-only holder for submitted real-name data. Each of the three ID photos (front, back and
 * hand-held) comes as a pair of fields: the path and its _abs address. Name, ID number and remark
 * are also held, all as strings.
 */
package com.yr.userinfo.bean;

/**
 * 已提交的实名认证资料（/v1/user/realname-auth-res）：*_photo 是服务端保存路径，*_abs 是可显示的完整地址；remark 是未通过原因
 */
public class GetAuthRealNameUserinfoRespBean {

    private String name;
    /**
     * Kept as a String, so leading zeros and letters in the number survive unchanged.
     */
    private String ident_number;
    private String back_ident_photo;
    private String back_ident_photo_abs;
    private String front_ident_photo;
    private String front_ident_photo_abs;
    private String hand_ident_photo;
    private String hand_ident_photo_abs;
    private String remark;

    public String getName() {
        return name;
    }

    public String getIdent_number() {
        return ident_number;
    }

    public String getBack_ident_photo() {
        return back_ident_photo;
    }

    public String getBack_ident_photo_abs() {
        return back_ident_photo_abs;
    }

    public String getFront_ident_photo() {
        return front_ident_photo;
    }

    public String getFront_ident_photo_abs() {
        return front_ident_photo_abs;
    }

    public String getHand_ident_photo() {
        return hand_ident_photo;
    }

    public String getHand_ident_photo_abs() {
        return hand_ident_photo_abs;
    }

    public String getRemark() {
        return remark;
    }
}
