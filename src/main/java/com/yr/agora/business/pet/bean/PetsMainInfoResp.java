/*
 * Main pet screen data that initData passes whole to setData: a PetsInfoBean for the user pet and
 * one for the anchor pet, the balance, rampage values and two page URLs. Only the balance and the
 * two pets can be replaced through setters.
 */
package com.yr.agora.business.pet.bean;

public class PetsMainInfoResp {

    private String rampage_svg_url;
    private String rampage_num;
    private PetsInfoBean pet_type_user;
    private PetsInfoBean pet_type_anchor;
    private int balance;
    private String rank_h5_url;
    private String h5_url;

    public String getRampage_svg_url() {
        return rampage_svg_url;
    }

    public String getRampage_num() {
        return rampage_num;
    }

    public PetsInfoBean getPet_type_user() {
        return pet_type_user;
    }

    public PetsInfoBean getPet_type_anchor() {
        return pet_type_anchor;
    }

    public int getBalance() {
        return balance;
    }

    public String getRank_h5_url() {
        return rank_h5_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPet_type_user(PetsInfoBean pet_type_user) {
        this.pet_type_user = pet_type_user;
    }

    public void setPet_type_anchor(PetsInfoBean pet_type_anchor) {
        this.pet_type_anchor = pet_type_anchor;
    }
}
