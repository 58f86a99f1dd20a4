/*
 * Carries the user's wealth grade, experience and level reward cards as read-only fields, with the
 * card list held as LevelCardBean entries.
 */
package com.yr.pay.bean;

import java.util.List;

/**
 * 等级福利页数据：用户财富等级与经验、各级福利卡（first_key 为默认选中的卡）
 */
public class GetUserLevelInfoRespBean {
    private String avatar;
    private String nickname;
    private int user_grade;
    /**
     * Both experience values are ints, so a caller working out progress must cast first; for
     * example, 30 / 100 is 0 in integer math.
     */
    private int user_level_exp;
    private int user_current_exp;
    private int first_key;
    private List<LevelCardBean> card_list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_level_exp() {
        return user_level_exp;
    }

    public int getUser_current_exp() {
        return user_current_exp;
    }

    public int getFirst_key() {
        return first_key;
    }

    public List<LevelCardBean> getCard_list() {
        return card_list;
    }
}
