/*
 * Shows a pull-to-refresh, paged list of recommended resources under an auto-playing banner
 * header, and turns taps into navigation to other screens. initEventAndData finds the views and
 * sets up the adapter's child-click handling and the refresh listener. It then adds the banner
 * header and finally calls mPresenter.init(), and the presenter answers through the
 * RecommendContract.View methods below. The first page arrives through showList, which also
 * registers the load-more listener, and later pages are appended by showByAddMoreList. The banner
 * is configured once in initHeaderView, while showBanner supplies its entries and click routing,
 * so showBanner depends on that setup having run first.
 */
package com.yr.privatemodule.business.child.recommend.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.util.RouterUtil;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.business.child.recommend.RecommendContract;
import com.yr.privatemodule.business.child.recommend.RecommendPresenter;
import com.yr.router.Router;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRDensityUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐
 */
public class RecommendFragment extends YRBaseFragment<RecommendContract.Presenter> implements RecommendContract.View {


    private RecyclerView mRvContent;
    /**
     * Holds both the list rows and the banner header view; it is created with an empty list so the
     * RecyclerView can be attached before any data arrives.
     */
    private RecommendAdapter mAdapter;

    private YRRefreshLayout mRefreshView;

    /**
     * One overlay that switches between the loading, failure-with-retry and empty states, and is
     * hidden once the first page is shown.
     */
    private LoadingView mLoadingInit;


    /**
     * Assigned in initHeaderView; showBanner dereferences it, so banner data must not arrive
     * before that method has run.
     */
    private Banner mBanner;


    @Override
    protected int getLayoutId() {
        // The same layout as the video list screen, which must contain the loading_init,
        // refresh_view and rcy_content views looked up below.
        return R.layout.private_fg_privacy_list;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mLoadingInit = mContentView.findViewById(R.id.loading_init);
        mRefreshView = mContentView.findViewById(R.id.refresh_view);
        mRvContent = mContentView.findViewById(R.id.rcy_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));


        // Starts empty; showList later replaces the whole data set with setNewData.
        mAdapter = new RecommendAdapter(mActivity, new ArrayList<RecommendInfoResp.ResourceInfo>());

        // Dispatches on the id of the tapped child view rather than on the row, so each clickable
        // area in a row can lead to a different screen.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                RecommendInfoResp.ResourceInfo bean = mAdapter.getItem(position);
                if (R.id.rl_item_video == id) {
                    // A video row without a movie object is ignored rather than opening a detail
                    // screen.
                    if (bean.movie == null) {
                        return;
                    }
                    VideoDetailActivity.actionStart(mActivity, bean.movie.movie_id);
                } else if (R.id.rl_content == id) {
                    PictureDetailActivity.actionStart(mActivity, bean.album.album_id);
                } else if (R.id.iv_see_more_goddess == id) {                    //更多推荐
                    // The see-more button opens a fixed route through Router and passes no extras.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/make_friend/heart_select")
                            .navigation(mActivity);
                }
            }
        });

        mRvContent.setAdapter(mAdapter);

        // Pull-to-refresh only asks the presenter to reload; the spinner keeps running until
        // finishRefresh is called.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refreshData();
            }
        });

        // Runs after the adapter exists, because the header inflates into the adapter's header
        // layout, and before init, so mBanner is set when banner data comes back.
        initHeaderView();

        mPresenter.init();
    }


    private void initHeaderView() {
        // Passing the header layout as parent with attachToRoot false gives the view that parent's
        // layout params without attaching it; addHeaderView does the attaching.
        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.private_item_recommend_header_view, mAdapter.getHeaderLayout(), false);
        mAdapter.addHeaderView(bannerView);

        mBanner = bannerView.findViewById(R.id.banner_advertisement);

        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器(自定义圆角图片)
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner's images are the FocusInfo objects handed to setImages in showBanner,
                // so each path is cast back and its images value is what gets loaded.
                RecommendInfoResp.FocusInfo info = (RecommendInfoResp.FocusInfo) path;
                RequestOptions options = new RequestOptions().error(R.drawable.private_loading_logo02).placeholder(R.drawable.private_loading_logo02);
                YRGlideUtil.displayImage(getActivity(), info.images, imageView, options);
            }

            @Override
            public ImageView createImageView(Context context) {
                // Each banner page is a rounded image with 8dp corners, converted to pixels for
                // the current screen density.
                RoundedImageView simpleDraweeView = new RoundedImageView(context);
                simpleDraweeView.setCornerRadius(DeviceUtils.dp2px(context, 8f));
                return simpleDraweeView;
            }
        });
        //设置轮播动画
        mBanner.setBannerAnimation(Transformer.Default);
        //设置轮播图片间隔时间
        mBanner.setDelayTime(3000);
        //设置是否为自动轮播，默认是“true”
        mBanner.isAutoPlay(true);

        //设置指示器的指示点的位置
        Class aClass = mBanner.getClass();
        try {
            // Reads the banner's private field named indicator by reflection; this works only
            // while that field exists and holds a LinearLayout whose params are RelativeLayout
            // params. Its right margin is then set to 15dp.
            Field indicator = aClass.getDeclaredField("indicator");
            indicator.setAccessible(true);
            LinearLayout o = (LinearLayout) indicator.get(mBanner);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) o.getLayoutParams();
            layoutParams.rightMargin = YRDensityUtil.dp2px(getActivity(), 15);
            o.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // Any failure here, such as a missing field or a different view type, is only printed,
            // leaving the default indicator position and the rest of the banner working.
            e.printStackTrace();
        }
    }

    @Override
    public void showBanner(final List<RecommendInfoResp.FocusInfo> list) {
        // Attaches a click handler bound to this same list, then sets the images and calls start
        // last, after every other banner setting.
        mBanner.setIndicatorGravity(BannerConfig.CENTER) //设置图片轮播的监听事件
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The position indexes the same list passed to setImages, so it maps the
                        // tapped page back to its entry.
                        RecommendInfoResp.FocusInfo info = list.get(position);
                        /*
                        其中type 1=>轮播图 2=>图标
                        jump_type 1=>站内链接跳转 2=>跳转到VIP界面 3=>跳转到充值界面 4=>跳转到图片详情页 5=>跳转到视频详情页 6=>跳转到首页 7=>跳转到直播 8=>精品推荐更多跳转
                         */
                        if (info.type == 2)
                            return;

                        // Each case builds a route and navigates with the current activity; a
                        // jump_type outside 1 to 8 does nothing.
                        switch (info.jump_type) {
                            case 1:
                                RouterUtil.clickMenuLink(getActivity(), info.getUrl());
                                break;
                            case 2:
                                // The VIP and recharge routes both receive origin 3 and origin_id
                                // 0 as extras.
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/be_vip")
                                        .withInt("origin", 3)
                                        .withInt("origin_id", 0)
                                        .navigation(getActivity());
                                break;
                            case 3:
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/pay/recharge")
                                        .withInt("origin", 3)
                                        .withInt("origin_id", 0)
                                        .navigation(getActivity());
                                break;
                            case 4:
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/picture_detail")
                                        .withInt("movie_id", info.getJump_id())
                                        .navigation(getActivity());
                                break;
                            case 5:
                                // The video detail route receives the entry's jump id under the
                                // key movie_id.
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/private_room/video_detail")
                                        .withInt("movie_id", info.getJump_id())
                                        .navigation(getActivity());
                                break;
                            case 6: //首页
                                // Cases 6 and 7 open the same main route and differ only in the
                                // tab_type string, INDEX or LIVE.
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                        .withString("tab_type", "INDEX")
                                        .navigation(getActivity());
                                break;
                            case 7: //直播
                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                                        .withString("tab_type", "LIVE")
                                        .navigation(getActivity());
                                break;
                            case 8:      //精品推荐更多跳转
                                // Navigates nowhere itself; it hands the jump id to the presenter
                                // as a string, so a jump id of 42 becomes "42".
                                mPresenter.getAnchorRecommend(String.valueOf(info.getJump_id()));
                                break;
                            default:
                                break;
                        }
                    }
                });

        //设置图片集合
        mBanner.setImages(list);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }


    /**
     * 下拉刷新完毕
     */
    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }

    /**
     * 显示开始加载数据状态
     */
    @Override
    public void showInitLoadingView() {
        // The overlay is made visible before its loading state and animation start, so it covers
        // the list during the first load.
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }

    /**
     * 隐藏加载数据，出现内容列表
     */
    @Override
    public void hideInitLoadingView() {
        mLoadingInit.setVisibility(View.GONE);
        // The animation is stopped along with the hide, so it does not keep running behind a view
        // that is gone.
        mLoadingInit.stopLoadingAnim();
    }

    /**
     * 调用接口失败，用户主动点击加载按钮
     *
     * @param msg
     */
    @Override
    public void showInitFailed(String msg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry click calls init again, which restarts the whole first-page load.
        mLoadingInit.showDataFail(msg,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    /**
     * 接口请求后无数据显示缺省页
     */
    @Override
    public void showDataEmpty() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataEmpty();
    }

    /**
     * 设置List数据列表
     *
     * @param list
     */
    @Override
    public void showList(List<RecommendInfoResp.ResourceInfo> list) {
        // The load-more listener is registered only when a page is shown, so an empty or failed
        // first load never triggers page requests. It is registered again on every showList call.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreData();
            }
        }, mRvContent);
        // Replaces every row, so after a refresh any pages appended by load more are discarded.
        mAdapter.setNewData(list);
    }

    /**
     * 加载更多完成
     */
    @Override
    public void showLoadMoreComplete() {
        mAdapter.loadMoreComplete();
    }

    /**
     * 没有更多数据
     */
    @Override
    public void showLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    /**
     * 加载更多失败
     */
    @Override
    public void showLoadMoreFailed() {
        mAdapter.loadMoreFail();
    }

    /**
     * 加载列表后新增数据
     *
     * @param list
     */
    @Override
    public void showByAddMoreList(List<RecommendInfoResp.ResourceInfo> list) {
        // Appends after the existing rows without touching the header or the rows already shown.
        mAdapter.addData(list);
    }


    @Override
    protected RecommendContract.Presenter initPresenter() {
        // The presenter receives this fragment as its view, which is how its results reach the
        // show methods above.
        return new RecommendPresenter(mActivity,this);
    }

}
