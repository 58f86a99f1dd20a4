/*
 * Lets the user pick one gallery image, cropped square and compressed, previews it, and uploads it
 * as the live room cover. The compressed path is kept in compressPath between the picker result
 * and the submit tap, and submitting before a pick shows a toast instead. On success the string
 * the server returns goes back to the caller as the "CoverPath" extra with RESULT_OK and the
 * activity finishes. On any failure a review-notice dialog is shown and the activity stays open so
 * the user can pick again.
 */
package com.yr.agora.business.openliveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.agora.R;
import com.yr.agora.api.AgoraModuleApi;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.TopBarView;
import com.yr.uikit.dialog.YRAlertDialog;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Description:修改封面
 */
public class UpdateLiveRoomCoverActivity extends YRBaseActivity {

    private ImageView iv_image;
    private TopBarView title_layout;
    private TextView tv_tips;
    /**
     * Set only in onActivityResult from the picker's compressed output; it stays null until an
     * image is chosen, a state uploadAlbum rejects.
     */
    private String compressPath;
    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_liveroom_cover_update;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; the upload is run directly from this activity.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        getIntent();
        iv_image = findViewById(R.id.iv_image);
        title_layout = findViewById(R.id.title_layout);
        tv_tips = findViewById(R.id.tv_tips);
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImg();
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever was picked last; a null or empty path is caught at the top of
                // uploadAlbum.
                uploadAlbum(compressPath);
            }
        });
    }

    private void showSelectImg() {
        // Single selection with a 1:1 crop and compression on, so the result holds one image whose
        // compressed path onActivityResult reads.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .forResult(1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (null == list) {
                return;
            }
            // In single-selection mode the first entry is the chosen image.
            LocalMedia localMedia = list.get(0);
            compressPath = localMedia.getCompressPath();
            // The preview shows the same compressed file that will be uploaded.
            YRGlideUtil.displayImage(this, compressPath, iv_image);
        }
    }

    private void uploadAlbum(String path) {
        if (TextUtils.isEmpty(path)) {
            toastMessage("请先选择封面图");
            return;
        }
        // Both subscriber callbacks hide this loading view again.
        showLoadingView();
        File file = new File(path);
        String filename = file.getName();
        // URL-encodes the name so non-ASCII characters survive in the form part header; for
        // example "a b.jpg" becomes "a+b.jpg". If the charset is rejected, the raw name from above
        // is kept.
        try {
            String encodeFilename = URLEncoder.encode(file.getName(), "UTF-8");
            filename = encodeFilename;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The form field name is "file", and the whole file is sent as the part body.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", filename, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Disposable disposable = AgoraModuleApi.setLiveRoomCover(part)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<String>(this) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        // Every failure, whatever errorCode and errorMsg hold, ends in the same
                        // cover-not-approved dialog; both button handlers are empty.
                        hideLoadingView();
                        new YRAlertDialog
                                .Builder(mContext)
                                .setTitle("开播提醒")
                                .setMessage("您提交的封面未通过审核，请重新提交或联系运营重新审核")
                                .setPositiveButton("确定")
                                .setNegativeButton("取消")
                                .setMessageGravity(Gravity.CENTER)
                                .setOnClickListener(new YRAlertDialog.OnClickListener() {
                                    @Override
                                    public void onNegClick() {

                                    }

                                    @Override
                                    public void onPosClick() {

                                    }
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    // The result string is passed back unchanged to whoever started this activity
                    // for a result.
                    @Override
                    public void handleResult(String s) {
                        hideLoadingView();
                        Intent mintent = new Intent();
                        mintent.putExtra("CoverPath", s);
                        setResult(RESULT_OK, mintent);
                        finish();
                    }
                });
    }
}
