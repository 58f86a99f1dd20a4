/*
 * A centered popup that lists user entries in a two-column grid, each image center-cropped with
 * rounded corners, over a background image, with close, exit and go-home buttons. onCreate first
 * builds the shared image transformation, then inflates the layout and loads the background from
 * app init data when present. It fills the grid only for a non-empty list, wires the buttons, and
 * sizes the transparent window. The close icon only dismisses. The exit text, go-home button and
 * image taps also finish the host activity, and the last two route onward.
 */
package com.yr.privatemodule.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yr.base.YRBaseBizAppLike;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.router.Router;
import com.yr.tool.DeviceUtils;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ShowMoreOnlinePoP extends Dialog {

    Context context;
    List<MovieInfoData.GoddessInfo> goddessList;
    /**
     * Built in onCreate before the adapter is attached, and shared by every bound row.
     */
    MultiTransformation<Bitmap> transformation;

    public ShowMoreOnlinePoP(@NonNull Context context, List<MovieInfoData.GoddessInfo> goddessList) {
        super(context);
        this.context = context;
        this.goddessList = goddessList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A 5dp corner radius converted to device pixels. The second argument is a zero margin.
        int angle = DeviceUtils.dp2px(context, 5);
        RoundedCornersTransformation rounded = new RoundedCornersTransformation(angle, 0);
        // CenterCrop runs first so the image fills its view before the corners are rounded. In the
        // reverse order, the crop would cut away the rounded corners.
        transformation = new MultiTransformation<>(new CenterCrop(), rounded);

        // Inflated without a parent, so the window attributes set below decide the popup's size.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.private_recreation_more_online_dialog, null);
        ImageView bgImage = linearLayout.findViewById(R.id.image_recreation_bg);
        AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        // Skipped when the image info or its nested part is null, which leaves the layout's own
        // background.
        if (appImageInfoBean != null && appImageInfoBean.getSf() != null) {
            YRGlideUtil.displayImage(context, appImageInfoBean.getSf().getTjjyzb(), bgImage);
        }
        RecyclerView recyclerView = linearLayout.findViewById(R.id.recycler_view);
        // Null or empty input leaves the grid with no adapter and its visibility untouched.
        if (goddessList != null && goddessList.size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(new GoddnessItemAdapter(goddessList));
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Looked up as a plain View, since only its click is used.
        View cancel = linearLayout.findViewById(R.id.im_button_cancel);
        TextView textButton = linearLayout.findViewById(R.id.tx_button_cancel);
        ImageView goHomeButton = linearLayout.findViewById(R.id.im_button_gotohome);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finishing keeps the popup's window from outliving the
                // activity. The cast requires the context to be an Activity.
                dismiss();
                ((Activity) context).finish();
            }
        });
        goHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((Activity) context).finish();
                // Uses the same context after finish() was requested; finishing takes effect only
                // after this handler returns.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                        .withString("tab_type", "INDEX")
                        .navigation(context);
            }
        });

        setContentView(linearLayout);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        // Outside touches leave the popup open, while back still cancels it by Dialog default.
        setCanceledOnTouchOutside(false);
    }

    public class GoddnessItemAdapter extends RecyclerView.Adapter<GoddnessItemAdapter.ViewHolder> {
        /**
         * Must be non-null, since getItemCount reads its size directly.
         */
        private List<MovieInfoData.GoddessInfo> itemList;

        public GoddnessItemAdapter(List<MovieInfoData.GoddessInfo> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        /**
         * Swaps in a new list and redraws all rows.
         */
        public void setDataList(List<MovieInfoData.GoddessInfo> list) {
            itemList = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(GoddnessItemAdapter.ViewHolder holder, int position) {
            MovieInfoData.GoddessInfo indexBean = itemList.get(position);
            holder.nicknameView.setText(indexBean.getNickname());
            if (!TextUtils.isEmpty(indexBean.getPer_sign())) {
                holder.professionView.setText(indexBean.getPer_sign());
            } else {
                // Clearing explicitly keeps a recycled holder from showing the previous row's
                // text.
                holder.professionView.setText("");
            }
            // Options are rebuilt on each bind but wrap the same shared transformation.
            RequestOptions options = RequestOptions.bitmapTransform(transformation);
            YRGlideUtil.displayImage(context, indexBean.getCall_images(), holder.avatarView, options);
            // The listener is replaced on every bind, so a tap uses the entry now shown in that
            // row.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    ((Activity) context).finish();
                    // Passes type 1 and the entry's user id as remote_uid.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", 1)
                            .withInt("remote_uid", indexBean.getUser_id())
                            .navigation(context);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_recreation_more_online_item, parent, false);
            return new ViewHolder(convertView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarView;
            TextView nicknameView;
            TextView professionView;

            /**
             * The three views are found once here and reused on each rebind.
             */
            public ViewHolder(View convertView) {
                super(convertView);
                avatarView = convertView.findViewById(R.id.im_avatar);
                nicknameView = convertView.findViewById(R.id.text_nickname);
                professionView = convertView.findViewById(R.id.text_profession);
            }
        }
    }
}
