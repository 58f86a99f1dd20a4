/*
 * Shows the prizes from a list of GiftInfo. More than one prize hides the single-prize block
 * ll_sing and lists every prize in a vertical RecyclerView through GiftAdapter. Exactly one prize
 * fills the single-prize image, name and count views instead. An empty list leaves the layout
 * exactly as inflated. The close icon dismisses, and outside touches do not.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.GiftInfo;
import com.yr.tool.YRGlideUtil;

import java.util.List;

public class RewardResultDialog extends Dialog {
    /**
     * Stored as passed and handed to the adapter; it must not be null, since onCreate calls size()
     * on it.
     */
    private List<GiftInfo> prize_list;
    public RewardResultDialog(Context context, List<GiftInfo> prize_list) {
        super(context, R.style.pop_base_dialog);
        this.prize_list = prize_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_reward_result);
        RecyclerView rcy = findViewById(R.id.rcy_item);
        // A list of 3 prizes takes this RecyclerView path, a list of 1 takes the single-prize
        // branch, and a list of 0 takes neither.
        if (prize_list.size() >1){
            findViewById(R.id.ll_sing).setVisibility(View.GONE);
            rcy.setVisibility(View.VISIBLE);
            rcy.setLayoutManager(new LinearLayoutManager(getContext()));
            rcy.setAdapter(new GiftAdapter(getContext(), prize_list));
        }else if (prize_list.size() > 0) {
            GiftInfo gift = prize_list.get(0);
            ImageView giftImage = findViewById(R.id.iv_gift);
            TextView gitfName = findViewById(R.id.tv_gift_name);
            TextView giftNumber = findViewById(R.id.tv_gift_number);
            // The count is prefixed with "x", so a num of 5 shows as x5; the list rows use the
            // same format.
            giftNumber.setText("x" + gift.getNum());
            gitfName.setText(gift.getTitle());
            YRGlideUtil.displayImage(getContext(), gift.getImage(), giftImage);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Ignores its context argument and loads images with the enclosing dialog's context instead.
     */
    public class GiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {



        public GiftAdapter(Context context, @Nullable List<GiftInfo> data) {
            super(R.layout.agora_item_reward_result, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, GiftInfo gift) {
            YRGlideUtil.displayImage(RewardResultDialog.this.getContext(), gift.getImage(), (ImageView) baseViewHolder.getView(R.id.iv_img));
            baseViewHolder.setText(R.id.tv_title, gift.getTitle());
            baseViewHolder.setText(R.id.tv_num, "x" + gift.getNum());
        }
    }
}
