/*
 * Hosts the recommended tab: it builds the user list and its adapter, forwards refresh, load-more
 * and retry to the presenter, and renders what the presenter pushes back through the view
 * contract. The banner list must arrive through showBanner(List) before showList for a banner
 * entry to be inserted. The same stored list later feeds the banner images and maps banner clicks
 * to destinations. Video playback is left to the adapter, which the fragment pauses before opening
 * a profile, resumes on request and releases when its view is destroyed.
 */
package com.yr.makefriend.business.home.child.recommend.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.yr.base.util.DialogUtils;
import com.yr.base.util.RouterUtil;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.business.home.child.BaseChildFragment;
import com.yr.makefriend.business.home.child.recommend.RecommendContract;
import com.yr.makefriend.business.home.child.recommend.RecommendPresenter;
import com.yr.makefriend.dict.SubTabTypeEnum;
import com.yr.router.Router;
import com.yr.tool.YRDensityUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：首页子页面推荐
 */
public class RecommendFragment extends BaseChildFragment<RecommendContract.Presenter> implements RecommendContract.View {

    /**
     * Set by showBanner(List) and null until banners are delivered; while it is null, showList
     * inserts no banner entry.
     */
    private List<GetRecommendBannerListRespBean.BannerListsBean> mBannerListsBeans;

    private LoadingView mLoadingInit;

    private YRRefreshLayout mRefreshView;

    private RecyclerView mRvUserList;

    private MultiRecommendUserListAdapter mUserListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home_child_recommend;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvUserList = mContentView.findViewById(R.id.rv_user_list);

        // Pull-to-refresh reloads through the presenter; the spinner is stopped in finishRefresh.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }
        });

        // The adapter registers its scroll listener on mRvUserList when constructed, so it must be
        // built with the same list it is set on.
        mUserListAdapter = new MultiRecommendUserListAdapter(this,mRvUserList);
        // Load-more is tied to mRvUserList; its outcome comes back through showLoadMoreComplete,
        // showLoadMoreFailed or showLoadMoreEnd.
        mUserListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvUserList);
        mUserListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is a data index, so getItem needs no header adjustment; type-1 rows
                // ignore taps.
                RecommendUserItem item = mUserListAdapter.getItem(position);
                if(null!=item){
                    if(item.getItemType()==0){
                        int id = view.getId();
                        long iMaleId = item.getIUserId();
                        if(id==R.id.rl_content){
                            // The video is paused before the profile opens so it does not keep
                            // playing behind the new screen; the user id is passed as a string.
                            pauseVideoPlayer();
                            NavigationHelper.toPersonalCenter(mActivity, iMaleId+"");
                        }else if(id==R.id.iv_sound_play){
                            mUserListAdapter.playOrMuteCurrentVideoSound(position);
                        }else if(id == R.id.rl_mizu_price_dialog){
                            DialogUtils.showMiZuPowerDialog(mActivity);
                        }
                    }
                }
            }
        });

        // This must be a LinearLayoutManager, because the adapter's scroll listener casts to it to
        // find the visible rows.
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvUserList.setAdapter(mUserListAdapter);

        // The first load starts only after the list, the adapter and the listeners are in place.
        mPresenter.init();
    }

    @Override
    protected RecommendContract.Presenter initPresenter() {
        return new RecommendPresenter(mActivity, this);
    }

    @Override
    public void showInitLoadingView() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    @Override
    public void showInitFailedView(String desc) {
        // Retry repeats init, the same call made when the view was built.
        mLoadingInit.showDataFail(desc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showList(ArrayList<RecommendUserItem> items) {
        // Inserts a field-type-1 entry when banners are known. Example: with 10 items it goes in
        // at index 6, the seventh row; with 4 or 6 items it is appended at the end. The list
        // passed in is changed in place.
        if(null!=items&&null!=mBannerListsBeans){
            GetRecommendUserListRespBean.ListsBean bean = new GetRecommendUserListRespBean.ListsBean();
            bean.setFieldType(1);
            if(items.size()>6){
                items.add(6,bean);
            }else{
                items.add(bean);
            }
        }
        mUserListAdapter.setNewData(items);
        // Autoplay is deferred 200 ms so the new rows are laid out before the adapter looks up
        // their view holders.
        mRvUserList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUserListAdapter.autoPlayVideo();
            }
        }, 200);
    }

    @Override
    public void showByAddMoreList(ArrayList<RecommendUserItem> items) {
        // Appended pages get no banner entry and do not trigger autoplay; playback changes only on
        // scroll.
        mUserListAdapter.addData(items);
    }

    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    @Override
    public void showLoadMoreComplete() {
        mUserListAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMoreFailed() {
        mUserListAdapter.loadMoreFail();
    }

    @Override
    public void showLoadMoreEnd() {
        mUserListAdapter.loadMoreEnd();
    }

    @Override
    public void pauseVideoPlayer() {
        if(mUserListAdapter!=null){
            mUserListAdapter.pausePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the base class tears down the view.
        if (mUserListAdapter != null) {
            mUserListAdapter.releasePlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void resumeVideoPlayer(){
        if(mUserListAdapter!=null){
            mUserListAdapter.resumePlayer();
        }
    }

    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }

    @Override
    public void showDataEmpty() {
        mLoadingInit.showDataEmpty();
    }

    @Override
    public String getTitle() {
        return SubTabTypeEnum.RECOMMEND.getName();
    }

    @Override
    public void showBanner(List<GetRecommendBannerListRespBean.BannerListsBean> bannerListsBeans) {
        // Only stores the list; it takes effect on the next showList and when a banner row is
        // bound.
        mBannerListsBeans=bannerListsBeans;
    }

    /**
     * The adapter calls this on every bind of the banner row, so all setup and start() run again
     * each time.
     */
    public void showBanner(Banner banner) {
        banner.setVisibility(View.VISIBLE);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);//设置banner样式
        // BannerItemView casts each image to a banner bean, which is why setImages below passes
        // the bean list.
        banner.setImageLoader(new BannerItemView());
        banner.setBannerAnimation(Transformer.Default);//设置动画效果
        banner.setDelayTime(3000);//设置轮播时间
        banner.isAutoPlay(true);
        //设置指示器的边距
        Class<? extends Banner> aClass = banner.getClass();
        try {
            // The indicator layout is read by reflection from a private field named indicator on
            // the runtime class. If the field is absent or its layout params are not
            // RelativeLayout params, the exception is printed and the banner keeps its default
            // indicator margin.
            Field indicator = aClass.getDeclaredField("indicator");
            indicator.setAccessible(true);
            LinearLayout mIndicator = (LinearLayout) indicator.get(banner);
            RelativeLayout.LayoutParams mIndicatorParams = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
            mIndicatorParams.rightMargin = YRDensityUtil.dp2px(getActivity(),15);
            mIndicator.setLayoutParams(mIndicatorParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes the same list that is passed to setImages.
                GetRecommendBannerListRespBean.BannerListsBean bannerBean=mBannerListsBeans.get(position);
                // Type-2 banners do nothing on click.
                if(bannerBean.getType() == 2){
                    return;
                }
                // jump_type picks the destination: 1 opens the banner URL as a menu link, 2 and 3
                // open payment screens, 4 and 5 open a detail page with jump_id as the id, 7 opens
                // the main screen on its live tab, and 8 asks the presenter with jump_id; other
                // values, 6 among them, do nothing.
                switch (bannerBean.getJump_type()){
                    case 1:
                        RouterUtil.clickMenuLink(mActivity,bannerBean.getUrl());
                        break;
                    case 2:
                        //VIP充值
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                                .withInt("origin",1)
                                .withInt("origin_id",0)
                                .navigation(mActivity);
                        break;
                    case 3:
                        //充值
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                .withInt("origin",1)
                                .withInt("origin_id",0)
                                .navigation(mActivity);
                        break;
                    case 4:
                        //图片
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/picture_detail")
                                .withInt("movie_id",bannerBean.getJump_id())
                                .navigation(mActivity);
                        break;
                    case 5:
                        //视频
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/video_detail")
                                .withInt("movie_id",bannerBean.getJump_id())
                                .navigation(mActivity);
                        break;
                    case 7:
                        //直播
                        Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                .withString("tab_type", "LIVE")
                                .navigation(getActivity());
                        break;
                    case 8:
                        mPresenter.getAnchorRecommend(String.valueOf(bannerBean.getJump_id()));
                        break;
                    default:
                        break;
                }
            }
        });
        //设置图片集合
        banner.setImages(mBannerListsBeans);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
