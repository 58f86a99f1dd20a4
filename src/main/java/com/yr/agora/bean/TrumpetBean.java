/*
 * Serializable item with name, img_url, num and id. Only name has a setter, so the other values
 * cannot be changed through this class once the object is filled.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class TrumpetBean implements Serializable {
    private String name;
    private String img_url;
    private int num;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getNum() {
        return num;
    }

    public int getId() {
        return id;
    }
}
