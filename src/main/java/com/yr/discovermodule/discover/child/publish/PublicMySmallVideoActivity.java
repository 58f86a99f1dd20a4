/*
 * Lets the user pick one short video, upload it at once, then publish it with a caption and a
 * chosen price. initEventAndData binds the views and the top-bar menu, then attaches the caption
 * watcher and loads the price options. A tap on the thumbnail opens the gallery with request code
 * 2. onActivityResult checks the file size, shows the thumbnail and starts uploadVideo, which
 * stores the value the server returns in hand_ident_photo. The top-bar image menu calls submit,
 * which sends the caption, that value and mSubmitPrice; the price is written by setData and by
 * taps in the adapter, and the upload and submit steps share one waiting-dialog field.
 */
package com.yr.discovermodule.discover.child.publish;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.discovermodule.R;
import com.yr.discovermodule.api.DiscoverModuleApi;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.discovermodule.utils.CustomProgressDialog;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.TopBarView;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class PublicMySmallVideoActivity extends YRBaseActivity implements View.OnClickListener {

    private TopBarView mTopBarView;
    private ImageView videoContent;
    private EditText mEditContent;
    private TextView tv_num;
    private RecyclerView rechargeRecycle;
    private ImageView iv_sync;
    /**
     * Cleared when an upload starts and set only from the upload response's getVideo(), so it
     * holds the server's value, not the local file path; submit refuses to publish while it is
     * empty.
     */
    private String hand_ident_photo;//小视频路径
    /**
     * Sent as the price if the price list never loads; otherwise replaced by the first option and
     * then by each tap on an option.
     */
    private String mSubmitPrice = "100";
    /**
     * Flipped by taps on iv_sync; in this class it only decides which checkbox icon is shown.
     */
    private boolean isSync = true;
    /**
     * Remembers the last state passed to switchBtn so repeated calls with the same value do
     * nothing.
     */
    private boolean isOK = false;
    /**
     * Upload and submit both create a fresh dialog into this field, and their callbacks dismiss
     * whichever one it holds at that moment.
     */
    private Dialog mWaitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.discover_activity_public_small_video;
    }

    @SuppressLint("CheckResult")
    private void setData() {
        // handleResponseEx unwraps the response to the option list; on failure only a toast
        // appears, leaving the grid empty and mSubmitPrice at "100".
        DiscoverModuleApi.getsmallprice()
                .map(RxUtil.<List<GetSmallPriceRespBean.PriceItemData>>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<List<GetSmallPriceRespBean.PriceItemData>>(PublicMySmallVideoActivity.this) {
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        Toast.makeText(PublicMySmallVideoActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void handleResult(List<GetSmallPriceRespBean.PriceItemData> rechargeItemList) {
                        // The first item's price becomes the default, matching selectedPosition = 0 in
                        // the adapter, so the highlighted option and mSubmitPrice agree before any
                        // tap.
                        mSubmitPrice = rechargeItemList.get(0).getPrice();
                        RechargeItemAdapter rechargeItemAdapter = new RechargeItemAdapter(rechargeItemList);
                        rechargeRecycle.setAdapter(rechargeItemAdapter);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void submit() {
        try {
            String editContent = mEditContent.getText().toString();
            // Publishing needs a finished upload; the field is also empty while an upload is still
            // running, because uploadVideo clears it before sending.
            if (TextUtils.isEmpty(hand_ident_photo)) {
                Toast.makeText(this, "请先上传视频", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(hand_ident_photo) && TextUtils.isEmpty(editContent)) {
                Toast.makeText(this, "内容不能为空，请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown before the request and dismissed in onNext or onError, whichever arrives.
            mWaitDialog = CustomProgressDialog.createLoadingDialog(this, "正在上传中...");
            mWaitDialog.show();
            DiscoverModuleApi.publishSmallVideo(editContent, hand_ident_photo, mSubmitPrice).subscribe(new Observer<BaseRespBean>() {
                @Override
                public void onSubscribe(@NotNull Disposable d) {

                }

                @Override
                public void onNext(@NotNull BaseRespBean baseRespBean) {
                    mWaitDialog.dismiss();
                    Toast.makeText(PublicMySmallVideoActivity.this, baseRespBean.getMessage(), Toast.LENGTH_SHORT).show();
                    // Only code 200 closes the screen; any other code shows the server's message
                    // and keeps the form filled in so the user can try again.
                    if (baseRespBean.getCode() == 200) {
                        finish();
                    }
                }

                @Override
                public void onError(@NotNull Throwable e) {
                    mWaitDialog.dismiss();
                    Toast.makeText(PublicMySmallVideoActivity.this, "接口错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or subscribing the request; the null check
            // covers a failure before any dialog was ever created.
            if (mWaitDialog != null) {
                mWaitDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    /**
     * The early return means the caption watcher, which calls this on every edit, only reaches the
     * top bar when the state actually changes.
     */
    private void switchBtn(boolean switchOn) {
        if (isOK == switchOn) {
            return;
        }
        if (switchOn) {
            isOK = true;
            mTopBarView.setRightIcon(R.mipmap.discover_btn_fb);
        } else {
            isOK = false;
            mTopBarView.setRightIcon(R.mipmap.discover_btn_fb);
        }
    }

    @SuppressLint("CheckResult")
    private void uploadVideo(String videoPath) {
        // Clearing first keeps an earlier upload from being published alongside a newly picked
        // video if this upload fails.
        hand_ident_photo = null;
        mWaitDialog = CustomProgressDialog.createLoadingDialog(this, "正在上传中...");
        mWaitDialog.show();
        File photoFile = new File(videoPath);

        String fileName = photoFile.getName();
        try {
            // Encodes the name for the multipart header, e.g. "my clip.mp4" becomes "my+clip.mp4";
            // if encoding throws, the raw name read just above is kept.
            fileName = URLEncoder.encode(photoFile.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The whole file goes in one form part named "video", typed as generic binary.
        MultipartBody.Part part = MultipartBody.Part.createFormData("video", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), photoFile));

        DiscoverModuleApi.uploadSmallVideo(part).map(RxUtil.<GetVideoFileNameDataRespBean>handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetVideoFileNameDataRespBean>(PublicMySmallVideoActivity.this) {

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // On failure hand_ident_photo stays null, so submit keeps asking for a
                        // video.
                        mWaitDialog.dismiss();
                        Toast.makeText(PublicMySmallVideoActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void handleResult(GetVideoFileNameDataRespBean result) {
                        mWaitDialog.dismiss();
                        // A null result counts as a failure, and hand_ident_photo stays
                        // empty.
                        if (result == null) {
                            Toast.makeText(PublicMySmallVideoActivity.this, "请求异常,请稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(PublicMySmallVideoActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                        hand_ident_photo = result.getVideo();
                    }
                });
    }

    public void initData() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the caption's length over 100, e.g. "hello" gives "5/100";
                // this watcher does not cut longer text.
                String content = editable.toString();
                if (!TextUtils.isEmpty(content)) {
                    tv_num.setText(content.length() + "/100");
                    switchBtn(true);
                } else {
                    tv_num.setText("0/100");
                    // Emptying the caption turns the button state off only when no video value is
                    // stored yet.
                    if (TextUtils.isEmpty(hand_ident_photo)) {
                        switchBtn(false);
                    }
                }
            }
        });
        setData();
    }

    /**
     * Shows the price options in the grid and writes the tapped option's price straight into the
     * activity's mSubmitPrice.
     */
    class RechargeItemAdapter extends RecyclerView.Adapter<RechargeItemAdapter.ViewHolder> {

        private List<GetSmallPriceRespBean.PriceItemData> rechargeItemList;
        /**
         * Starting at 0 matches setData, which sets mSubmitPrice from the first option.
         */
        private int selectedPosition = 0;

        //传入价格选项的list集合，然后显示出来
        public RechargeItemAdapter(List<GetSmallPriceRespBean.PriceItemData> list) {

            rechargeItemList = list;

        }

        @Override
        public int getItemCount() {

            return rechargeItemList.size();

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            GetSmallPriceRespBean.PriceItemData pri = rechargeItemList.get(position);

            holder.priceText.setText(pri.getName());

            // The chosen option is drawn red and all others grey.
            if (selectedPosition == position) {
                holder.priceText.setTextColor(Color.parseColor("#FF1E00"));
            } else {
                holder.priceText.setTextColor(Color.parseColor("#999999"));
            }

            // Marks the row view as selected for the chosen option, so a selector background can
            // show the choice.
            holder.rootView.setSelected(selectedPosition == position);

        }

        //布局的加载
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_item_public_mysmallvideo_price_layout, parent, false);

            final ViewHolder holder = new ViewHolder(view);

            // The listener is set once per holder; reading getAdapterPosition at click time maps a
            // reused holder to the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSubmitPrice = rechargeItemList.get(holder.getAdapterPosition()).getPrice();
                    selectedPosition = holder.getAdapterPosition();
                    // Rebinding every row clears the previous highlight and colours the new
                    // choice.
                    notifyDataSetChanged();
                }
            });

            return holder;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView priceText;

            public ViewHolder(View view) {
                super(view);
                rootView = view;
                priceText = view.findViewById(R.id.price_text);
            }

        }

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Views must be bound first, because initData attaches a listener to the caption field and
        // setData fills the price grid.
        initView();
        initData();
    }

    public void initView() {
        tv_num = findViewById(R.id.tv_num);
        mEditContent = findViewById(R.id.content);
        iv_sync = findViewById(R.id.iv_sync);
        iv_sync.setOnClickListener(this);
        videoContent = findViewById(R.id.image1);
        videoContent.setOnClickListener(this);
        mTopBarView = findViewById(R.id.title);
        rechargeRecycle = findViewById(R.id.recharge_recycle);

        // Lays the price options out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rechargeRecycle.setLayoutManager(layoutManager);//创建布局管理
        // Only the image menu does anything: it publishes; the text menu is left empty.
        mTopBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickImageMenu() {
                submit();
            }

            @Override
            public void onClickTextMenu() {

            }
        });
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; the network calls go straight through DiscoverModuleApi.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 2 matches the forResult(2) used when the gallery is opened.
            if (requestCode == 2) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null) {
                    File fileVideo = new File(result.get(0).getPath());
                    // The limit is 50 * 1024 * 1024 = 52,428,800 bytes; a larger file is rejected
                    // before the thumbnail or upload changes, so an earlier choice stays in place.
                    if (fileVideo.length() > 50 * 1024 * 1024) {
                        Toast.makeText(this, "视频大小不能超过50M", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The thumbnail is loaded from the local file path, not from the uploaded
                    // value.
                    YRGlideUtil.displayImage(this,fileVideo.toString(),videoContent);
                    uploadVideo(result.get(0).getPath());
                    // The button state turns on as soon as the upload starts, but submit still
                    // checks hand_ident_photo, which is set only after the upload succeeds.
                    switchBtn(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image1) {
            // Opens the gallery for exactly one video of 5 to 20 seconds, with in-app recording
            // capped at 20 seconds; the pick comes back through onActivityResult under code 2.
            PictureSelector.create(PublicMySmallVideoActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .previewVideo(true)
                    .videoMaxSecond(20)
                    .videoMinSecond(5)
                    .recordVideoSecond(20)
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .forResult(2);
        } else if (id == R.id.iv_sync) {
            // Shows the opposite icon of the current state and then flips the flag, so the icon
            // and isSync change together on each tap.
            if (isSync) {
                iv_sync.setImageResource(R.mipmap.discover_select_icon_check_no);
            } else {
                iv_sync.setImageResource(R.mipmap.discover_select_icon_check_yes);
            }
            isSync = !isSync;
        }
    }
}
