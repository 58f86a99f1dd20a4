package com.yr.agora.business.pet;

import com.yr.agora.business.pet.bean.FeedFoodBean;
import com.yr.agora.business.pet.bean.PetsInfoBean;
import com.yr.agora.business.pet.bean.PetsMainInfoResp;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

/**
 * MVP contract for the pet keeping screen.
 */
public interface KeepingPetsContract {
    interface View extends YRBaseContract.BaseView{
        void setData(PetsMainInfoResp data);

        void setPetInfo(PetsInfoBean data, int balance,boolean isFull);

        void setGiftList(List<FeedFoodBean> prize_list);

        void setSvgaGift(String url);

    }
    interface Presenter extends YRBaseContract.BasePresenter{

        void initData(String type);

        /**
         * Arguments go in this order to the feed request: pet type, anchor id, food id and food
         * count.
         */
        void sendFood(String petType,String anchorId,String foodId,String count);

    }
}
