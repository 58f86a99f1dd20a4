/*
 * Uploads one media file for review: a cover image when the "type" extra is anything but 2, a
 * short video when it is 2. Tapping the preview opens the picker. Its result comes back through
 * onActivityResult, which stores the chosen path in compressPath and shows it. The submit button
 * then sends that path as a multipart upload to the endpoint for the current type. When an "error"
 * extra is present, a popup shows the rejection reason on open. A response code of 200 closes the
 * screen, and any other code only shows the server message.
 */
package com.yr.userinfo.business.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.YRGlideUtil;
import com.yr.tool.YRToastUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.business.authentication.pop.ErrorTipsPop;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AuthUpdateActivity extends YRBaseActivity {
    /**
     * Only the value 2 selects video mode. Every other value, including the default 0 when the
     * extra is absent, selects image mode, which also fixes the picker request code used in
     * showSelectImg.
     */
    private int type;
    private String errortext;
    private TopBarView title_layout;
    private ImageView iv_image;
    private TextView tv_tips;
    /**
     * Null until a pick succeeds. It holds the original file path for a video and the compressed
     * file path for an image. Both upload methods refuse to run while it is null or empty.
     */
    private String compressPath;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication_update;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        errortext = intent.getStringExtra("error");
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
                if (type == 2)
                    uploadVideo(compressPath);
                else
                    uploadAlbum(compressPath);
            }
        });

        if (type == 2) {
            title_layout.setTitle("口播视频");
            tv_tips.setText("上传或拍摄本人合规视频；要求清晰可辨无水印。本视频用于封面，展示在视频接通封面上。");
        }

        if (!TextUtils.isEmpty(errortext)) {
            if (type == 2)
                new ErrorTipsPop(this, errortext, "非常抱歉，您的口播视频审核未通过！").show();
            else
                new ErrorTipsPop(this, errortext, "非常抱歉，您的封面审核未通过！").show();
        }
    }

    private void showSelectImg() {
        // The request code is 2 for video and 1 for image, which is how onActivityResult tells
        // them apart. Videos are limited to a single pick of 5 to 20 seconds. Images are
        // compressed and cropped to a 1:1 ratio.
        if (type == 2)
            PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).previewVideo(true).videoMaxSecond(20).videoMinSecond(5).recordVideoSecond(20).minSelectNum(1).maxSelectNum(1).forResult(2);
        else
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).compress(true).enableCrop(true).withAspectRatio(1, 1).minSelectNum(1).imageSpanCount(4).selectionMode(PictureConfig.SINGLE).forResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null) {
                    // Any request code other than 2 is handled as an image result.
                    if (requestCode == 2) {
                        // Reads only the first item, relying on the picker returning at least one
                        // because minSelectNum(1) was requested.
                        String videoPath = selectList.get(0).getPath();
                        File file = new File(videoPath);
                        // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A larger file returns
                        // before compressPath is set, so any earlier valid selection is still the
                        // one that gets submitted.
                        if (file.length() > 50 * 1024 * 1024) {
                            toastMessage("视频大小不能超过50M");
                            return;
                        }
                        compressPath = videoPath;
                        YRGlideUtil.displayImage(mContext, file.toString(), iv_image);
                    } else {
                        // Uses the compressed path because compress(true) was requested for
                        // images.
                        compressPath = selectList.get(0).getCompressPath();
                        YRGlideUtil.displayImage(mContext, compressPath, iv_image);
                    }
                }
            }
        }
    }

    private void uploadAlbum(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            toastMessage("请先选择封面图");
            return;
        }
        // The loading view opened here is closed in both the success and the error consumer.
        showLoadingView();
        File file = new File(filePath);
        String filename = file.getName();
        // The name is URL-encoded as UTF-8 for the multipart header, so "a b.jpg" becomes
        // "a+b.jpg". If encoding throws, the raw name from the line above is kept.
        try {
            filename = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Sends the file under the form field "images" as application/octet-stream, with the body
        // read from the file on disk.
        MultipartBody.Part file1Parts = MultipartBody.Part.createFormData("images", filename, RequestBody.create((MediaType.parse("application/octet-stream")), file));
        UserInfoModuleApi.updateCallImage(file1Parts)
                .subscribe(new Consumer<BaseNewRespBean>() {
                    @Override
                    public void accept(BaseNewRespBean respBean) throws Exception {
                        hideLoadingView();
                        // A null response is reported as a network error, the same as a thrown
                        // error.
                        if (respBean == null) {
                            YRToastUtil.showMessage(mContext, R.string.net_network_error);
                            return;
                        }
                        // The server message is shown for every non-null response, but only code
                        // 200 closes the screen. On any other code the selection remains and the
                        // user can submit again.
                        toastMessage(respBean.getMessage());
                        if (respBean.getCode() == 200) {
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingView();
                        YRToastUtil.showMessage(mContext, R.string.net_network_error);
                    }
                });
    }

    /**
     * Same request and response handling as uploadAlbum, but it sends to the video endpoint.
     */
    private void uploadVideo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            toastMessage("请先选择口艺视频");
            return;
        }
        showLoadingView();

        if (TextUtils.isEmpty(filePath)) {
            toastMessage("请先选择封面图");
            return;
        }
        showLoadingView();
        File file = new File(filePath);
        String filename = file.getName();
        try {
            filename = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The file goes under the form field "video" instead of "images".
        MultipartBody.Part file1Parts = MultipartBody.Part.createFormData("video", filename, RequestBody.create((MediaType.parse("application/octet-stream")), file));
        UserInfoModuleApi.updateCallVideo(file1Parts).subscribe(new Consumer<BaseNewRespBean>() {
            @Override
            public void accept(BaseNewRespBean respBean) throws Exception {
                hideLoadingView();
                if (respBean == null) {
                    YRToastUtil.showMessage(mContext, R.string.net_network_error);
                    return;
                }
                toastMessage(respBean.getMessage());
                if (respBean.getCode() == 200) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingView();
                YRToastUtil.showMessage(mContext, R.string.net_network_error);
            }
        });
    }
}
