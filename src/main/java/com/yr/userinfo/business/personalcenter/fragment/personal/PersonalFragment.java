/*
 * Shows the profile tab: nickname, numeric id, gender and signature. showData runs both when the
 * view is set up and whenever setData pushes new data. It returns early until both the view and
 * the data exist, so whichever of the two arrives second fills the screen.
 */
package com.yr.userinfo.business.personalcenter.fragment.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseContract;
import com.yr.base.mvp.YRBaseFragment;
import com.yr.userinfo.R;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;

/**
 * 个人主页“资料”标签：昵称、ID、性别、签名。数据由 PersonalCenterActivity 通过 setData 推进来
 */
public class PersonalFragment extends YRBaseFragment<YRBaseContract.BasePresenter> {

    /**
     * Kept so that data pushed before the view exists is shown once initEventAndData runs.
     */
    private UserInfo mUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_personal_data;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        showData();
    }

    /**
     * @param showPrice 看的人不是女神
     * @param oneSelf   自己的主页
     */
    public void setData(UserInfo userInfo, boolean showPrice, boolean oneSelf) {
        mUserInfo = userInfo;
        showData();
    }

    /**
     * Gender 1 is shown as "男" and every other value as "女"; the id is shown as text through
     * String.valueOf.
     */
    private void showData() {
        View root = mContentView;
        // Stops here if the view is not inflated yet or no data has arrived; the later of the two
        // calls does the filling.
        if (root == null || mUserInfo == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.tv_data_nickname)).setText(mUserInfo.getNickname());
        ((TextView) root.findViewById(R.id.tv_data_id)).setText(String.valueOf(mUserInfo.getUser_id()));
        ((TextView) root.findViewById(R.id.tv_data_gender)).setText(mUserInfo.getGender() == 1 ? "男" : "女");
        ((TextView) root.findViewById(R.id.tv_data_sign)).setText(mUserInfo.getPer_sign());
    }
}
