/*
 * Multi-type adapter for the live recommend list. The constructor registers a layout for each item
 * type, and convert fills either a live-room card or a banner. A banner click opens the banner's
 * url in the web-view route when it has one, and otherwise passes its jump id to the presenter. As
 * an ItemsProvider, the adapter exposes its data list by position.
 */
package com.yr.livemodule.business.livelist.child.recommend;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.waynell.videolist.visibility.items.ListItem;
import com.waynell.videolist.visibility.scroll.ItemsProvider;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.livemodule.business.livelist.child.recommend.view.BannerItemView;
import com.yr.player.manage.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播推荐列表：类型1为直播间卡片（滑动停止后自动静音预览），类型2为轮播图
 */
public class NewRecommendAdapter extends BaseMultiItemQuickAdapter<GetRecommendListRespBean.LiveInfoBean, BaseViewHolder>
        implements ItemsProvider {
    /**
     * 列表共用的预览播放器，及本次滑动是否已有预览在播放
     */
    public static SuperPlayerManager superPlayerManager;
    /**
     * Static, so the player and the flag are shared by every adapter instance.
     */
    public static boolean isVideoPlay = false;

    private RecommendPresenter mPresenter;

    public NewRecommendAdapter(RecommendPresenter presenter) {
        // Starts with an empty list; items are supplied to the adapter later.
        super(new ArrayList<GetRecommendListRespBean.LiveInfoBean>());
        mPresenter = presenter;
        addItemType(GetRecommendListRespBean.ITEM_TYPE_LIVE, R.layout.livemodule_adapter_recommend_live_item);
        addItemType(GetRecommendListRespBean.ITEM_TYPE_BANNER, R.layout.livemodule_adapter_recommend_banner_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRecommendListRespBean.LiveInfoBean item) {
        // Banner rows carry their own list in getBanner and skip all live-card binding.
        if (item.getItemType() == GetRecommendListRespBean.ITEM_TYPE_BANNER) {
            convertBanner(helper, item.getBanner());
            return;
        }
        helper.setText(R.id.tv_anchor, item.getNickname());
        helper.setText(R.id.tv_views, item.getOnline_num());
        YRGlideUtil.displayImage(mContext, item.getLive_cover(), (ImageView) helper.getView(R.id.iv_background));
        // The PK tag shows only when pk_status is 2. Setting visibility in both cases matters
        // because rows are recycled.
        helper.setVisible(R.id.ll_pk_tag, item.getPk_status() == 2);
        // The mark icon is shown and loaded only when a mark url exists and hidden otherwise, so a
        // recycled row never keeps the previous item's icon.
        if (!TextUtils.isEmpty(item.getMark_url())) {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.VISIBLE);
            YRGlideUtil.displayImage(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_mark_icon));
        } else {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.GONE);
        }
        // The video view is hidden on every bind; a preview for this row has to make it visible
        // again.
        helper.getView(R.id.video_view).setVisibility(View.GONE);
    }

    private void convertBanner(BaseViewHolder helper, final List<GetRecommendListRespBean.BannerBean> bannerList) {
        // The loader and images are set before start(), each time the row is bound.
        Banner banner = (Banner) helper.getView(R.id.banner);
        banner.setImageLoader(new BannerItemView());
        banner.setImages(bannerList);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerList, the same list that was passed to setImages.
                GetRecommendListRespBean.BannerBean bannerBean = bannerList.get(position);
                // A non-empty url wins over the jump id; when both are empty, the click does
                // nothing.
                if (!TextUtils.isEmpty(bannerBean.getUrl())) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                            .withString("url", bannerBean.getUrl()).navigation(mContext);
                } else if (!TextUtils.isEmpty(bannerBean.getJump_id())) {
                    // 跳转主播：在直播则进直播间，否则进个人主页
                    mPresenter.getAnchorRecommend(bannerBean.getJump_id());
                }
            }
        });
        banner.start();
    }

    @Override
    public ListItem getListItem(int position) {
        // Out-of-range positions such as -1 or size() return null instead of throwing.
        if (position < 0 || position >= getData().size()) return null;
        return getData().get(position);
    }

    @Override
    public int listItemSize() {
        return getData().size();
    }
}
