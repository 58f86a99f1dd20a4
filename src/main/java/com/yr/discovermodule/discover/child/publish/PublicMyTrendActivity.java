/*
 * Lets the user write a post with text plus either images or a single video, and publishes it
 * through DiscoverModuleApi. Media picked in the gallery comes back in onActivityResult and is
 * appended to selectList, the same list the grid adapter shows. It also sets selectType, which
 * limits what later gallery openings offer and which publish call submit makes. A video is
 * uploaded as soon as it is picked, and the name the server returns is kept in voidepath; submit
 * then sends only that name with the text. Images are sent as multipart file parts together with
 * the text when submit runs.
 */
package com.yr.discovermodule.discover.child.publish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.R;
import com.yr.discovermodule.adapter.PublicTrendGridImageAdapter;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.discovermodule.utils.CustomProgressDialog;
import com.yr.discovermodule.utils.FullyGridLayoutManager;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class PublicMyTrendActivity extends YRBaseActivity implements View.OnClickListener, PublicTrendGridImageAdapter.OnItemClickListener {
    private TopBarView mTopBarView;
    private EditText mEditContent;
    private TextView tv_num;
    private ImageView imageContent;
    private RecyclerView mRecyclerView;
    private PublicTrendGridImageAdapter adapter;
    /**
     * The adapter is given this same list instance, so additions and removals here change what the
     * grid displays once the adapter is notified.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Upper bound on selected items; onAddPicClick passes only the remaining room to the gallery,
     * e.g. 9 minus 4 already chosen leaves 5.
     */
    private int maxSelectNum = 9;
    /**
     * Server-side video name written by uploadVideo's success callback; it stays empty until then
     * and submit sends it as is for video posts.
     */
    private String voidepath = "";
    /**
     * Shared by uploadVideo and submit: each creates and shows a new dialog here, and their
     * callbacks dismiss whichever dialog is stored at that moment.
     */
    private Dialog mWaitDialog;
    /**
     * Starts true, flips on each iv_sync tap, and is sent as "1" or "0" by both publishing paths.
     */
    private boolean isSync = true;//是否同步
    /**
     * Reset to 0 when the last item is deleted, so the next gallery opening offers all media kinds
     * again.
     */
    private int selectType = 0; //0未选择 1图片 2视频
    private ImageView iv_sync;

    private boolean isOK = false;

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; every network call is made directly from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_public_my_trend;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTopBarView = findViewById(R.id.title);
        mEditContent = findViewById(R.id.content);
        tv_num = findViewById(R.id.tv_num);
        imageContent = findViewById(R.id.image1);
        iv_sync = findViewById(R.id.iv_sync);
        mRecyclerView = findViewById(R.id.recyclerView);

        iv_sync.setOnClickListener(this);
        imageContent.setOnClickListener(this);

        // Three-column grid whose adapter holds the shared list and the cap, and calls back into
        // onAddPicClick, onItemClick and onItemDelete.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new PublicTrendGridImageAdapter(this);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        mTopBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickTextMenu() {
            }

            // The top bar's image menu acts as the publish button.
            @Override
            public void onClickImageMenu() {
                submit();
            }
        });

        initListener();
    }

    public void initListener() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Despite the variable name, the text is not trimmed, so spaces count: "hi " shows
                // 3/100.
                String trim = s.toString();
                if (!TextUtils.isEmpty(trim)) {
                    tv_num.setText(trim.length() + "/100");
                    switchBtn(true);
                } else {
                    tv_num.setText("0/100");
                }
            }
        });

    }

    private void switchBtn(boolean isOK) {
        if (this.isOK == isOK) {
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled gallery leaves the list and selectType
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectListTemp = PictureSelector.obtainMultipleResult(data);
                    // New items are appended first; the type of the first returned item then sets
                    // the mode for the whole batch.
                    selectList.addAll(selectListTemp);
                    int mimeType = PictureMimeType.pictureToVideo(selectListTemp.get(0).getPictureType());
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            //图片
                            selectType = 1;
                            adapter.setSelectMax(9);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            //视频
                            selectType = 2;
                            // Upload starts immediately, and uploadVideo reads the file path from
                            // the first entry of selectList.
                            uploadVideo();
                            // A cap of 1 leaves the grid no room to offer further additions.
                            adapter.setSelectMax(1);
                            break;
                        default:
                            // Unknown types return before the adapter is refreshed.
                            return;
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAddPicClick() {
        int selectMode;
        // The gallery filter follows what is already selected, so a post keeps to a single media
        // kind once something has been picked.
        switch (selectType) {
            case 1:
                selectMode = PictureMimeType.ofImage();
                break;
            case 2:
                selectMode = PictureMimeType.ofVideo();
                break;
            case 0:
            default:
                selectMode = PictureMimeType.ofAll();
                break;
        }
        // Asks for the remaining slots only; with 7 items selected the gallery allows 2 more, and
        // at most one video in any case.
        PictureSelector.create(PublicMyTrendActivity.this)
                .openGallery(selectMode)
                .enableCrop(false)
                .compress(true)// 是否压缩
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .maxSelectNum(maxSelectNum - selectList.size())// 最大图片选择数量
                .imageSpanCount(4)// 每行显示个数
                .imageFormat(PictureMimeType.JPEG)
                .selectionMode(PictureConfig.MULTIPLE)//单选或多选
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_sync) {
            // The icon shows the state after the toggle: when sync was on, it becomes the
            // unchecked icon before the flag flips to false.
            if (isSync) {
                iv_sync.setImageResource(R.mipmap.discover_select_icon_check_no);
            } else {
                iv_sync.setImageResource(R.mipmap.discover_select_icon_check_yes);
            }
            isSync = !isSync;
        } else if (view.getId() == R.id.image1) {
            //添加图片
            PictureSelector.create(PublicMyTrendActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .compress(true)// 是否压缩
                    .minSelectNum(1)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)//单选或多选
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // Position comes from the adapter; the empty check avoids indexing an empty list.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            //图片,视频,音频
            int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
            // Audio is previewed too; any other type is ignored.
            switch (pictureType) {
                case PictureConfig.TYPE_IMAGE:
                    //预览图片，可自定义主题
                    PictureSelector.create(PublicMyTrendActivity.this).
                            themeStyle(R.style.SelectPic_picture_default_style).
                            openExternalPreview(position, selectList);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(PublicMyTrendActivity.this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(PublicMyTrendActivity.this).externalPictureAudio(media.getPath());
                    break;
            }
        }
    }

    @Override
    public void onItemDelete(int position, View v) {
        if (selectList.size() > 0) {
            // Deleting the only remaining item clears the media mode.
            if (selectList.size() == 1) {
                selectType = 0;
            }
            selectList.remove(position);
            // notifyItemRangeChanged rebinds the items after the removed one so their positions
            // shift down by one.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, selectList.size());
        } else {
            selectType = 0;
        }
    }

    /**
     * 上传视频文件
     */
    @SuppressLint("CheckResult")
    private void uploadVideo() {

        // The dialog is shown before the request, and both callbacks dismiss it.
        mWaitDialog = CustomProgressDialog.createLoadingDialog(this, "正在上传中...");
        mWaitDialog.show();

        File file = new File(selectList.get(0).getPath());

        String fileName = file.getName();
        // URL-encodes the name so non-ASCII characters survive in the multipart header; Java
        // always supports UTF-8, and otherwise the raw name is kept.
        try {
            fileName = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The whole file goes as a raw octet-stream under the form field "video".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part formData = MultipartBody.Part.createFormData("video", fileName, requestBody);

        // The response passes through RxUtil.handleResponseEx before reaching handleResult or
        // handleException.
        DiscoverModuleApi.uploadVideo(formData)
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetVideoFileNameDataRespBean>(this) {
                    @Override
                    public void handleResult(GetVideoFileNameDataRespBean bean) {
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        // Saved for submit, which publishes the video by this name rather than by
                        // re-sending the file.
                        voidepath = bean.getVideo();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                        // On failure the picked video at index 0 is dropped from the grid, and the
                        // mode is reset if it was the only item.
                        if (selectList.size() > 0) {
                            if (selectList.size() == 1) {
                                selectType = 0;
                            }
                            selectList.remove(0);
                            adapter.notifyItemRemoved(0);
                            adapter.notifyItemRangeChanged(0, selectList.size());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void submit() {
        String content = mEditContent.getText().toString();
        // Posts without media are refused before any dialog or request is made.
        if (selectList.size() < 1) {
            Toast.makeText(this, "请先选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        mWaitDialog = CustomProgressDialog.createLoadingDialog(this, "正在上传中...");
        mWaitDialog.show();
        final Map params = new HashMap();
        params.put("synchro", isSync ? "1" : "0");

        switch (selectType) {
            case 1:
            // Modes 0 and 1 share the image request; files are attached only in mode 1, so in mode
            // 0 just the text and sync parts are sent.
            case 0:
                //图片
                List<MultipartBody.Part> partList = new ArrayList<>();
                // Text parts go first: "describe", then "synchro".
                MultipartBody.Part upload_desc = toRequestBodyOfText("describe", content);
                MultipartBody.Part upload_synchro = toRequestBodyOfText("synchro", isSync ? "1" : "0");
                partList.add(upload_desc);
                partList.add(upload_synchro);

                if (selectType == 1 && selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        // Uses the compressed copy when the library produced one, otherwise the
                        // original file.
                        String imgPath = selectList.get(i).isCompressed() ? selectList.get(i).getCompressPath() : selectList.get(i).getPath();
                        File file = new File(imgPath);
                        String fileName = file.getName();
                        try {
                            fileName = URLEncoder.encode(file.getName(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Every image uses the same field name "media[]", so the server receives
                        // them as one array.
                        MultipartBody.Part upload_media = toRequestBodyOfImage("media[]", file, fileName);
                        partList.add(upload_media);
                    }
                }
                // Any server reply dismisses the dialog, shows the server's message and closes the
                // screen; only a thrown error keeps the user here.
                DiscoverModuleApi.publishImages(partList).subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, baseRespBean.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses again after onNext, so an empty stream that completes without
                        // a reply still hides the dialog.
                        mWaitDialog.dismiss();
                    }
                });
                break;
            case 2:
                //视频
                DiscoverModuleApi.publishVideo(voidepath, content, isSync ? 1 : 0).subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, baseRespBean.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMyTrendActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
        }

    }

    /**
     * 创建文本类型的请求体
     */
    private MultipartBody.Part toRequestBodyOfText(String type, String value) {
        // Plain text form field with no file name.
        return MultipartBody.Part.createFormData(type, value);
    }

    /**
     * 创建图片类型的请求体
     */
    private MultipartBody.Part toRequestBodyOfImage(String type, File file, String fileName) {
        // Each image file is labelled multipart/form-data and sent under the encoded file name.
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(type, fileName, photoRequestBody);
    }


}
