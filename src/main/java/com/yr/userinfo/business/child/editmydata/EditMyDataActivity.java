/*
 * Shows the user's editable profile fields, reloads them from getModifyInfo on every resume, and
 * routes each row to its own editing page. Nickname, sign, height, weight and birthday return
 * their text to onActivityResult, which saves it with the matching update request and shows the
 * value only after success. The two tag pages return their values, which are shown locally without
 * a save request here. The album, WeChat and QQ pages are started without a result and show up in
 * the next resume refresh. mData holds the last response and supplies the WeChat or QQ value to
 * prefill.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.EditUserData;
import com.yr.userinfo.business.child.tag.MyTagsActivity;
import com.yr.userinfo.business.child.tag.TagsActivity;
import com.yr.userinfo.business.input.InputWXOrQQActivity;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * 编辑我的资料：昵称、签名、身高、体重、生日（在 ModifyActivity 里填，再用 updateModify* 保存），
 * 相册、职业标签、自我标签、微信、QQ 各自打开自己的页面
 */
public class EditMyDataActivity extends YRBaseActivity implements View.OnClickListener {

    /**
     * 打开 ModifyActivity 的请求码，也作为它的 "requestCode"
     */
    private static final int REQUEST_NICKNAME = 4;
    /**
     * Codes 4 to 8 go through modify and are also sent as the "requestCode" extra; 9 and 10 are
     * used only as request codes for the two tag pages.
     */
    private static final int REQUEST_SIGN = 5;
    private static final int REQUEST_HEIGHT = 6;
    private static final int REQUEST_WEIGHT = 7;
    private static final int REQUEST_BIRTHDAY = 8;
    private static final int REQUEST_PROFESSION_TAG = 9;
    private static final int REQUEST_MY_TAGS = 10;

    /**
     * Null until the first getModifyInfo response; onClick falls back to an empty string for
     * WeChat and QQ until it arrives.
     */
    private EditUserData mData;
    /**
     * Sent to MyTagsActivity under "taglist" and shown joined by single spaces.
     */
    private ArrayList<String> mMyTags = new ArrayList<>();
    /**
     * Sent to TagsActivity under "content" and replaced by that page's result.
     */
    private String mProfessionTag;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_edit_my_data;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // All ten rows share this activity as their listener; onClick tells them apart by view id.
        int[] rows = {R.id.ll_edit_nickname, R.id.ll_edit_sign, R.id.ll_edit_height, R.id.ll_edit_weight,
                R.id.ll_edit_birthday, R.id.ll_edit_album, R.id.ll_edit_profession_tag, R.id.ll_edit_my_tags,
                R.id.ll_edit_wechat, R.id.ll_edit_qq};
        for (int id : rows) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed on pages started without a result appear on
        // return. Android delivers onActivityResult before onResume, so after a tag result this
        // refresh overwrites the local tag values with the server's.
        UserInfoModuleApi.getModifyInfo().map(RxUtil.<EditUserData>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<EditUserData>(this) {
                    @Override
                    public void handleResult(EditUserData data) {
                        mData = data;
                        setText(R.id.tv_edit_nickname, data.getNickname());
                        setText(R.id.tv_edit_sign, data.getPer_sign());
                        setText(R.id.tv_edit_height, data.getHeight());
                        setText(R.id.tv_edit_weight, data.getWeight());
                        setText(R.id.tv_edit_birthday, data.getBirthday());
                        setText(R.id.tv_edit_wechat, data.getWechat());
                        setText(R.id.tv_edit_qq, data.getQq());
                        mProfessionTag = data.getProfession_tags();
                        setText(R.id.tv_edit_profession_tag, mProfessionTag);
                        // A null tag list becomes empty, so the join and the extra passed to
                        // MyTagsActivity both work.
                        mMyTags = data.getMy_tags() == null ? new ArrayList<String>() : data.getMy_tags();
                        setText(R.id.tv_edit_my_tags, TextUtils.join(" ", mMyTags));
                    }
                });
    }

    /**
     * Each id passed here has to name a TextView, because of the cast.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The same code serves as the request code and as the extra, so ModifyActivity knows which
     * field it edits and the result comes back under that code.
     */
    private void modify(int requestCode) {
        Intent intent = new Intent(mContext, ModifyActivity.class);
        intent.putExtra("requestCode", requestCode);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_edit_nickname) {
            modify(REQUEST_NICKNAME);
        } else if (id == R.id.ll_edit_sign) {
            modify(REQUEST_SIGN);
        } else if (id == R.id.ll_edit_height) {
            modify(REQUEST_HEIGHT);
        } else if (id == R.id.ll_edit_weight) {
            modify(REQUEST_WEIGHT);
        } else if (id == R.id.ll_edit_birthday) {
            modify(REQUEST_BIRTHDAY);
        } else if (id == R.id.ll_edit_album) {
            startActivity(new Intent(mContext, UploadPhotoAlbumActivity.class));
        } else if (id == R.id.ll_edit_profession_tag) {
            startActivityForResult(new Intent(mContext, TagsActivity.class).putExtra("content", mProfessionTag),
                    REQUEST_PROFESSION_TAG);
        } else if (id == R.id.ll_edit_my_tags) {
            startActivityForResult(new Intent(mContext, MyTagsActivity.class).putStringArrayListExtra("taglist", mMyTags),
                    REQUEST_MY_TAGS);
        } else if (id == R.id.ll_edit_wechat || id == R.id.ll_edit_qq) {
            // One branch serves both fields; wx decides the type extra and which stored value is
            // prefilled.
            boolean wx = id == R.id.ll_edit_wechat;
            Intent intent = new Intent(mContext, InputWXOrQQActivity.class);
            intent.putExtra(InputWXOrQQActivity.EXTRA_KEY_TYPE, wx ? InputWXOrQQActivity.EXTRA_KEY_TYPE_WX
                    : InputWXOrQQActivity.EXTRA_KEY_TYPE_QQ);
            intent.putExtra(InputWXOrQQActivity.EXTRA_KEY_TEXT, mData == null ? "" : (wx ? mData.getWechat() : mData.getQq()));
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or a missing result intent changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The profession tag is only stored and shown here; no save request is sent from this
        // method.
        if (requestCode == REQUEST_PROFESSION_TAG) {
            mProfessionTag = data.getStringExtra("content");
            setText(R.id.tv_edit_profession_tag, mProfessionTag);
            return;
        }
        if (requestCode == REQUEST_MY_TAGS) {
            ArrayList<String> tags = data.getStringArrayListExtra("content");
            // A null tag list keeps the previous tags.
            if (tags != null) {
                mMyTags = tags;
                setText(R.id.tv_edit_my_tags, TextUtils.join(" ", mMyTags));
            }
            return;
        }
        // Passed to the request unchanged; a missing extra gives null.
        final String content = data.getStringExtra("content");
        final int textId;
        Observable<BaseNewRespBean> request;
        // Maps each code to the text view to update and the request to send; any other code
        // returns with no request.
        switch (requestCode) {
            case REQUEST_NICKNAME:
                textId = R.id.tv_edit_nickname;
                request = UserInfoModuleApi.updateModifyNickname(content);
                break;
            case REQUEST_SIGN:
                textId = R.id.tv_edit_sign;
                request = UserInfoModuleApi.updateModifySign(content);
                break;
            case REQUEST_HEIGHT:
                textId = R.id.tv_edit_height;
                request = UserInfoModuleApi.updateModifyHeight(content);
                break;
            case REQUEST_WEIGHT:
                textId = R.id.tv_edit_weight;
                request = UserInfoModuleApi.updateModifyWeight(content);
                break;
            case REQUEST_BIRTHDAY:
                textId = R.id.tv_edit_birthday;
                request = UserInfoModuleApi.updateModifyAge(content);
                break;
            default:
                return;
        }
        // The text view changes only after a successful response, so a failed save keeps the old
        // value. Example: a height result of "170" sends updateModifyHeight("170") and, once it
        // succeeds, sets tv_edit_height to "170".
        request.map(RxUtil.<BaseNewRespBean>handleResponseMessage())
                .subscribeWith(new CommObservableSubscriber<BaseNewRespBean>(this) {
                    @Override
                    public void handleResult(BaseNewRespBean resp) {
                        toastMessage(resp.getMessage());
                        setText(textId, content);
                    }
                });
    }
}
