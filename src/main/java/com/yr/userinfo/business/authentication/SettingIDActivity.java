/*
 * Lets the user fill in and submit real-name identity verification: a name, an ID number and three
 * ID-card photos (national-emblem side, portrait side and hand-held). On start it fetches any
 * existing verification record, fills in the text fields and images, and keeps the server-side
 * photo paths in the three URL fields. It shows a rejection popup when that record carries a
 * remark. Tapping a photo opens a single-image gallery picker; the picked compressed file is shown
 * at once and uploaded, and a successful upload replaces the matching URL field. Text fields are
 * edited in ModifyActivity, and submit sends everything only when all three URLs, the name and the
 * ID number are present.
 */
package com.yr.userinfo.business.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.YRBaseBizAppLike;
import com.yr.base.bean.GetUpdateImageRespBean;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.router.Router;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetAuthRealNameUserinfoRespBean;
import com.yr.userinfo.business.authentication.pop.ErrorTipsPop;
import com.yr.userinfo.business.child.editmydata.ModifyActivity;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 描述：实名认证
 */
public class SettingIDActivity extends YRBaseActivity implements View.OnClickListener {
    /**
     * Name and ID number are read back from these views by submit; the union ID view is only
     * displayed and its text is never sent.
     */
    TextView nameView;
    TextView identNumberView;
    TextView unionIdView;
    ImageView backPhotoView;
    ImageView frontPhotoView;
    ImageView handPhotoView;
    /**
     * Server-side photo paths (not the _abs variants used for display), set either by initData
     * from the existing record or by a successful upload; submit refuses to send while any of them
     * is empty.
     */
    String backPhotoUrl;
    String frontPhotoUrl;
    String handPhotoUrl;

    /**
     * Appended to the H5 server base from YRBaseBizAppLike to build the protocol page URL opened
     * in the web-view route.
     */
    private static String H5_MIYUE_GODDESS_AUTHENTICATION_PROTOCOL = "/protocol.html";

    /**
     * Collects the subscriptions of in-flight image uploads so onDestroy can dispose of them all
     * at once.
     */
    private final CompositeDisposable uploadDisposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_setting_id;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // initView must run first because initData's response handler writes into the views it
        // looks up.
        initView();
        initData();
    }

    /**
     * 获取实名认证信息
     */
    public void initData() {
        // The loading view is hidden in both handleResult and handleException, so it never stays
        // on screen after the request ends.
        showLoadingView();
        UserInfoModuleApi.getRealNameAuth()
                .map(RxUtil.<GetAuthRealNameUserinfoRespBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetAuthRealNameUserinfoRespBean>(this) {
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable ex, String code, String msg) {
                        // On failure only the loading view goes away; the form stays blank and
                        // editable.
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(GetAuthRealNameUserinfoRespBean getAuthRealNameUserinfoRespBean) {
                        hideLoadingView();
                        // Each field is applied only when non-empty, so a partial record leaves
                        // the other views at their layout defaults.
                        if (getAuthRealNameUserinfoRespBean != null) {
                            if (!TextUtils.isEmpty(getAuthRealNameUserinfoRespBean.getBack_ident_photo())) {
                                // The image is loaded from the absolute URL, but the relative
                                // value is stored because that is what submit sends.
                                YRGlideUtil.displayImage(SettingIDActivity.this, getAuthRealNameUserinfoRespBean.getBack_ident_photo_abs(), backPhotoView);
                                backPhotoUrl = getAuthRealNameUserinfoRespBean.getBack_ident_photo();
                            }

                            if (!TextUtils.isEmpty(getAuthRealNameUserinfoRespBean.getFront_ident_photo())) {
                                YRGlideUtil.displayImage(SettingIDActivity.this, getAuthRealNameUserinfoRespBean.getFront_ident_photo_abs(), frontPhotoView);
                                frontPhotoUrl = getAuthRealNameUserinfoRespBean.getFront_ident_photo();
                            }

                            if (!TextUtils.isEmpty(getAuthRealNameUserinfoRespBean.getHand_ident_photo())) {
                                YRGlideUtil.displayImage(SettingIDActivity.this, getAuthRealNameUserinfoRespBean.getHand_ident_photo_abs(), handPhotoView);
                                handPhotoUrl = getAuthRealNameUserinfoRespBean.getHand_ident_photo();
                            }

                            if (!TextUtils.isEmpty(getAuthRealNameUserinfoRespBean.getName())) {
                                nameView.setText(getAuthRealNameUserinfoRespBean.getName());
                            }

                            if (!TextUtils.isEmpty(getAuthRealNameUserinfoRespBean.getIdent_number())) {
                                identNumberView.setText(getAuthRealNameUserinfoRespBean.getIdent_number());
                            }

                            // A non-empty remark is shown as the rejection reason in a popup with
                            // a fixed heading.
                            if (!TextUtils.isEmpty(getAuthRealNameUserinfoRespBean.getRemark())) {
                                ErrorTipsPop errorTipsPop = new ErrorTipsPop(SettingIDActivity.this, getAuthRealNameUserinfoRespBean.getRemark(),"非常抱歉，您的基本信息审核未通过！");
                                errorTipsPop.show();
                            }
                        }
                    }
                });
    }

    /**
     * image1, image2 and image3 are the back, front and hand-held photos; onClick ties them to
     * request codes 11, 12 and 13.
     */
    public void initView() {
        backPhotoView = findViewById(R.id.image1);
        frontPhotoView = findViewById(R.id.image2);
        handPhotoView = findViewById(R.id.image3);
        nameView = findViewById(R.id.name);
        identNumberView = findViewById(R.id.card);
        unionIdView = findViewById(R.id.tv_union_id);
        findViewById(R.id.union_id);
        findViewById(R.id.union_id).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.real_name).setOnClickListener(this);
        findViewById(R.id.id_card).setOnClickListener(this);
        findViewById(R.id.image1).setOnClickListener(this);
        findViewById(R.id.image2).setOnClickListener(this);
        findViewById(R.id.image3).setOnClickListener(this);
        findViewById(R.id.iv_submit).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or editor returns here without changing anything.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        // The "content" extra carries the edited text for codes 1 to 3; the picker branches ignore
        // it.
        String content = data.getStringExtra("content");
        // Codes 1, 2 and 3 come from ModifyActivity (name, ID number, union ID), and codes 11, 12
        // and 13 come from the picker (back, front, hand-held). For example, a photo picked after
        // tapping image2 arrives as 12, is shown in frontPhotoView and uploaded with 12, so
        // frontPhotoUrl is the field updated.
        switch (requestCode) {
            case 1:
                if (!TextUtils.isEmpty(content)) {
                    nameView.setText(content);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(content)) {
                    identNumberView.setText(content);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(content)) {
                    unionIdView.setText(content);
                }
                break;
            case 11: {
                // The picker runs in single-selection mode, so only the first entry is used, and
                // the compressed path is taken because compression is turned on.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    // The preview shows the local file at once, but the URL field changes only
                    // when the upload succeeds. Until then, submit uses the previous path, or
                    // blocks if there is none.
                    backPhotoView.setImageURI(Uri.fromFile(new File(selectList.get(0).getCompressPath())));
                    uploadImage(selectList.get(0).getCompressPath(), 11);
                }
                break;
            }
            case 12: {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    frontPhotoView.setImageURI(Uri.fromFile(new File(selectList.get(0).getCompressPath())));
                    uploadImage(selectList.get(0).getCompressPath(), 12);
                }
                break;
            }
            case 13: {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    handPhotoView.setImageURI(Uri.fromFile(new File(selectList.get(0).getCompressPath())));
                    uploadImage(selectList.get(0).getCompressPath(), 13);
                }
                break;
            }
        }
    }

    /**
     * Opens the gallery for images only, one at a time with compression, and delivers the result
     * to onActivityResult under the given request code.
     */
    private void showSelectImg(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .forResult(requestCode);
    }

    @Override
    protected void onDestroy() {
        // Pending uploads are disposed before the activity is torn down, so their callbacks no
        // longer toast or write the URL fields.
        uploadDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; the network calls are made directly in this activity.
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.image1) {
            // 上传背面照片
            showSelectImg(11);
        } else if (id == R.id.image2) {
            // 上传正面照片
            showSelectImg(12);
        } else if (id == R.id.image3) {
            // 上传手持身份证照片
            showSelectImg(13);
        } else if (id == R.id.real_name) {
            // 真实姓名
            intent = new Intent(this, ModifyActivity.class);
            // The same code is sent both as an extra and as the request code that selects the
            // branch in onActivityResult.
            intent.putExtra("requestCode", 1);
            startActivityForResult(intent, 1);
        } else if (id == R.id.id_card) {
            // 身份证号
            intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("requestCode", 2);
            startActivityForResult(intent, 2);
        } else if (id == R.id.union_id) {
            // 联合ID
            intent = new Intent(this, ModifyActivity.class);
            intent.putExtra("requestCode", 3);
            startActivityForResult(intent, 3);
        } else if (id == R.id.tv_protocol) {
            // The URL is the H5 server base plus the protocol path, passed as the "url" value to
            // the web-view route.
            String url = YRBaseBizAppLike.getInstance().getH5Server() + H5_MIYUE_GODDESS_AUTHENTICATION_PROTOCOL;
            Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/web_view/index")
                    .withString("url", url).navigation(this);
        } else if (id == R.id.iv_submit) {
            submit();
        }
    }

    private void submit() {
        // Checks run in order: back photo, front photo, hand-held photo, then the text fields;
        // only the first failing check shows a toast.
        String name = nameView.getText().toString();
        String identNumber = identNumberView.getText().toString();
        if (TextUtils.isEmpty(backPhotoUrl)) {
            toastMessage("国徽面图例上传失败，请重新上传");
            return;
        }
        if (TextUtils.isEmpty(frontPhotoUrl)) {
            toastMessage("人像面图例上传失败，请重新上传");
            return;
        }
        if (TextUtils.isEmpty(handPhotoUrl)) {
            toastMessage("手持身份证图例上传失败，请重新上传");
            return;
        }

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identNumber)) {
            toastMessage("数据不能为空");
            return;
        }

        showLoadingView();
        UserInfoModuleApi.authRealName(name, identNumber, backPhotoUrl, frontPhotoUrl, handPhotoUrl)
                .map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(null) {
                    @Override
                    public void handleResult(Void bean) {
                        hideLoadingView();
                        toastMessage("提交成功");
                        // Success closes the screen; on failure it stays open with the server's
                        // message, so the user can correct the data and submit again.
                        finish();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String errorMsg) {
                        hideLoadingView();
                        toastMessage(errorMsg);
                    }
                });
    }

    /**
     * Sends the file as multipart part "images" with an octet-stream body; requestCode decides
     * which URL field receives the returned path.
     */
    private void uploadImage(String filePath, final int requestCode) {
        File file = new File(filePath);
        String fileName = file.getName();
        try {
            // The file name is URL-encoded as UTF-8 for the multipart header (a space becomes
            // "+"); if encoding fails, the raw name assigned above is kept.
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        UserInfoModuleApi.uploadHandPhoto(MultipartBody.Part.createFormData("images", fileName, requestBody))
                .subscribe(new Observer<BaseNewRespBean<GetUpdateImageRespBean>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // Registered so onDestroy can cancel the upload if the screen closes
                        // first.
                        uploadDisposables.add(d);
                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<GetUpdateImageRespBean> materialRespNewBean) {
                        if (null == materialRespNewBean) {
                            YRToastUtil.showMessage(mContext, R.string.net_network_error);
                            return;
                        }
                        // The server message is toasted for every response, whether or not it
                        // succeeded.
                        YRToastUtil.showMessage(mContext, materialRespNewBean.getMessage());
                        // Only code 200 stores the returned path; any other code leaves the
                        // previous value in place.
                        if (200 == materialRespNewBean.getCode()) {
                            GetUpdateImageRespBean getUpdateImageRespBean = materialRespNewBean.getData();
                            if (11 == requestCode) {
                                backPhotoUrl = getUpdateImageRespBean.getImages();
                            } else if (12 == requestCode) {
                                frontPhotoUrl = getUpdateImageRespBean.getImages();
                            } else {
                                handPhotoUrl = getUpdateImageRespBean.getImages();
                            }

                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // A network failure only shows a toast; the URL field keeps its earlier
                        // value, which the submit checks still rely on.
                        YRToastUtil.showMessage(mContext, R.string.net_network_error);
                    }

                    // Completion needs no handling, because onNext has already applied the result.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
