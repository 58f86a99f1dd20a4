/*
 * One read-only gift entry with an int id and a string count, title and image. num stays a String,
 * so counting with it needs parsing.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class GiftInfo implements Serializable {
    private String num;
    private String title;
    private String image;
    private int id;

    public String getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getId() {
        return id;
    }
}
