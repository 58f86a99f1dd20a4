/*
 * Renders a scrollable row of text tabs bound to a ViewPager, drawing a sliding indicator under
 * them and an optional dot on one tab. setViewPager wires the data observer and the pager's
 * listeners, and every adapter change ends in notifyDataSetChanged, which rebuilds all tab views
 * and reselects the current item. Page scrolls store a position and a fraction that onDraw
 * interpolates, while page selection restyles the tabs and scrolls the chosen one toward the
 * middle. setViewPager must run first, since the rebuild reads the current item from the stored
 * pager.
 */
package com.yr.uikit;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签栏：标签文字取自 adapter 的 getPageTitle，选中项文字放大变色并在下方画圆角指示条；
 * 点击标签切换页面。可在某个标签右上角显示红点，选中该标签后红点消失。
 */
public class PagerSlidingTabStripUser extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private boolean mShouldExpand;
    private int mTabSelectTextColor = Color.parseColor("#333333");
    private int mTabTextColor = Color.parseColor("#999999");
    private float mIndicatorRound;
    /**
     * Index of the tab carrying the dot; -1 means none, and selectTab resets it to -1 once that
     * tab is chosen.
     */
    private int mNeedDotTipPosition = -1;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStripUser(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets expanded tabs share the full width. setWillNotDraw(false) is needed,
        // otherwise this ViewGroup skips onDraw and the indicator never appears.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(Color.parseColor("#FF5A7E"));
        mDotPaint.setColor(Color.parseColor("#FF3B30"));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous adapter first, so that adapter no longer triggers rebuilds of
        // this strip.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mViewPager = viewPager;
        mAdapter = viewPager.getAdapter();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                // Moves the observer to the new adapter, which may be null, and rebuilds; with
                // null the strip ends up empty.
                if (mAdapter != null) {
                    mAdapter.unregisterDataSetObserver(mObserver);
                }
                mAdapter = newAdapter;
                if (mAdapter != null) {
                    mAdapter.registerDataSetObserver(mObserver);
                }
                notifyDataSetChanged();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every tab view is discarded and recreated, so the click targets and layout params follow
        // the current count and mShouldExpand.
        mTabsContainer.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        int pad = dp(12);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = mAdapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tab captures its own index. A click only asks the pager to switch; the
                    // restyling comes back through onPageSelected.
                    mViewPager.setCurrentItem(position);
                }
            });
            // With expand on, each tab gets weight 1 and zero width, so the tabs split the row
            // equally. Otherwise each tab is as wide as its text plus 12dp padding on each side.
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        mCurrentPosition = mViewPager.getCurrentItem();
        // Resets the fraction so the indicator sits exactly under the current tab rather than at
        // an old mid-scroll spot.
        mCurrentOffset = 0;
        selectTab(mCurrentPosition);
    }

    private void selectTab(int position) {
        if (position == mNeedDotTipPosition) {
            mNeedDotTipPosition = -1;
        }
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? mTabSelectTextColor : mTabTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
            tab.setSelected(selected);
        }
        View selectedTab = mTabsContainer.getChildAt(position);
        if (selectedTab != null) {
            // Scrolls so the tab's center meets the strip's center, clamped at 0; e.g. left 400,
            // tab width 100, strip width 360 gives 400 − 130 = 270.
            smoothScrollTo(Math.max(0, selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // Guards against drawing before any tabs exist, or with a stored position beyond the
        // rebuilt tab list.
        if (count == 0 || mCurrentPosition >= count) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0 && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // Linear interpolation toward the next tab while swiping; e.g. left 100, next left
            // 200, offset 0.25 gives 125. The right edge is moved the same way.
            left = left + mCurrentOffset * (next.getLeft() - left);
            right = right + mCurrentOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        float halfWidth = dp(8);
        float height = getHeight();
        // The indicator is 16dp wide, centered between the interpolated edges, and spans from 6dp
        // to 2dp above the bottom.
        mRect.set(center - halfWidth, height - dp(6), center + halfWidth, height - dp(2));
        canvas.drawRoundRect(mRect, mIndicatorRound, mIndicatorRound, mIndicatorPaint);

        if (mNeedDotTipPosition >= 0 && mNeedDotTipPosition < count) {
            View dotTab = mTabsContainer.getChildAt(mNeedDotTipPosition);
            // The dot has a 3dp radius and is centered 8dp inside the tab's right edge and 10dp
            // below the top.
            canvas.drawCircle(dotTab.getRight() - dp(8), dp(10), dp(3), mDotPaint);
        }
    }

    private int dp(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 12dp at density 1.5 gives
        // 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 指示条圆角（px） */
    public void setIndicatorRound(float round) {
        mIndicatorRound = round;
        invalidate();
    }

    /** 在该位置的标签上显示红点 */
    public void setNeedDotTipPosition(int position) {
        mNeedDotTipPosition = position;
        invalidate();
    }

    /** 标签平分宽度 */
    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // Layout params are chosen only while tabs are built, so the change needs a rebuild to
        // take effect.
        if (mAdapter != null) {
            notifyDataSetChanged();
        }
    }

    public void setTabSelectTextColor(int color) {
        mTabSelectTextColor = color;
        // Restyles right away so the new color shows on the selected tab; before a pager is set,
        // the color is only stored.
        if (mViewPager != null) {
            selectTab(mViewPager.getCurrentItem());
        }
    }
}
