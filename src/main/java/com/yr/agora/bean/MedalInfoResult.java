/*
 * Declares no fields of its own and only hosts the nested MedalInfo, which holds a single
 * gift_icon string.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class MedalInfoResult implements Serializable {

    public static class MedalInfo implements Serializable {
        private String gift_icon;

        public String getGift_icon() {
            return gift_icon;
        }
    }
}
