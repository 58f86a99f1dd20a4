/*
 * Declares the MVP contract for a detail screen: the presenter fetches image details, video
 * details or anchor recommendations, and the view receives each result through its matching
 * callback.
 */
package com.yr.privatemodule.business.activity;

import com.yr.base.mvp.YRBaseContract;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;

import java.util.List;

public interface DetailContract {

    interface View extends YRBaseContract.BaseView {
        void showData(ImageInfoData data);
        void showData(MovieInfoData data);
        void showInitLoadingView();
        void hideInitLoadingView();
        /**
         * Called when an image or video detail request fails.
         */
        void showDataEmpty();

        void showRecommendation(List<AnchorRecommendationData.ListBean> data);
    }

    interface Presenter extends YRBaseContract.BasePresenter {
        void getImageDes(int articleId);
        void getVideoDes(int articleId);
        void getAnchorRecommendation();
    }
}
