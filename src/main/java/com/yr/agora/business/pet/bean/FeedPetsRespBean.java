/*
 * Feed result that the presenter hands to the view in order: pet info with balance, then prizes.
 */
package com.yr.agora.business.pet.bean;

import java.util.List;

public class FeedPetsRespBean {

    private PetsInfoBean pet_info;
    private int balance;
    private List<FeedFoodBean> prize_list;

    public int getBalance() {
        return balance;
    }

    public PetsInfoBean getPet_info() {
        return pet_info;
    }

    public List<FeedFoodBean> getPrize_list() {
        return prize_list;
    }
}
