/*
 * Feedback screen that checks an optional contact number and a description of at least 10
 * characters, lets the user attach up to three compressed gallery images, and uploads those images
 * one at a time before posting the text with the joined image URLs. selectList backs the image
 * strip. While fewer than three images are chosen, it ends with an empty LocalMedia that shows as
 * the add tile. currentSize counts only the real images, so the click handlers and
 * onActivityResult can remove and restore that placeholder around each picker launch. A submit
 * runs submit, then uploadImage recursively, then submitFeedback, with imageUrls gathering the
 * uploaded URLs between those steps.
 */
package com.yr.userinfo.business.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.WatchTextChangeListener;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.UploadReportPhotoResBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 意见反馈
 */
public class FeedbackActivity extends YRBaseActivity {


    EditText descriptionEditText;
    EditText contactEditText;
    TextView textCountView;
    RecyclerView imagesRecyclerView;

    /**
     * Shown by imageAdapter; outside an open picker it holds currentSize images plus, when
     * currentSize is below 3, one trailing empty LocalMedia for the add tile, e.g. two images give
     * size 3.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ImageAdapter imageAdapter;
    /**
     * URLs returned by each successful upload, appended in upload order and joined with commas by
     * submitFeedback.
     */
    private List<String> imageUrls = new ArrayList<>();
    //已选中图片的数量（用于控制加号图的点击）
    private int currentSize = 0;


    /**
     * Accepts only 11 digit strings whose first digit is 1 and second is 1 to 9, e.g. 13800000000
     * passes while 12345 or 10123456789 fail; null or empty returns false.
     */
    public static boolean isMobile(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        return mobiles.matches("[1][123456789]\\d{9}");
    }


    private void submit() {
        // validate
        String contact = contactEditText.getText().toString();
        // Contact is optional: an empty field skips the format check, while any other value must
        // pass isMobile.
        if (!TextUtils.isEmpty(contact) && !isMobile(contact)) {
            toastMessage("手机号码格式不正确");
            return;
        }
        String description = descriptionEditText.getText().toString();
        if (TextUtils.isEmpty(description)) {
            toastMessage("请输入填写10-100字问题描述");
            return;
        }
        // Descriptions under 10 characters get the same message as an empty one.
        if (description.length() < 10) {
            toastMessage("请输入填写10-100字问题描述");
            return;
        }
        // uploadImage removes entries from the list it is given, so it gets a copy of selectList
        // and the shown images stay intact.
        showLoadingView();
        // Cleared so URLs from an earlier failed attempt do not carry into this submission.
        imageUrls.clear();
        // The copy still holds the trailing placeholder, whose empty compress path ends the upload
        // chain; with no images chosen it is the only entry, so the feedback is sent at once.
        uploadImage(new ArrayList<>(selectList));
    }


    /**
     * 意见反馈提交
     */
    private void submitFeedback() {
        String contact = contactEditText.getText().toString();
        String description = descriptionEditText.getText().toString();
        // Joins the URLs with commas, e.g. [a, b, c] becomes "a,b,c"; with no uploads the string
        // is empty.
        StringBuilder builder = new StringBuilder();
        for (String str : imageUrls) {
            if (TextUtils.isEmpty(builder)) {
                builder = new StringBuilder(str);
            } else {
                builder.append(",");
                builder.append(str);
            }
        }
        UserInfoModuleApi.feedback(contact, description, builder.toString()).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean resBean) {
                // Only code 200 counts as success, and the activity then closes; other codes hide
                // the loading view and keep the screen open for another try.
                if (resBean.getCode() == 200) {
                    toastMessage("反馈成功，客服会尽快帮您解决~");
                    finish();
                } else {
                    toastMessage("接口错误，请联系客服");
                    hideLoadingView();
                }

            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                // Hiding the loading view on failure lets the user press submit again.
                hideLoadingView();
                toastMessage("反馈失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_feedback;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        descriptionEditText = findViewById(R.id.et_import);
        contactEditText = findViewById(R.id.et_contact);
        textCountView = findViewById(R.id.tv_index);
        imagesRecyclerView = findViewById(R.id.rcy_images);

        // Starts with only the placeholder, so the strip first shows a single add tile while
        // currentSize stays 0.
        selectList.add(new LocalMedia());
        //创建一个自定义的图片选择的Adapter对象
        imageAdapter = new ImageAdapter(selectList);
        //设置显示图片的RecyclerView
        imagesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagesRecyclerView.setAdapter(imageAdapter);
        descriptionEditText.addTextChangedListener(new WatchTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live character count of the description.
                textCountView.setText(s.length() + "");
            }
        });

        findViewById(R.id.iv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Any tile click opens the picker, not only the add tile.
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                //如果没有图片+号按钮需要移除
                if (currentSize < 3) {
                    // With under 3 images the placeholder sits at index currentSize, e.g. 2 images
                    // put it at 2; removing it keeps the empty entry out of selectionMedia, so the
                    // picker pre-checks only real images.
                    selectList.remove(currentSize);
                }
                //打开图片选择
                PictureSelector.create(FeedbackActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .compress(true)
                        .minSelectNum(1)
                        .maxSelectNum(3)
                        .imageSpanCount(4)
                        .selectionMedia(selectList)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(1);
            }
        });
        //监听图片选择的移除按钮点击事件
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                //删除图片选择
                selectList.remove(position);
                //判断有没有+号图片
                if (currentSize == 3) {
                    //添加一个空的LocalMedia对象，用来在界面上展示+号图
                    selectList.add(new LocalMedia());
                }
                //已选数量减一，表示减少一张图片
                currentSize--;
                //重新刷新界面
                adapter.setNewData(selectList);
                // The same list is passed back and redrawn; e.g. removing one of 3 images leaves
                // 2, a new placeholder is appended and currentSize becomes 2.
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick replaces selectList with a new list from the picker, which is why the
        // adapter is given it through setNewData rather than only notified.
        if (resultCode == RESULT_OK) {
            //获取选择器返回的数据
            selectList = PictureSelector.obtainMultipleResult(data);
            //记录返回的结果，用来控制图片的+号展示
            currentSize = selectList.size();
            //向返回的结果中添加一个空的LocalMedia对象，这样就可以把+图片展示在界面上
            if (selectList.size() < 3) {
                // e.g. picking 2 images sets currentSize to 2 and appends a placeholder for size
                // 3; picking 3 adds none, so the add tile disappears.
                selectList.add(new LocalMedia());
            }
            //刷新+号按钮
            imageAdapter.setNewData(selectList);
            imageAdapter.notifyDataSetChanged();
        } else if (currentSize < 3 && selectList.size() == currentSize) {
            //取消选择时恢复+号图
            selectList.add(new LocalMedia());
            // Reached when the picker returns without a result; the size check confirms the click
            // handler removed the placeholder, so it is not added twice.
            imageAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 图片上传
     *
     * @param pendingImages 需要上传的图片
     */
    public void uploadImage(List<LocalMedia> pendingImages) {
        // An empty list means every image has uploaded, so the text and the gathered URLs are
        // sent.
        if (pendingImages.size() == 0) {
            submitFeedback();
            return;
        }
        // Takes from the front, so images upload in display order, one request at a time, and the
        // list shrinks by one each call.
        String filePath = pendingImages.remove(0).getCompressPath();
        // An entry without a compressed path, such as the trailing placeholder, ends the uploads;
        // any entries after it are not sent.
        if (TextUtils.isEmpty(filePath)) {
            submitFeedback();
            return;
        }
        UserInfoModuleApi.uploadReportPhoto(filePath).subscribe(new Observer<BaseNewRespBean<UploadReportPhotoResBean>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseNewRespBean<UploadReportPhotoResBean> resBean) {
                if (resBean.getCode() == 200) {
                    imageUrls.add(resBean.getData().getImages());
                    // Recurses only after this upload succeeds, e.g. two images make two uploads
                    // and then one feedback call.
                    uploadImage(pendingImages);
                } else {
                    // A failed upload stops the chain without sending feedback and hides the
                    // loading view so the user can submit again.
                    toastMessage(resBean.getMessage());
                    hideLoadingView();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                toastMessage("上传图片异常，请重试");
                hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; this screen calls UserInfoModuleApi directly.
        return null;
    }

    /**
     * 自定义的图片选择Adapter对象
     */
    public class ImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

        public ImageAdapter(List<LocalMedia> list) {
            super(R.layout.userinfo_item_feedback, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalMedia item) {
            // Entries with a compressed path are real images, shown with a visible close button
            // whose click reaches onItemChildClick; others are the placeholder, showing the add
            // icon with the close button gone.
            if (!TextUtils.isEmpty(item.getCompressPath())) {
                ImageView iv_img = (ImageView) helper.getView(R.id.iv_img01);
                YRGlideUtil.displayImage(mContext, item.getCompressPath(), iv_img);
                helper.setGone(R.id.iv_close01, true);
                helper.addOnClickListener(R.id.iv_close01);
            } else {
                helper.setImageResource(R.id.iv_img01, R.drawable.userinfo_icon_jt_add);
                helper.setGone(R.id.iv_close01, false);
            }
        }
    }

}
