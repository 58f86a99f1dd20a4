/*
 * Wraps one mutable json string, null until setJson is called.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LotteryH5 implements Serializable {
    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
