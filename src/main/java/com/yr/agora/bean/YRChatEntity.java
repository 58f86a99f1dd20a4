/*
 * Mutable Serializable chat entry combining sender data (accountId, senderName, user_roles,
 * user_grade), an int type and text content. It also holds optional decorations from the
 * usermanager module (chat tag, chat frame, @-user info) and extra fields for a receiver, a PK
 * user, a gift, a jump target, a record and a scene, which stay null or 0 unless set. Every field
 * except scene has both a getter and a setter. No serialVersionUID is declared, so Java derives
 * one from the class shape, and adding, removing or renaming a field makes previously serialized
 * entries unreadable.
 */
package com.yr.agora.bean;

import com.yr.usermanager.model.ATUserInfoBean;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.ChatTagBean;
import java.io.Serializable;

public class YRChatEntity implements Serializable {
    private String accountId;
    private String user_roles;
    private int type;
    private String content;
    /**
     * This and the other usermanager types below are written along with the entry, so when
     * non-null they must be Serializable too, or serializing the entry throws
     * NotSerializableException.
     */
    private ChatTagBean chat_tag;
    private String receiveId;
    private String receiveName;
    private String senderName;
    /**
     * Same rule as the usermanager types: a non-null value must be Serializable for the entry to
     * be written.
     */
    private NormalActivityBean normalActivityBean;
    /**
     * Unlike the int user_grade in UserBlackInfo and UserDonateBean, this is a String, so copying
     * a grade between them needs a conversion.
     */
    private String user_grade;
    private ChatFrameBean chat_frame;
    private ATUserInfoBean at_userInfo_bean;
    private String pkUserName;
    private String pkUserId;
    private String gift_name;
    private String gift_icon;
    private int jump_type;
    private String h5_url;
    private String scale;
    private String record_id;
    /**
     * Keep this spelling: the getter, setter and serialized field name all follow it, so renaming
     * it breaks callers and stored entries.
     */
    private String useri_id;
    private String scene;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUser_roles() {
        return user_roles;
    }

    public void setUser_roles(String user_roles) {
        this.user_roles = user_roles;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ChatTagBean getChat_tag() {
        return chat_tag;
    }

    public void setChat_tag(ChatTagBean chat_tag) {
        this.chat_tag = chat_tag;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public NormalActivityBean getNormalActivityBean() {
        return normalActivityBean;
    }

    public void setNormalActivityBean(NormalActivityBean normalActivityBean) {
        this.normalActivityBean = normalActivityBean;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public void setChat_frame(ChatFrameBean chat_frame) {
        this.chat_frame = chat_frame;
    }

    public ATUserInfoBean getAt_userInfo_bean() {
        return at_userInfo_bean;
    }

    public void setAt_userInfo_bean(ATUserInfoBean at_userInfo_bean) {
        this.at_userInfo_bean = at_userInfo_bean;
    }

    public String getPkUserName() {
        return pkUserName;
    }

    public void setPkUserName(String pkUserName) {
        this.pkUserName = pkUserName;
    }

    public String getPkUserId() {
        return pkUserId;
    }

    public void setPkUserId(String pkUserId) {
        this.pkUserId = pkUserId;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public void setGift_icon(String gift_icon) {
        this.gift_icon = gift_icon;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getUseri_id() {
        return useri_id;
    }

    public void setUseri_id(String useri_id) {
        this.useri_id = useri_id;
    }

    /**
     * Write-only: there is no getter, so code using this class cannot read scene back through it.
     */
    public void setScene(String scene) {
        this.scene = scene;
    }
}
