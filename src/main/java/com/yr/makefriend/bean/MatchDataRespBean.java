/*
 * Describes the user a quick match returned: an int id, the yunxin_accid string, avatar, nickname,
 * profession tags, a list of tag strings, and age and city as strings, so age is shown as text
 * rather than used in arithmetic.
 */
package com.yr.makefriend.bean;

import java.util.List;

/**
 * 速配匹配到的女神
 */
public class MatchDataRespBean {

    private int id;
    private String yunxin_accid;
    private String avatar;
    private String nickname;
    private String age;
    private String city;
    private String profession_tags;
    private List<String> tags;

    public int getId() {
        return id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getProfession_tags() {
        return profession_tags;
    }

    public List<String> getTags() {
        return tags;
    }
}
