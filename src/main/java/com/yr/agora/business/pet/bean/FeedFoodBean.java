/*
 * One food or prize entry with id, count, price, image and title, used for both feed lists and
 * prize lists; only is_rampage has a setter.
 */
package com.yr.agora.business.pet.bean;

public class FeedFoodBean {

    private String id;
    private int num;
    private String price;
    private String image;
    private String title;
    private int is_rampage;

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getIs_rampage() {
        return is_rampage;
    }

    public void setIs_rampage(int is_rampage) {
        this.is_rampage = is_rampage;
    }
}
