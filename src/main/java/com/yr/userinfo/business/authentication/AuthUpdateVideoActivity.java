/*
 * Gathers two short videos and publishes them together. Each preview slot opens the picker with
 * its slot number (1 or 2) as the request code. onActivityResult checks the size, shows the
 * preview and uploads the file at once. The server's reply to that upload fills videoUrl1 or
 * videoUrl2. submit only proceeds once both are filled, then sends them to publishVideo and closes
 * on success. An "error" extra shows a rejection popup when the screen opens.
 */
package com.yr.userinfo.business.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.tool.YRGlideUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetVideoFileNameFromAuthRespBean;
import com.yr.userinfo.business.authentication.pop.ErrorTipsPop;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthUpdateVideoActivity extends YRBaseActivity {
    private String errortext;
    private ImageView iv_image1;
    private ImageView iv_image2;
    /**
     * Local paths of the most recently picked video for each slot, starting as "".
     */
    private String compressPath1 = "";
    private String compressPath2 = "";

    /**
     * Server-returned video values from per-slot uploads. Each stays "" until its upload succeeds,
     * and a failed upload leaves the earlier value in place.
     */
    private String videoUrl1 = "";
    private String videoUrl2 = "";

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_update_video;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        errortext = intent.getStringExtra("error");

        if (!TextUtils.isEmpty(errortext))
            new ErrorTipsPop(this, errortext, "非常抱歉，您的才艺视频审核未通过！").show();

        iv_image1 = findViewById(R.id.iv_image1);
        iv_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImg(1);
            }
        });

        iv_image2 = findViewById(R.id.iv_image2);
        iv_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectImg(2);
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit(){
        // Both slots must hold a server value. For example, if slot 1 has finished uploading but
        // slot 2 is still uploading or failed, submission is blocked with a toast.
        if (TextUtils.isEmpty(videoUrl1)) {
            toastMessage("请先选择2个才艺视频");
            return;
        }
        if (TextUtils.isEmpty(videoUrl2)) {
            toastMessage("请先选择2个才艺视频");
            return;
        }
        showLoadingView();

        // The raw response passes through RxUtil.handleResponseEx before reaching handleResult or
        // handleException below.
        UserInfoModuleApi.publishVideo(videoUrl1,videoUrl2).map(RxUtil.<Void>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String message) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(Void bean) {
                        hideLoadingView();
                        toastMessage("提交成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    // Request code 1 fills slot 1, and any other code is treated as slot 2.
                    if (requestCode == 1) {
                        // The path is stored before the 50 MB check, so an oversized pick replaces
                        // compressPath1 but is neither previewed nor uploaded, and videoUrl1 keeps
                        // its earlier value.
                        compressPath1 = selectList.get(0).getPath();
                        File file = new File(compressPath1);
                        if (file.length() > 50 * 1024 * 1024) {
                            toastMessage("视频大小不能超过50M");
                            return;
                        }
                        YRGlideUtil.displayImage(mContext, file.toString(), iv_image1);
                        uploadVideo(compressPath1,1);
                    } else {
                        compressPath2 = selectList.get(0).getPath();
                        File file = new File(compressPath2);
                        if (file.length() > 50 * 1024 * 1024) {
                            toastMessage("视频大小不能超过50M");
                            return;
                        }
                        YRGlideUtil.displayImage(mContext, file.toString(), iv_image2);
                        uploadVideo(compressPath2,2);
                    }
                }
            }
        }
    }

    private void showSelectImg(int requestCode) {
        // The slot number passed in becomes the request code that onActivityResult uses to route
        // the result.
        PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).previewVideo(true).videoMaxSecond(20).videoMinSecond(5).recordVideoSecond(20).minSelectNum(1).maxSelectNum(1).forResult(requestCode);
    }

    /**
     * index 1 writes the result into videoUrl1; any other index writes into videoUrl2.
     */
    private void uploadVideo(String filePath,int index) {
        if (TextUtils.isEmpty(filePath)) {
            toastMessage("请先选择2个才艺视频");
            return;
        }
        showLoadingView();
        File file = new File(filePath);
        String filename = file.getName();
        try {
            // The name is URL-encoded as UTF-8 for the multipart header. If encoding throws, the
            // raw file name is kept.
            filename = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The file is sent under the form field "video" as application/octet-stream.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("video", filename, RequestBody.create((MediaType.parse("application/octet-stream")), file));

        showLoadingView();
        UserInfoModuleApi.uploadVideo(filePart).map(RxUtil.<GetVideoFileNameFromAuthRespBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetVideoFileNameFromAuthRespBean>(this){

                    @Override
                    public void handleException(Throwable e, String errorCode, String message) {
                        hideLoadingView();
                        // The message from the failed upload is shown, and that slot's server
                        // value is left as it was.
                        toastMessage(message);
                    }

                    @Override
                    public void handleResult(GetVideoFileNameFromAuthRespBean bean) {
                        hideLoadingView();

                        // Only here does a slot become ready for submit, using the value returned
                        // by getVideo.
                        if (index==1)
                            videoUrl1 = bean.getVideo();
                        else
                            videoUrl2 = bean.getVideo();
                    }
                });
    }
}
