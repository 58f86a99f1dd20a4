/*
 * Pairs the love-fans presenter, which loads club data and sends a join request, with the view
 * that receives the loaded club list.
 */
package com.yr.agora.guard.child.lovefans;

import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.YRBaseContract;

import java.util.List;

/**
 * 真爱粉Contract
 */
public interface LoveFansContract
{
    interface Presenter extends YRBaseContract.BasePresenter
    {
        //初始化数据
        void init(String anchorId);

        //加入粉丝团
        void joinFansClub(String anchorId, int club_id, int list_id);
    }

    interface View extends YRBaseContract.BaseView
    {
        void showList(List<JoinClubBean> mJoinClubBean);
    }
}
