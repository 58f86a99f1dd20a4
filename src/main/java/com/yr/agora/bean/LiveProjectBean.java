/*
 * Holds one room listing: cover, avatar, title, room id, record id and agora_url, all Strings read
 * through getters. room_id and record_id are separate ids, and nothing here links one to the
 * other.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveProjectBean implements Serializable {
    private String cover;
    private String avatar;
    private String title;
    private String room_id;
    private String record_id;
    private String agora_url;

    public String getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getAgora_url() {
        return agora_url;
    }
}
