/*
 * Shows one level-card reward in a dialog with its icon, title and remark, plus two ways to close
 * it. Rewards of type "6" that carry an animation URL also get a button that downloads and plays
 * an SVGA animation in an overlay. The constructor only stores the context and entity; views are
 * looked up and filled in onCreate. The animation is fetched again on every tap of the button. The
 * overlay is shown before parsing starts and hidden again when playback finishes or the URL or
 * download fails.
 */
package com.yr.pay.welfare.levelwelfare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yr.pay.R;
import com.yr.pay.bean.LevelCardBean;
import com.yr.tool.YRGlideUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 卡片礼物详情
 */
public class CardGiftDetailsDialog extends Dialog {
    Context context;
    /**
     * Reward being shown; it is read in onCreate and again inside the animation click handler, so
     * it must be non-null.
     */
    private LevelCardBean.RewardListEntity mRewardEntity;

    /**
     * Kept as a field so the parse callback, which runs after onCreate has returned, can reach the
     * player view.
     */
    SVGAImageView svgaImageView;

    public CardGiftDetailsDialog(Context context, LevelCardBean.RewardListEntity rewardListEntity) {
        super(context, R.style.pop_base_dialog);

        this.context = context;
        mRewardEntity = rewardListEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog window do not close it; closing goes only through the two
        // click targets below.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_dialog_card_gift_details);

        YRGlideUtil.displayImage(context, mRewardEntity.getIcon(), (ImageView) findViewById(R.id.iv_gift_pic));

        TextView tvGiftName = findViewById(R.id.tv_gift_name);
        TextView tvGiftRemark = findViewById(R.id.tv_gift_remark);
        TextView tvViewAnim = findViewById(R.id.tv_view_anim);
        RelativeLayout flSvgBg = findViewById(R.id.fl_svg_bg);
        svgaImageView = findViewById(R.id.svga_gift_image);

        tvGiftName.setText(mRewardEntity.getTitle());
        tvGiftRemark.setText(mRewardEntity.getRemark());

        // 关闭
        findViewById(R.id.iv_gift_close).setOnClickListener(view -> dismiss());
        // Tapping the card background also closes the dialog, so the close icon is not the only
        // exit.
        findViewById(R.id.rl_card_bg).setOnClickListener(v -> dismiss());

        // 播放动画
        if("6".equals(mRewardEntity.getType()) && !TextUtils.isEmpty(mRewardEntity.getAnimation())){

            tvViewAnim.setVisibility(View.VISIBLE);

            tvViewAnim.setOnClickListener(v -> {
                try {
                    // The overlay becomes visible before the download starts, so it covers the
                    // card while the animation loads.
                    flSvgBg.setVisibility(View.VISIBLE);
                    final SVGAParser parser = new SVGAParser(getContext());
                    // A malformed URL throws here, before any parse starts, and lands in the catch
                    // below, which hides the overlay.
                    final URL url = new URL(mRewardEntity.getAnimation());
                    parser.parse(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImageView.setImageDrawable(drawable);
                            // Playback starts before the callback is attached. Only onFinished
                            // acts, making the overlay INVISIBLE rather than GONE, so it keeps its
                            // layout space.
                            svgaImageView.startAnimation();

                            svgaImageView.setCallback(new SVGACallback() {
                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onRepeat() {

                                }

                                @Override
                                public void onFinished() {
                                    flSvgBg.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onStep(int frame, double percentage) {

                                }


                            });
                        }

                        @Override
                        public void onError() {
                            // On a failed download or parse the overlay is removed entirely and
                            // nothing plays.
                            flSvgBg.setVisibility(View.GONE);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    flSvgBg.setVisibility(View.GONE);
                }
            });

        }else {
            tvViewAnim.setVisibility(View.GONE);
        }

    }

}
