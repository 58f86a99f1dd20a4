/*
 * Builds a page header in code as a vertical stack: a spacer the height of the status bar, a 48dp
 * bar, and a 1px divider. Inside the bar, a FrameLayout puts a back image and optional left text
 * at the start, a centered single-line title, and an optional text or icon menu at the end. The
 * constructor builds the views first, then applies the title, right text and right icon from
 * layout attributes. Clicks go to the registered listeners, and on attach the spacer is hidden
 * unless the window draws content under the status bar.
 */
package com.yr.uikit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏：状态栏占位、返回键、左侧文字、标题、右侧文字或图标菜单、底部分割线。
 * 布局里可用 android:text 给出标题。未设返回监听时，返回键关闭所在的 Activity。
 */
public class TopBarView extends LinearLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private View mStatusBarPlaceHolder;
    private ImageView mIvBack;
    private TextView mTvLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ImageView mIvRight;
    private View mDividerView;

    private OnTopBarBackClickListener mOnBackClickListener;
    private OnTopBarMenuClickListener mOnMenuClickListener;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The views must exist before the attributes are read, since setTitle, setRightText and
        // setRightIcon write into them.
        init(context);
        if (attrs != null) {
            int resId = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
            // android:text may be a string resource or a literal. A nonzero resource id wins, and
            // a missing attribute leaves the title empty.
            String title = resId != 0 ? context.getString(resId) : attrs.getAttributeValue(ANDROID_NS, "text");
            if (title != null) {
                setTitle(title);
            }
            // 右侧文字菜单（如"完成"）可在布局里用 app:rightText 给出
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
            String rightText = a.getString(R.styleable.TopBarView_rightText);
            // The TypedArray is recycled as soon as the one value is read, before setRightText
            // runs.
            a.recycle();
            if (rightText != null) {
                setRightText(rightText);
            }
            // android:src 给出右侧图标菜单（如“发布”）
            int rightIcon = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
            if (rightIcon != 0) {
                setRightIcon(rightIcon);
            }
        }
    }

    private void init(Context context) {
        mStatusBarPlaceHolder = new View(context);
        // Its height is the system status bar height, read once at construction; it is 0 when the
        // platform has no such dimension.
        addView(mStatusBarPlaceHolder, new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));

        FrameLayout bar = new FrameLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        mIvBack = new ImageView(context);
        mIvBack.setImageResource(R.mipmap.uikit_ic_back);
        mIvBack.setScaleType(ImageView.ScaleType.CENTER);
        mIvBack.setContentDescription("返回");
        bar.addView(mIvBack, new FrameLayout.LayoutParams(dp(48), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered back listener replaces the default. Without one, the bar finishes
                // its Activity, and it does nothing when its context is not an Activity.
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClickBack();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        mTvLeft = newText(context, 15);
        mTvLeft.setVisibility(GONE);
        // The left text shares the start edge with the back icon in the FrameLayout, so
        // showLeftText shifts it right when the icon is visible.
        bar.addView(mTvLeft, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTvTitle = newText(context, 17);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles are capped at 220dp and end with an ellipsis.
        mTvTitle.setMaxWidth(dp(220));
        bar.addView(mTvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mTvRight = newText(context, 15);
        mTvRight.setVisibility(GONE);
        bar.addView(mTvRight, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    // Text-menu clicks are ignored while no menu listener is set.
                    mOnMenuClickListener.onClickTextMenu();
                }
            }
        });

        mIvRight = new ImageView(context);
        mIvRight.setScaleType(ImageView.ScaleType.CENTER);
        mIvRight.setVisibility(GONE);
        bar.addView(mIvRight, new FrameLayout.LayoutParams(dp(48), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        mIvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onClickImageMenu();
                }
            }
        });

        mDividerView = new View(context);
        mDividerView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height is a raw 1 pixel, not converted from dp, so the divider stays one pixel thick
        // on every density.
        addView(mDividerView, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 页面内容不延伸到状态栏下时，不需要状态栏占位 */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof Activity) {
            android.view.Window window = ((Activity) getContext()).getWindow();
            // The window counts as drawing under the status bar when either the translucent-status
            // window flag or the layout-fullscreen UI flag is set; otherwise the spacer is hidden.
            boolean translucent = (window.getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                    || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
            if (!translucent) {
                mStatusBarPlaceHolder.setVisibility(GONE);
            }
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; a result of 0 means it was not found, and the
        // method then returns 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    /** 右侧文字菜单；空文字时隐藏 */
    public void setRightText(String text) {
        mTvRight.setText(text);
        // Null or empty text hides the menu; any other text shows it.
        mTvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightIcon(int resId) {
        mIvRight.setImageResource(resId);
        mIvRight.setVisibility(VISIBLE);
    }

    public void showBackIcon() {
        mIvBack.setVisibility(VISIBLE);
    }

    public void hideBackIcon() {
        mIvBack.setVisibility(GONE);
    }

    /** 在左侧显示文字（如“关闭”）及其点击事件 */
    public void showLeftText(String text, OnClickListener listener) {
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
        mTvLeft.setVisibility(VISIBLE);
        // The 40dp left margin places the text beside a visible back icon; the check uses the
        // icon's visibility at the moment of this call.
        if (mIvBack.getVisibility() == VISIBLE) {
            ((FrameLayout.LayoutParams) mTvLeft.getLayoutParams()).leftMargin = dp(40);
        }
    }

    public void hideLeftText() {
        mTvLeft.setVisibility(GONE);
    }

    public View getDividerView() {
        return mDividerView;
    }

    public View getStatusBarPlaceHolder() {
        return mStatusBarPlaceHolder;
    }

    public void setOnBackClickListener(OnTopBarBackClickListener listener) {
        mOnBackClickListener = listener;
    }

    public void setOnMenuClickListener(OnTopBarMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public interface OnTopBarBackClickListener {
        void onClickBack();
    }

    /** 只需重写用到的菜单回调 */
    public static abstract class OnTopBarMenuClickListener {
        public void onClickTextMenu() {
        }

        public void onClickImageMenu() {
        }
    }
}
