/*
 * Groups image addresses into four nested holders, one per page area. Every field is a String with
 * a getter only, so any address or whole group missing from the data stays null. Callers should
 * null-check each level before reading.
 */
package com.yr.usermanager.model;

/**
 * 服务端配置的各页面运营图片。
 */
public class AppImageInfoBean {
    /**
     * Null when the data has no such group, so check it before calling its getters.
     */
    private Recharge recharge;
    private Sf sf;
    private Jy jy;
    private Live live;

    public Recharge getRecharge() {
        return recharge;
    }

    public Sf getSf() {
        return sf;
    }

    public Jy getJy() {
        return jy;
    }

    public Live getLive() {
        return live;
    }

    /**
     * Recharge 页面用到的图片地址。
     */
    public static class Recharge {
        /**
         * Field names are used as they stand and hold image address strings.
         */
        private String hycz;
        private String mbcz;
        private String mbcztc;
        private String mzcz;

        public String getHycz() {
            return hycz;
        }

        public String getMbcz() {
            return mbcz;
        }

        public String getMbcztc() {
            return mbcztc;
        }

        public String getMzcz() {
            return mzcz;
        }
    }

    /**
     * Sf 页面用到的图片地址。
     */
    public static class Sf {
        /**
         * The only field in this group.
         */
        private String tjjyzb;

        public String getTjjyzb() {
            return tjjyzb;
        }
    }

    /**
     * Jy 页面用到的图片地址。
     */
    public static class Jy {
        /**
         * The only field in this group.
         */
        private String yjdzh;

        public String getYjdzh() {
            return yjdzh;
        }
    }

    /**
     * Live 页面用到的图片地址。
     */
    public static class Live {
        /**
         * The only field in this group.
         */
        private String zbtjtc;

        public String getZbtjtc() {
            return zbtjtc;
        }
    }
}
