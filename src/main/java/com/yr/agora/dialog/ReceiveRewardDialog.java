/*
 * Shows a reward dialog tied to an anchor ID, where the type given at construction picks both the
 * look and what the send button does. Type 1 swaps the default gift text and image before anything
 * is shown. Tapping the send view with type 0 opens a web dialog on the game lottery server URL,
 * using the activity found by findActivity. With type 1 it starts GameTreasureBoxActivity instead,
 * and in every case it then dismisses. The close icon and the rl_receive_bg view both just
 * dismiss.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.yr.agora.NavigatorHelper;
import com.yr.agora.R;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.base.YRBaseBizAppLike;

public class ReceiveRewardDialog extends Dialog {

    private String anchorId;

    private ImageView iv_gift;
    private TextView tv_gift_number;
    private int mType;

    public ReceiveRewardDialog(Context context, String anchorId, int type) {
        super(context, R.style.pop_base_dialog);
        this.anchorId = anchorId;
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_receive_reward);

        tv_gift_number = findViewById(R.id.tv_gift_number);
        iv_gift = findViewById(R.id.iv_gift);
        // Type 0 and unknown types keep the label and image from the layout; only type 1 replaces
        // them.
        if (mType == 1){
            tv_gift_number.setText("密藏宝箱");
            iv_gift.setImageResource(R.mipmap.agora_liveroom_game_mzbx);
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.rl_receive_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == 0){
                    // Type 0 requires an AppCompatActivity behind the dialog's context; theme
                    // wrappers are unwrapped to reach it.
                    AppCompatActivity activity = findActivity(getContext());
                    Uri.Builder builder = Uri.parse(YRBaseBizAppLike.getInstance().getGameLotteryServer()).buildUpon();
                    // Appends the anchor as the "id" query parameter, so an anchor ID of 42 adds
                    // id=42 to any query the server URL already carries.
                    builder.appendQueryParameter("id", anchorId);
                    NavigatorHelper.toWebViewDialog(activity, builder.build().toString());
                }else if (mType == 1){
                    Intent intent = new Intent(getContext(), GameTreasureBoxActivity.class);
                    // The treasure box screen receives the anchor under the extra key "anchor_id",
                    // not "id" as on the web path.
                    intent.putExtra("anchor_id", anchorId);
                    getContext().startActivity(intent);
                }
                // Runs after either branch, and also for types that match neither, so the dialog
                // always closes on this tap.
                dismiss();
            }
        });

    }

    /**
     * Follows getBaseContext through nested ContextWrappers until it meets an AppCompatActivity.
     * It returns null once the chain reaches a context that is not a ContextWrapper without
     * finding one.
     */
    private static AppCompatActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
