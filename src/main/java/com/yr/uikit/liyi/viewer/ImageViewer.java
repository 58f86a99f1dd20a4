/*
 * Full-screen black overlay that pages through an image list with a ViewPager and shows a
 * current/total label at the top. imageData copies the list, and imageLoader sets how pages are
 * filled. watch installs a fresh adapter, shows the view and jumps to the requested page. Each
 * page is an ImageDrawee tagged with its position, which lets onPageSelected find it for the
 * change listener.
 */
package com.yr.uikit.liyi.viewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.uikit.liyi.viewer.listener.OnItemChangedListener;
import com.yr.uikit.liyi.viewer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览器：黑底上左右翻看一组图片。watch(position) 打开并定位到该张；
 * 单击图片回调 OnItemClickListener，未处理时关闭浏览器。
 */
public class ImageViewer extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final ViewPager mViewPager;
    private final TextView mTvIndex;
    /**
     * Internal copy; later changes to the list passed in are not seen until imageData is called
     * again.
     */
    private final List<Object> mImageData = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChangedListener mOnItemChangedListener;
    private boolean mShowIndex = true;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(new ColorDrawable(Color.BLACK));
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(this);
        mTvIndex = new TextView(context);
        mTvIndex.setTextColor(Color.WHITE);
        mTvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (16 * getResources().getDisplayMetrics().density);
        addView(mTvIndex, lp);
        // Starts hidden; watch makes it visible and close hides it again.
        setVisibility(GONE);
    }

    /** 是否绘制到状态栏下（此处不处理状态栏） */
    public ImageViewer overlayStatusBar(boolean overlay) {
        return this;
    }

    /** 是否显示“当前/总数” */
    public ImageViewer showIndex(boolean showIndex) {
        mShowIndex = showIndex;
        return this;
    }

    public ImageViewer playEnterAnim(boolean play) {
        return this;
    }

    public ImageViewer draggable(boolean draggable) {
        return this;
    }

    /** 加载进度界面；传 null 不显示 */
    public ImageViewer loadProgressUI(Object progressUI) {
        return this;
    }

    public ImageViewer imageData(List<?> imageData) {
        mImageData.clear();
        if (imageData != null) {
            mImageData.addAll(imageData);
        }
        return this;
    }

    public ImageViewer imageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** 与缩略图所在的容器关联（打开时的来源） */
    public ImageViewer bindViewGroup(ViewGroup viewGroup) {
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        mOnItemChangedListener = listener;
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    /** 打开浏览器并显示第 position 张 */
    public void watch(int position) {
        // A new adapter each time picks up any data set through imageData since the last watch.
        mViewPager.setAdapter(new ImagePagerAdapter());
        setVisibility(VISIBLE);
        // Out-of-range positions are ignored, and the pager keeps its current page.
        if (position >= 0 && position < mImageData.size()) {
            mViewPager.setCurrentItem(position, false);
        }
        // Set directly because opening at the page that is already current dispatches no
        // onPageSelected.
        updateIndex(mViewPager.getCurrentItem());
    }

    public void close() {
        setVisibility(GONE);
    }

    private void updateIndex(int position) {
        // The label is hidden when showIndex is off or the list is empty; for the second of five
        // images it reads 2/5 (position 1 plus one).
        mTvIndex.setVisibility(mShowIndex && !mImageData.isEmpty() ? VISIBLE : GONE);
        mTvIndex.setText((position + 1) + "/" + mImageData.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateIndex(position);
        if (mOnItemChangedListener != null) {
            // Looks up the page by the Integer tag set in instantiateItem; if that page has not
            // been created yet, the listener gets null.
            View view = mViewPager.findViewWithTag(position);
            mOnItemChangedListener.onItemChanged(position, view instanceof ImageDrawee ? (ImageDrawee) view : null);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the views themselves, so instantiateItem returns the view as its key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final ImageDrawee drawee = new ImageDrawee(container.getContext());
            // The tag lets onPageSelected locate this page with findViewWithTag.
            drawee.setTag(position);
            container.addView(drawee, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                // With no loader the page stays blank; the loader receives a null callback.
                mImageLoader.displayImage(mImageData.get(position), drawee, null);
            }
            drawee.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because v is the ImageDrawee itself, an ImageView subclass.
                    boolean handled = mOnItemClickListener != null && mOnItemClickListener.onItemClick(position, (ImageView) v);
                    if (!handled) {
                        close();
                    }
                }
            });
            return drawee;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed when the pager drops them outside its offscreen range, so a page
            // that returns gets a new ImageDrawee and a new load.
            container.removeView((View) object);
        }
    }
}
