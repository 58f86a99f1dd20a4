/*
 * Builds one membership-tier page from the payment plan, member info and level passed in by
 * newInstance. initEventAndData runs three steps in a fixed order: initArgument fills the fields,
 * initView finds the views and creates the adapter, and initData fills them. That order matters
 * because initView reads mPaymentData, and initPower needs mAdapter and mTvPowerNum. The page
 * shows a member card when the current membership matches this tier; otherwise it shows a
 * promotion block with the privilege count and the saving. Tapping an active privilege opens a
 * dialog whose confirm button starts payment in the host activity.
 */
package com.yr.pay.bemizuvip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.base.util.AppStringUtil;
import com.yr.pay.R;
import com.yr.pay.bean.MizuInfo;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.pay.bean.VipPowerBean;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.usermanager.model.AppImageInfoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MiZuVipFragment extends YRBaseFragment implements BaseQuickAdapter.OnItemClickListener {

    public static final String PAYMENT = "payment";
    public static final String MIZU_INFO = "mizu_info";
    public static final String POSITION = "mizu_position";

    private RecyclerView mRvPower; // 特权列表
    private YRCircleImageView mAvatar;//头像
    private TextView mEndTime; //截止时间
    private TextView mTvNickname; //昵称
    private ImageView mIvLevel;
    private TextView mTvPowerNum;
    private List<VipPowerBean> mVipPowers; // 会员特权
    private VipPowerAdapter mAdapter;
    /**
     * Counts the active privileges out of nine. It starts at five and initPower adds one for each
     * notice flag that is not 2.
     */
    private int mPowerNum;// 特权提示个数
    private RiceInfoBean.Payment mPaymentData;
    private MizuInfo mMizuInfo;
    /**
     * Tier number read from the POSITION argument. Values 1 to 4 pick the matching level and
     * package images. Other values fall back to the level-1 image and leave the package image
     * unchanged.
     */
    private int mLevel;
    private ConstraintLayout mLevelLayout;
    private LinearLayout mTipLayout;
    private TextView mTipPowerNum;
    private TextView mTipSave;
    private ImageView mIvPackage;
    private ImageView im_mzcz;// 充值福利

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_mizu_vip;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initArgument();
        initView();
        initData();
        
    }

    /**
     * getArguments() is used without a null check, so the fragment should be created through
     * newInstance.
     */
    private void initArgument() {
        Bundle bundle = getArguments();
        mPaymentData = bundle.getParcelable(PAYMENT);
        mMizuInfo = bundle.getParcelable(MIZU_INFO);
        mLevel = bundle.getInt(POSITION, 0);
    }

    private void initData() {

        initPower();
        // The tier is compared with mizuInfo.getLevel() in showUserInfo to decide whether the
        // member card or the tip block is shown.
        switch (mLevel) {
            case 1:
                YRGlideUtil.displayImage(getActivity(), R.mipmap.uikit_ic_mizu_level_1, mIvLevel);
                break;
            case 2:
                YRGlideUtil.displayImage(getActivity(), R.mipmap.uikit_ic_mizu_level_2, mIvLevel);
                break;
            case 3:
                YRGlideUtil.displayImage(getActivity(), R.mipmap.uikit_ic_mizu_level_3, mIvLevel);
                break;
            case 4:
                YRGlideUtil.displayImage(getActivity(), R.mipmap.uikit_ic_mizu_level_4, mIvLevel);
                break;
            default:
                YRGlideUtil.displayImage(getActivity(), R.mipmap.uikit_ic_mizu_level_1, mIvLevel);
                break;
        }
        // This must run after initPower, because the tip block shows mPowerNum and is only correct
        // once the count is final.
        showUserInfo(mMizuInfo);
    }

    /**
     * Adds nine entries in type order 1 to 9. Types 1 to 5 are always present and counted. Types 6
     * to 9 depend on a payment flag: a value of 2 adds the bean with a fourth argument of false
     * and a plain icon, and leaves the count unchanged. Any other value adds the "_normal" icon
     * and counts the entry.
     */
    private void initPower() {

        mPowerNum = 5;
        mVipPowers = new ArrayList<>();

        mVipPowers.add(new VipPowerBean(1, AppStringUtil.getInstance().getAppClan() + "标识", R.mipmap.pay_ic_mz_power_vip));
        mVipPowers.add(new VipPowerBean(2, "私信畅聊", R.mipmap.pay_ic_mz_power_about));
        mVipPowers.add(new VipPowerBean(3, "赠送" + AppStringUtil.getInstance().getAppUserUnit(), R.mipmap.pay_ic_mz_power_mi));
        mVipPowers.add(new VipPowerBean(4, "女神视频", R.mipmap.pay_ic_mz_power_video));
        mVipPowers.add(new VipPowerBean(5, "通话折扣", R.mipmap.pay_ic_mz_power_call));
        // Example: online_notice 2 with the other three flags at 1 gives 5 + 3 = 8, so the label
        // reads "专属特权 8/9".
        if (mPaymentData.getOnline_notice() == 2) {
            mVipPowers.add(new VipPowerBean(6, "上线通知", R.mipmap.pay_ic_mz_power_notice, false));
        } else {
            mPowerNum++;
            mVipPowers.add(new VipPowerBean(6, "上线通知", R.mipmap.pay_ic_mz_power_notice_normal));
        }

        if (mPaymentData.getRecharge_notice() == 2) {
            mVipPowers.add(new VipPowerBean(7, "充值隐身", R.mipmap.pay_ic_mz_power_up, false));
        } else {
            mPowerNum++;
            mVipPowers.add(new VipPowerBean(7, "充值隐身", R.mipmap.pay_ic_mz_power_up_normal));
        }

        if (mPaymentData.getGift_notice() == 2) {
            mVipPowers.add(new VipPowerBean(8, "礼物隐身", R.mipmap.pay_ic_mz_power_gift, false));
        } else {
            mPowerNum++;
            mVipPowers.add(new VipPowerBean(8, "礼物隐身", R.mipmap.pay_ic_mz_power_gift_normal));
        }

        if (mPaymentData.getHide_notice() == 2) {
            mVipPowers.add(new VipPowerBean(9, "上线隐身", R.mipmap.pay_ic_mz_power_online, false));
        } else {
            mPowerNum++;
            mVipPowers.add(new VipPowerBean(9, "上线隐身", R.mipmap.pay_ic_mz_power_online_normal));
        }

        // mAdapter is created in initView, so initView has to run first or this line throws.
        mAdapter.setNewData(mVipPowers);
        mAdapter.setOnItemClickListener(this);
        mTvPowerNum.setText("专属特权 " + mPowerNum + "/9");
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    private void initView() {
        // mPaymentData must already be set by initArgument, because the title comes from the plan
        // name.
        setTitle(mPaymentData.getName());

        mRvPower = mContentView.findViewById(R.id.recycler_power);

        mAvatar = mContentView.findViewById(R.id.iv_avatar);

        mEndTime = mContentView.findViewById(R.id.tv_end_time);

        mTvNickname = mContentView.findViewById(R.id.tv_nickname);

        mIvLevel = mContentView.findViewById(R.id.iv_level);

        mTvPowerNum = mContentView.findViewById(R.id.tv_power_num);

        mLevelLayout = mContentView.findViewById(R.id.cl_level_layout);

        mTipLayout = mContentView.findViewById(R.id.ll_tip_layout);
        mTipPowerNum = mContentView.findViewById(R.id.tv_tip_power_num);
        mTipSave = mContentView.findViewById(R.id.tv_tip_save);

        mIvPackage = mContentView.findViewById(R.id.iv_package);

        im_mzcz = mContentView.findViewById(R.id.im_mzcz);

        mAdapter = new VipPowerAdapter();
        mRvPower.setAdapter(mAdapter);

        // The recharge banner loads only when both the image info and its recharge part are
        // non-null. If either is null, im_mzcz keeps its layout default.
        AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        if (appImageInfoBean!=null){
            if (appImageInfoBean.getRecharge()!=null){
                YRGlideUtil.displayImage(getActivity(), appImageInfoBean.getRecharge().getMzcz(), im_mzcz);
            }
        }
    }

    /**
     * Stores the arguments under the same three keys that initArgument reads. Position is stored
     * and read back as the tier level.
     */
    public static MiZuVipFragment newInstance(RiceInfoBean.Payment payment, MizuInfo mizuInfo, int position) {
        MiZuVipFragment fragment = new MiZuVipFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PAYMENT, payment);
        bundle.putParcelable(MIZU_INFO, mizuInfo);
        bundle.putInt(POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VipPowerBean vipPowerBean = mAdapter.getItem(position);
        // Entries added with a fourth argument of false are expected to report false here, so
        // tapping them does nothing.
        if (vipPowerBean.isClickable()) {

            showMiZuPowerDialog(vipPowerBean.getType());
        }
    }

    /**
     * The confirm callback casts mActivity to MiZuVipActivity, so this fragment must be hosted by
     * that activity or the click throws ClassCastException.
     */
    public void showMiZuPowerDialog(int type) {

        MiZuPowerDialog mMiZuPowerDialog = MiZuPowerDialog.getInstance(type);
        mMiZuPowerDialog.setOnClickListener(new MiZuPowerDialog.OnClickListener() {
            @Override
            public void onBtnOkClick() {
                ((MiZuVipActivity) mActivity).paySubmit();
            }
        });

        mMiZuPowerDialog.show(getChildFragmentManager(), MiZuPowerDialog.class.getSimpleName());
    }

    /**
     * The member card needs both a matching level and a non-empty end time. A member at a
     * different tier, or one without an expiry, sees the promotion block for this tier instead.
     */
    public void showUserInfo(MizuInfo mizuInfo) {

        if (mLevel == mizuInfo.getLevel() && !TextUtils.isEmpty(mizuInfo.getEndTime())) {
            mLevelLayout.setVisibility(View.VISIBLE);
            mTipLayout.setVisibility(View.GONE);

            YRGlideUtil.displayImage(getActivity(), mizuInfo.getAvatar(), mAvatar);
            mTvNickname.setText(mizuInfo.getNickname());
            mEndTime.setText("有效期至 " + mizuInfo.getEndTime());
        } else {
            mLevelLayout.setVisibility(View.GONE);
            mTipLayout.setVisibility(View.VISIBLE);

            mTipPowerNum.setText(String.valueOf(mPowerNum));
            // Both prices must be numeric strings, or Double.parseDouble throws. Going through
            // BigDecimal avoids binary rounding in the difference, but the result keeps the
            // double's scale. For example, "298" minus "198" gives 298.0 − 198.0 = 100.0, which is
            // shown as "年预计可省100.0元".
            mTipSave.setText("年预计可省" + BigDecimal.valueOf(Double.parseDouble(mPaymentData.getOriginal_price())).subtract(BigDecimal.valueOf(Double.parseDouble(mPaymentData.getPrice()))).toPlainString() + "元");

            switch (mLevel) {
                case 1:
                    mIvPackage.setImageResource(R.mipmap.pay_ic_mizu_package_month);
                    break;
                case 2:
                    mIvPackage.setImageResource(R.mipmap.pay_ic_mizu_package_quarter);
                    break;
                case 3:
                    mIvPackage.setImageResource(R.mipmap.pay_ic_mizu_package_half_year);
                    break;
                case 4:
                    mIvPackage.setImageResource(R.mipmap.pay_ic_mizu_package_year);
                    break;
                default:
                    break;
            }
        }

    }

}
