/*
 * Carries one banner's images, link, scale and jump settings together with a list of rank entries.
 * All fields except the shown rank item are read-only here, so they keep null or 0 unless
 * something outside the class fills them.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomBannerBean implements Serializable {
    private String images_small;
    /**
     * Each entry holds its own position, name, current and next credit and a unit. The list is
     * returned as stored, so callers must handle null.
     */
    private List<Rank_listsEntity> rank_lists;
    /**
     * This is the only field with a setter. It is never checked against rank_lists, so it can be
     * null or hold an entry that is not in that list.
     */
    private Rank_listsEntity currentShowRankItem;
    private String url;
    private String scale;
    private String images;
    private int is_festival;
    private int jump_type;
    private int type;
    private int jump_id;

    public String getImages_small() {
        return images_small;
    }

    public List<Rank_listsEntity> getRank_lists() {
        return rank_lists;
    }

    public Rank_listsEntity getCurrentShowRankItem() {
        return currentShowRankItem;
    }

    public void setCurrentShowRankItem(Rank_listsEntity currentShowRankItem) {
        this.currentShowRankItem = currentShowRankItem;
    }

    public String getUrl() {
        return url;
    }

    public String getScale() {
        return scale;
    }

    public String getImages() {
        return images;
    }

    public int getIs_festival() {
        return is_festival;
    }

    public int getJump_type() {
        return jump_type;
    }

    public int getType() {
        return type;
    }

    public int getJump_id() {
        return jump_id;
    }

    public static class Rank_listsEntity implements Serializable {
        private int no;
        private String rank_name;
        private int next_credit;
        private int current_credit;
        private String unit;

        public int getNo() {
            return no;
        }

        public String getRank_name() {
            return rank_name;
        }

        public int getNext_credit() {
            return next_credit;
        }

        public int getCurrent_credit() {
            return current_credit;
        }

        public String getUnit() {
            return unit;
        }
    }
}
