/*
 * Shows the user's album as a grid of up to four images, lets the user add pictures from the
 * gallery or remove tiles, and uploads the result in one multipart request. initEventAndData binds
 * the views and calls setData. Its response is turned by initWidget into LocalMedia entries that
 * are marked checked and shown through GridImageAdapter. selectList is the shared state:
 * initWidget, the gallery result, tile deletion and submit all read or change it. Tapping the
 * submit view disables it before submit runs, and the empty-list, non-200 and error paths enable
 * it again.
 */
package com.yr.userinfo.business.child.editmydata;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.JsonAlbum;
import com.yr.userinfo.utils.FullyGridLayoutManager;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class UploadPhotoAlbumActivity extends YRBaseActivity implements View.OnClickListener, GridImageAdapter.OnItemClickListener {
    private TextView application;
    private Dialog mWaitDialog;
    /**
     * Limit passed to the adapter; onAddPicClick also uses it to work out how many more images the
     * picker may return.
     */
    private int maxSelectNum = 4;
    /**
     * Tiles in display order: server entries from initWidget first, then picked images appended by
     * onActivityResult.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<LocalMedia>();
    private GridImageAdapter adapter;
    private RecyclerView mRecyclerView;
    private List<JsonAlbum> mListData = new ArrayList<>();


    /**
     * Maps each JsonAlbum to a LocalMedia: images becomes the path, images2 the compress path and
     * id the num. Checked is set to true so that submit sends the entry by id and compress path
     * instead of uploading it as a file.
     */
    private void initWidget() {
        for (int i = 0; i < mListData.size(); i++) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(mListData.get(i).getImages());
            localMedia.setCompressPath(mListData.get(i).getImages2());
            localMedia.setNum(mListData.get(i).getId());
            localMedia.setChecked(true);
            selectList.add(localMedia);
        }

        // Four columns, vertical; the adapter is built only after selectList has been filled.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Both callbacks hide the loading view, but only a successful result builds the grid, so a
     * failed load leaves no adapter set.
     */
    private void setData() {
        Disposable disposable = UserInfoModuleApi.getAlbumInfo()
                .map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<JsonAlbum>>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(List<JsonAlbum> data) {
                        hideLoadingView();
                        mListData = data;
                        initWidget();
                    }
                });
    }

    /**
     * 提交
     */
    private void submit() {
        // An empty grid is rejected; the button is enabled again because onClick disabled it
        // before calling here.
        if (selectList.size() < 1) {
            toastMessage("上传数量不能为空");
            application.setEnabled(true);
            return;
        }
        String album_ids = "";
        String album_images = "";
        showLoadingView("正在上传中...");
        List<MultipartBody.Part> multipartBodies = new ArrayList<>();
        List<LocalMedia> deleteList = new ArrayList<>();
        List<LocalMedia> newList = new ArrayList<>();
        // Splits on the checked flag: checked items, which include every entry created by
        // initWidget, go into deleteList and are sent as ids; unchecked items are uploaded as
        // files.
        for (LocalMedia media : selectList) {
            if (media.isChecked()) {
                deleteList.add(media);
            } else {
                newList.add(media);
            }
        }
        // Joins with commas and then drops the trailing one: ids 5 and 9 give "5,9," and then
        // "5,9". If no item is checked, both fields stay empty strings but are still sent.
        if (deleteList.size() > 0) {
            StringBuffer deletedIds = new StringBuffer();
            StringBuffer deletedImages = new StringBuffer();
            for (LocalMedia localMedia : deleteList) {
                deletedIds.append(localMedia.getNum() + ",");
                deletedImages.append(localMedia.getCompressPath() + ",");
            }
            album_ids = deletedIds.toString();
            album_ids = album_ids.substring(0, album_ids.length() - 1);

            album_images = deletedImages.toString();
            album_images = album_images.substring(0, album_images.length() - 1);
        }
        multipartBodies.add(toRequestBodyOfText("album_ids", album_ids));
        multipartBodies.add(toRequestBodyOfText("album_images", album_images));
        for (int i = 0; i < newList.size(); i++) {
            String path = "";
            // Compressed picks upload the compressed file; the rest upload the original path.
            if (newList.get(i).isCompressed()) {
                path = newList.get(i).getCompressPath();
            } else {
                path = newList.get(i).getPath();
            }
            File file = new File(path);
            String fileName = file.getName();
            // The name in the part header is URL-encoded as UTF-8; if encoding throws, the raw
            // file name is kept.
            try {
                fileName = java.net.URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every new image goes under the same field name, one part per file.
            multipartBodies.add(toRequestBodyOfImage("images[]", file, fileName));
        }
        // On code 200, the screen returns result 104 with a "data" extra and closes. Any other
        // code, or an error, hides the loading view and enables the button so the user can retry.
        UserInfoModuleApi.updatealbum(multipartBodies).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                hideLoadingView();
                toastMessage(baseRespBean.getMessage());
                if (baseRespBean.getCode() == 200) {
                    Intent intent = new Intent();
                    intent.putExtra("data", "data");
                    setResult(104, intent);
                    finish();
                } else {
                    application.setEnabled(true);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                hideLoadingView();
                application.setEnabled(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The part carries the file bytes with media type multipart/form-data under the given field
     * and file name.
     */
    private MultipartBody.Part toRequestBodyOfImage(String imgName, File file, String fileName) {
        return MultipartBody.Part.createFormData(imgName, fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
    }


    private MultipartBody.Part toRequestBodyOfText(String key, String params) {
        return MultipartBody.Part.createFormData(key, params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_add_photo;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views are bound before setData because its callback builds the grid on mRecyclerView.
        application = findViewById(R.id.application);
        application.setOnClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        setData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the request code passed to forResult() in onAddPicClick(). Picked items are
        // appended after the existing ones.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onAddPicClick() {
        // Only the free slots can be picked: with one tile shown, 4 minus 1 leaves up to 3 picks.
        // Images are cropped square and compressed, which submit relies on through isCompressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(true)//是否允许裁剪
                .withAspectRatio(1, 1)//裁剪比例
                .compress(true)// 是否压缩
                .minSelectNum(1)
                .maxSelectNum(maxSelectNum - selectList.size())
                .imageSpanCount(4)// 每行显示个数
                .imageFormat(".JPEG")// 图片格式
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.application) {
            // Disabling first keeps repeat taps from starting a second upload while one is
            // running.
            application.setEnabled(false);
            submit();
        }
    }

    @Override
    public void onItemClick(int position, View v) {
        // The preview kind comes from the item's picture type. Images open the full preview at
        // this position over the whole list, video and audio open a player for that item's path,
        // and other types do nothing.
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            int type = PictureMimeType.pictureToVideo(media.getPictureType());
            switch (type) {
                case PictureConfig.TYPE_IMAGE:
                    // 预览图片
                    PictureSelector.create(this).themeStyle(R.style.SelectPic_picture_default_style).openExternalPreview(position, selectList);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 预览音频
                    PictureSelector.create(this).externalPictureAudio(media.getPath());
                    break;
            }
        }

    }

    @Override
    public void onItemDelete(int position, View v) {
        // Removes the tile from selectList, then notifies the removal and the range after it so
        // that later tiles rebind at their shifted positions.
        if (selectList.size() > 0) {
            selectList.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, selectList.size());
        }
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }
}
