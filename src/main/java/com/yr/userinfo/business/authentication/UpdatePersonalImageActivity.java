/*
 * Lets the user pick photos from the gallery, shows them in a four-column grid, and uploads them
 * as one multipart request. selectList is the only selection state: gallery results append to it,
 * deletes remove from it, previews read it, and submit turns it into upload parts. The adapter
 * reports add, tap and delete events back through the OnItemClickListener methods here. A 200
 * response closes the page; any other response or a network error leaves the selection in place so
 * the user can submit again.
 */
package com.yr.userinfo.business.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.YRToastUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.business.authentication.pop.ErrorTipsPop;
import com.yr.userinfo.business.child.editmydata.GridImageAdapter;
import com.yr.userinfo.utils.FullyGridLayoutManager;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 认证中心的个人形象照：选几张照片（至多 4 张）用 publishImage 上传；extra "error" 不为空时先提示上次未通过的原因
 */
public class UpdatePersonalImageActivity extends YRBaseActivity implements GridImageAdapter.OnItemClickListener {
    /**
     * Cap on the total number of photos, not on a single pick: onAddPicClick asks the gallery only
     * for the free slots.
     */
    private static final int MAX_SELECT_NUM = 4;
    /**
     * The adapter is given this list; every change is made here and followed by
     * notifyDataSetChanged so the grid matches it.
     */
    private final ArrayList<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter adapter;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; the upload request is made directly from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_personal_image;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Four columns, the same as the gallery's imageSpanCount below.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        adapter = new GridImageAdapter(this);
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_SELECT_NUM);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // A non-empty "error" extra carries the reason for the last rejection; a missing or empty
        // extra shows no dialog.
        String error = getIntent().getStringExtra("error");
        if (!TextUtils.isEmpty(error)) {
            new ErrorTipsPop(this, error, "非常抱歉，您的形象照审核未通过！").show();
        }
    }

    @Override
    public void onAddPicClick() {
        // The allowance shrinks with the current selection: with 3 photos already chosen, 4 - 3 =
        // 1 more can be picked. compress(true) is why submit checks for a compressed path.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).compress(true).minSelectNum(1)
                .maxSelectNum(MAX_SELECT_NUM - selectList.size()).imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result with data is used; a cancelled pick leaves the
        // selection unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            // Appends rather than replaces, so photos from earlier picks are kept.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Opens the full-screen preview over the whole selection, starting at the tapped photo.
        PictureSelector.create(this).themeStyle(R.style.SelectPic_picture_default_style).openExternalPreview(position, selectList);
    }

    @Override
    public void onItemDelete(int position, View v) {
        // Removing a photo frees one slot for the next gallery pick.
        selectList.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void submit() {
        // Checked before the loading view is shown, so an empty selection sends no request.
        if (selectList.isEmpty()) {
            toastMessage("请先选择形象照");
            return;
        }
        showLoadingView();
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Uses the compressed copy when one exists, otherwise the original file.
            File file = new File(media.isCompressed() ? media.getCompressPath() : media.getPath());
            String filename = file.getName();
            try {
                // The name is URL-encoded for the multipart header. UTF-8 is a charset every Java
                // runtime must support, so the catch is not expected to run; the raw name is the
                // fallback.
                filename = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every photo goes under the same field name "images[]", in selection order, so all of
            // them travel in one request.
            parts.add(MultipartBody.Part.createFormData("images[]", filename,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        // 与其它认证上传一样：code 200 关闭页面，其它 code 只提示服务端的 message
        UserInfoModuleApi.publishImage(parts).subscribe(new Consumer<BaseNewRespBean<Void>>() {
            @Override
            public void accept(BaseNewRespBean<Void> respBean) throws Exception {
                // Loading is hidden on both the response path and the error path.
                hideLoadingView();
                // The server message is shown for every code, success or not.
                toastMessage(respBean.getMessage());
                if (respBean.getCode() == 200) {
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingView();
                // Transport failures show a generic network message, not a server message.
                YRToastUtil.showMessage(mContext, R.string.net_network_error);
            }
        });
    }
}
