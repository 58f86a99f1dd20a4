/*
 * Full-screen image viewer. It reads a URL array and a start index from the intent, shows one
 * Glide-loaded ImageView per page in a ViewPager, and keeps a "current/total" counter in sync with
 * the selected page. Tapping any image closes the screen.
 */
package com.yr.base.business.imagegallery;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.yr.base.R;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.mvp.YRBaseActivity;

/**
 * 大图浏览：extra "url_list" 为图片地址数组，"index" 为初始位置；点击图片关闭
 */
public class ImageGalleryActivity extends YRBaseActivity<BasePresenter> {
    public static final String EXTRA_KEY_INDEX = "index";
    public static final String EXTRA_KEY_URL_LIST = "url_list";

    private String[] mUrls;
    private TextView mTvIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_image_gallery;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is needed, so none is created.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mUrls = getIntent().getStringArrayExtra(EXTRA_KEY_URL_LIST);
        // A missing array becomes an empty one, so the adapter and counter can run without null
        // checks.
        if (mUrls == null) {
            mUrls = new String[0];
        }
        // Clamps the index into range. Example: 3 URLs and index 5 give 2, index -1 gives 0, and
        // an empty array also gives 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_KEY_INDEX, 0), mUrls.length - 1));
        mTvIndex = findViewById(R.id.tv_image_gallery_index);
        ViewPager viewPager = findViewById(R.id.vp_image_gallery);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide.with(imageView) ties the load to the view, so a page that is removed does
                // not keep its request running.
                Glide.with(imageView).load(mUrls[position]).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page view that instantiateItem added, since isViewFromObject uses
                // the view itself as the page key.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(index);
        // Sets the counter for the first page directly, without waiting for a page-change
        // callback.
        showIndex(index);
    }

    private void showIndex(int position) {
        // One-based display: position 0 of 3 shows "1/3". An empty list shows blank text.
        mTvIndex.setText(mUrls.length == 0 ? "" : (position + 1) + "/" + mUrls.length);
    }
}
