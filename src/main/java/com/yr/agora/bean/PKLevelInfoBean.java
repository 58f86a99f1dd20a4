/*
 * Holds a level card: an int winning count, sub-level and name as text, background and icon
 * images, and an H5 rank link with its scale.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class PKLevelInfoBean implements Serializable {
    private int winning_num;
    /**
     * sub_level is a string, so ordering levels by it needs parsing.
     */
    private String sub_level;
    private String name;
    private String bac_icon;
    private String icon;
    private String pk_rank_h5_url;
    private String scale;

    public int getWinning_num() {
        return winning_num;
    }

    public String getSub_level() {
        return sub_level;
    }

    public String getName() {
        return name;
    }

    public String getBac_icon() {
        return bac_icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getPk_rank_h5_url() {
        return pk_rank_h5_url;
    }

    public String getScale() {
        return scale;
    }
}
