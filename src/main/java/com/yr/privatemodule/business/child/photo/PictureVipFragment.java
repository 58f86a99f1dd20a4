/*
 * Shows a paged, pull-to-refresh list of picture sets, and each row opens its detail screen.
 * initEventAndData binds the views and asks the presenter for page 1. The presenter answers
 * through the View callbacks, which create the adapter on the first showList and later replace or
 * append its data. mCurrentPage is shared by refresh, load-more and the error path: refresh resets
 * it to 1, load-more raises it before each request, and showDataEmpty lowers it again after a
 * failed later page.
 */
package com.yr.privatemodule.business.child.photo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.ImageListResp;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片VIP - Fragment
 */
public class PictureVipFragment extends YRBaseFragment<PictureVipContract.Presenter> implements PictureVipContract.View {
    private LoadingView mLoadingInit;
    private YRRefreshLayout mRefreshView;
    private RecyclerView mRcyContent;
    
    /**
     * Page last requested, counting from 1. It is raised before a load-more request, so it runs
     * ahead of the data shown until the reply arrives.
     */
    private int mCurrentPage;
    private MovieItemAdapter mAdapter;
    /**
     * Built once in initEventAndData and shared by every row's cover image instead of being
     * created on each bind.
     */
    RoundedCornersTransformation roundedCornersTransform;
    MultiTransformation<Bitmap> imageTransform;
    
    @Override
    protected int getLayoutId() {
        return R.layout.private_fg_privacy_list;
    }
    
    @Override
    protected void initEventAndData(Bundle state) {
        // CenterCrop runs before the corner rounding, so the 5 dp corners are cut from the final
        // cropped bitmap and not from the source image.
        int px = DeviceUtils.dp2px(getActivity(), 5);
        roundedCornersTransform = new RoundedCornersTransformation(px, 0);
        imageTransform = new MultiTransformation<>(new CenterCrop(), roundedCornersTransform);
        
        // getView() is non-null only once the fragment's view exists, so this setup depends on
        // running after the layout is inflated.
        mLoadingInit = (LoadingView) getView().findViewById(R.id.loading_init);
        mRefreshView = (YRRefreshLayout) getView().findViewById(R.id.refresh_view);
        mRcyContent = (RecyclerView) getView().findViewById(R.id.rcy_content);
        
        mRcyContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, so the presenter replaces the list instead of
                // appending to it.
                mCurrentPage = 1;
                mPresenter.getImageList(mCurrentPage);
            }
        });
        
        // The full-screen loading view covers the first request, and the presenter hides it once a
        // reply arrives.
        showInitLoadingView();
        mCurrentPage = 1;
        mPresenter.getImageList(mCurrentPage);
    }
    
    @Override
    protected PictureVipContract.Presenter initPresenter() {
        return new PictureVipPresenter(mActivity, this);
    }
    
    @Override
    public void showDataEmpty() {
        
        finishRefresh();
        // A null adapter means no list has been shown yet, so the full-screen view shows the empty
        // state. Otherwise the failure belongs to a load-more or a refresh and is reported to the
        // adapter.
        if (mAdapter == null) {
            
            mLoadingInit.setVisibility(View.VISIBLE);
            mLoadingInit.showDataEmpty();
        } else {
            // Steps back from the page that failed so the next load-more asks for it again: a
            // failed page 3 leaves mCurrentPage at 2, and the retry raises it back to 3.
            if (mCurrentPage > 1) {
                mCurrentPage = mCurrentPage - 1;
            }
            mAdapter.loadMoreFail();
        }
    }
    
    @Override
    public void showInitLoadingView() {
        
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
        mLoadingInit.startLoadingAnim();
    }
    
    @Override
    public void hideInitLoadingView() {
        
        mLoadingInit.setVisibility(View.GONE);
        mLoadingInit.stopLoadingAnim();
    }
    
    @Override
    public void finishRefresh() {
        mRefreshView.finishRefresh();
    }
    
    @Override
    public void showList(List<ImageListResp.MovieListItemData> siteBeans) {
        
        // The adapter and its load-more listener are created for the first list only. Later first
        // pages, such as after a refresh, swap their data into the same adapter.
        if (mAdapter == null) {
            
            mAdapter = new MovieItemAdapter(siteBeans);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Raising the page before the request is what the rollback in showDataEmpty
                    // undoes when the request fails.
                    mCurrentPage++;
                    mPresenter.getImageList(mCurrentPage);
                }
            }, mRcyContent);
            mRcyContent.setAdapter(mAdapter);
        } else {
            
            mAdapter.setNewData(siteBeans);
        }
    }
    
    @Override
    public void showByAddMoreList(List<ImageListResp.MovieListItemData> siteBeans) {
        
        // Appends, like the load-more state changes below, are skipped while no adapter exists.
        if (mAdapter != null) {
            mAdapter.addData(siteBeans);
        }
    }
    
    @Override
    public void showLoadMoreComplete() {
        
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
        }
    }
    
    @Override
    public void showLoadMoreEnd() {
        
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }
    
    /**
     * Returns the same layout id as getLayoutId.
     */
    public int setLayout() {
        return R.layout.private_fg_privacy_list;
    }
    
    /**
     * Binds one picture set per row from a single layout; BaseQuickAdapter keeps the load-more
     * state that the fragment's callbacks drive.
     */
    public class MovieItemAdapter extends BaseQuickAdapter<ImageListResp.MovieListItemData, BaseViewHolder> {
        
        
        public MovieItemAdapter(List<ImageListResp.MovieListItemData> movies) {
            super(R.layout.private_picture_vip_recy_item, movies);
        }
        
        @Override
        protected void convert(BaseViewHolder helper, final ImageListResp.MovieListItemData item) {
            
            // Set on each bind, so a recycled row opens the set it now shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureDetailActivity.actionStart(PictureVipFragment.this.getContext(), item.getMovie_id());
                }
            });
            // Ratings outside 1–6 clear iv_star, so a reused row does not keep the previous
            // item's star image.
            int count = item.getStar_rating();
            switch (count) {
                case 1:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                    break;
                default:
                    ((ImageView) helper.getView(R.id.iv_star)).setImageDrawable(null);
                    break;
            }
            helper.setText(R.id.movie_title, item.getTitle());
            helper.setText(R.id.tv_name, item.getUser_nickname());
            helper.setText(R.id.tv_watch_num, item.getView_num() + "次观看");
            helper.setText(R.id.tv_picture_num, "图集" + item.getImage_num() + "P");
            String coverStr = item.getCover();
           
            // The cover uses the shared crop-and-round transform and shows the same drawable while
            // loading and on error.
            YRGlideUtil.displayImage(mContext, coverStr, (ImageView) helper.getView(R.id.my_img_a), RequestOptions.bitmapTransform(imageTransform).placeholder(R.drawable.private_loading_logo01)
                    .error(R.drawable.private_loading_logo01));
            
            String headStr = item.getUser_avatar();
            
            // The avatar is loaded without the transform and falls back to the default user header
            // while loading or on error.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01)
                    .error(R.mipmap.uikit_ic_default_user_header_01);
            YRGlideUtil.displayImage(mContext, headStr, (ImageView) helper.getView(R.id.rim_user_portrait), options);
        }
    }
}
