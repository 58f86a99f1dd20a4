/*
 * A centered popup that shows a two-column grid of user entries over a background image, with
 * exit, close and go-home buttons. onCreate inflates the layout and loads the background from app
 * init data when present. It fills the grid only for a non-empty list, wires the buttons, then
 * sizes the transparent window and records a page view. The close icon only dismisses. The exit
 * text, go-home button and avatar taps also finish the host activity, and the last two route to
 * another screen.
 */
package com.yr.privatemodule.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import com.yr.base.YRBaseBizAppLike;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.AppImageInfoBean;

import java.util.List;

public class ShowMoreOnlineByPicturePoP extends Dialog {
    /**
     * Must be an Activity, because three click handlers cast it in order to finish the host.
     */
    Context context;
    List<ImageInfoData.GoddessInfo> goddessList;

    public ShowMoreOnlineByPicturePoP(@NonNull Context context, List<ImageInfoData.GoddessInfo> goddessList) {
        super(context);
        this.context = context;
        this.goddessList = goddessList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout params are dropped and the window
        // attributes set below decide the size.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.private_recreation_more_online_dialog, null);
        ImageView goHomeButton = inflate.findViewById(R.id.im_button_gotohome);

        RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);

        ImageView bgImage = inflate.findViewById(R.id.image_recreation_bg);

        ImageView cancelImage = inflate.findViewById(R.id.im_button_cancel);
        AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
        // When either level of the image info is null, the background stays as the layout defines
        // it.
        if (appImageInfoBean != null && appImageInfoBean.getSf() != null) {
            YRGlideUtil.displayImage(context, appImageInfoBean.getSf().getTjjyzb(), bgImage);
        }

        // A null or empty list leaves the grid without an adapter and its visibility unchanged.
        if (goddessList != null && goddessList.size() > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(new GoddnessItemAdapter(goddessList));
            recyclerView.setVisibility(View.VISIBLE);
        }
        TextView textButton = inflate.findViewById(R.id.tx_button_cancel);

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before its activity is finished, so its window does not
                // outlive that activity.
                dismiss();
                ((Activity) context).finish();
            }
        });
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        goHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((Activity) context).finish();
                AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.spbf_clikctxgd);
                // Opens the main screen on its INDEX tab. It navigates from the same context after
                // finish() was requested, which takes effect only after this handler returns.
                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/main/index")
                        .withString("tab_type", "INDEX")
                        .navigation(context);
            }
        });

        setContentView(inflate);

        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Recorded once per onCreate, which a Dialog runs on its first show.
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.spbf_tctc);
        // Outside touches do not close the popup, while the back key still cancels it by Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * An inner, non-static adapter, so its taps can dismiss this popup and reuse the outer
     * context.
     */
    public class GoddnessItemAdapter extends RecyclerView.Adapter<GoddnessItemAdapter.ViewHolder> {
        private List<ImageInfoData.GoddessInfo> itemList;

        public GoddnessItemAdapter(List<ImageInfoData.GoddessInfo> itemList) {
            this.itemList = itemList;
        }

        @Override
        public int getItemCount() {
            // The list must be non-null, since its size is read directly.
            return itemList.size();
        }

        /**
         * Replaces the list and redraws every row, with no per-item change tracking.
         */
        public void setDataList(List<ImageInfoData.GoddessInfo> list) {
            itemList = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(GoddnessItemAdapter.ViewHolder holder, int position) {
            ImageInfoData.GoddessInfo indexBean = itemList.get(position);
            holder.nicknameView.setText(indexBean.getNickname());
            // Setting an empty string clears text that a recycled holder kept from a previous row.
            if (!TextUtils.isEmpty(indexBean.getPer_sign())) {
                holder.professionView.setText(indexBean.getPer_sign());
            } else {
                holder.professionView.setText("");
            }

            YRGlideUtil.displayImage(context, indexBean.getAvatar(), holder.avatarView);
            // A new listener is set on each bind, so a recycled holder acts on the entry it
            // currently shows.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    ((Activity) context).finish();
                    // Navigates with type 1 and the entry's user id as remote_uid.
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/p2p_av_chat")
                            .withInt("type", 1)
                            .withInt("remote_uid", indexBean.getUser_id())
                            .navigation(context);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds item views to the parent itself.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.private_recreation_more_online_item, parent, false);
            return new ViewHolder(convertView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarView;
            TextView nicknameView;
            TextView professionView;

            public ViewHolder(View convertView) {
                super(convertView);
                avatarView = convertView.findViewById(R.id.im_avatar);
                nicknameView = convertView.findViewById(R.id.text_nickname);
                professionView = convertView.findViewById(R.id.text_profession);
            }
        }
    }

}
