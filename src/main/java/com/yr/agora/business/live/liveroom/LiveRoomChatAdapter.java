/*
 * Turns live-room chat records into styled, tappable lines in a RecyclerView list. Each bind picks
 * a layout by the record's numeric type and builds a SpannableStringBuilder. In that text,
 * placeholder characters are covered by image spans for badges and icons, and name ranges get
 * colour spans and click spans. Taps on names and on the per-row action label all go to one
 * OnItemClickListener, which is kept in a field. The anchor flag, set once in the constructor,
 * hides some action labels and blocks the live-room jump for the host.
 */
package com.yr.agora.business.live.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.yr.agora.R;
import com.yr.agora.bean.NormalActivityBean;
import com.yr.agora.bean.YRChatEntity;
import com.yr.agora.widget.ChatGuardMedalSpan;
import com.yr.messagecenter.business.gentry.adapter.ChatImageSpan;
import com.yr.agora.widget.NormalImageSpan;
import com.yr.agora.widget.UrlImageSpan;
import com.yr.tool.YRGlideUtil;
import com.yr.uikit.util.ImageUtil;
import com.yr.usermanager.model.ChatTagBean;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomChatAdapter extends RecyclerView.Adapter<LiveRoomChatAdapter.ViewHolder> {

    /**
     * Rows shown by the adapter, kept by reference: the constructor and setDataList store the
     * caller's list itself, and getItemCount and onBindViewHolder read it directly.
     */
    private List<YRChatEntity> data;

    /**
     * Receives every tap from action labels and name spans; may be null, and each tap handler
     * checks for null before calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * True when the viewer is the room's host. Message types 12, 15, 17 and 18 then keep their
     * action label hidden, and GotoLiveRoomDialogClick ignores taps.
     */
    private boolean mIsAnchor;
    private int selectedPosition = 0;



    /**
     * The list is stored without copying, so later changes made by the caller show up on the next
     * bind or notify.
     */
    public LiveRoomChatAdapter(List<YRChatEntity> data, Context mContext, boolean isAnchor) {
        this.data = data;
        this.mContext = mContext;
        this.mIsAnchor = isAnchor;
    }

    /**
     * Builds the tagged text used by message types 0, 4, 5, 8, 10 and 19. Each image in imageList
     * gets one leading placeholder character, so the sender name is expected at index
     * imageList.size() of the result. type is the number of characters between the end of the
     * sender name and the receiver or PK name: 3 for the ":送给" gift layout, 4 for type 8, and 0
     * elsewhere.
     */
    public SpannableStringBuilder getChatSpannableContent(String content,YRChatEntity entity,List<ImageSpan> imageList,int type) {
        int span = imageList.size();
        // one placeholder character per tag image
        for (int i = 0; i < span; i++) {
            // Prepending in a loop puts all placeholders before the text, so each image occupies
            // exactly one index. Example: 2 images and content "Ann:hi" give "11Ann:hi", with the
            // images on indices 0 and 1.
            content = "1" + content;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(content);
        for (int i = 0; i < span; i++) {
            // Placeholder i gets image i, so badges appear in the same order as getTagList added
            // them.
            spanBuilder.setSpan(imageList.get(i), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The sender name starts right after the placeholders. It gets the tap handler that
        // reports the whole entity, plus the nickname colour.
        spanBuilder.setSpan(new MessageNameClick(entity), span, span + entity.getSenderName().length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), span, span + entity.getSenderName().length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (entity.getAt_userInfo_bean() != null && !TextUtils.isEmpty(entity.getAt_userInfo_bean().getUsername())) {
            // The @ range starts one character after the sender name, skipping the colon. Its end
            // lies 3 characters plus the username length past the name. Example: 1 image, sender
            // "Ann" and username "Bo" give a range from 5 to 9.
            spanBuilder.setSpan(new ATMessageNameClick(entity.getAt_userInfo_bean().getUserId()), span + entity.getSenderName().length() + 1,
                    span + entity.getSenderName().length() + 3 + entity.getAt_userInfo_bean().getUsername().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_at_color)), span + entity.getSenderName().length() + 1
                    ,  span + entity.getSenderName().length() + 3 + entity.getAt_userInfo_bean().getUsername().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
         // The receiver name is placed type characters after the sender name. Example with no
         // images and type 3: "Ann:送给Bo…" puts "Bo" at 6..8.
         if (!TextUtils.isEmpty(entity.getReceiveName())) {
        spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), span + entity.getSenderName().length() + type
                , span + entity.getSenderName().length() + type + entity.getReceiveName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanBuilder.setSpan(new ATMessageNameClick(entity.getReceiveId()), span + entity.getSenderName().length() + type
                , span + entity.getSenderName().length() + type + entity.getReceiveName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The PK opponent name uses the same offset as the receiver name. If a record has both
        // names, both sets of spans cover the same start.
        if (!TextUtils.isEmpty(entity.getPkUserName())) {
            spanBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), span + type + entity.getSenderName().length()
                    , span + type + entity.getSenderName().length() + entity.getPkUserName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spanBuilder.setSpan(new ATMessageNameClick(entity.getPkUserId()), span + entity.getSenderName().length() + type
                    , span + type + entity.getSenderName().length() + entity.getPkUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanBuilder;
    }

    /**
     * Level 1 returns the plain fan icon. Higher levels draw a level-specific background, with the
     * fan icon shrunk to 28×18 dp, through ImageUtil.combineBitmap.
     */
    public Bitmap getGuardBitmap(int level) {
        Bitmap guardBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_fans_icon_with_text);
        if (level == 1) {
            return  guardBitmap;
        }
        // Decoded up front so that any level outside 2 to 4 still gets a background: the level 2
        // art.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_guard_flag_bg_level2);
        switch(level) {
            case 2:
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_guard_flag_bg_level2);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_guard_flag_bg_level3);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_guard_flag_bg_level4);
                break;
        }
       // getTagList scales this combined image again to 64×18 dp for levels 2 to 4.
       return ImageUtil.combineBitmap(bitmap, ImageUtil.imageScale(guardBitmap, ScreenUtil.dip2px(28), ScreenUtil.dip2px(18)));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the badge images for one message, in display order: level badge, guardian medal,
     * remote medal icon, manager icon, then the mz level icon. Each image becomes one placeholder
     * in getChatSpannableContent. The text view is passed only to the remote-icon span.
     */
    public List<ImageSpan> getTagList(String userGrade, String userRole, ChatTagBean chatTagBean, TextView textView) {
        List<ImageSpan> list = new ArrayList<>();
        if (TextUtils.isEmpty(userGrade)) {
            // An empty grade is treated as level 0. A grade that is not an integer makes
            // Integer.parseInt throw NumberFormatException, and that exception goes out of
            // onBindViewHolder.
            userGrade = "0";
        }
        Bitmap levelBitmap = BitmapFactory.decodeResource(mContext.getResources(), ImageUtil.getBackByLevel(Integer.parseInt(userGrade), "3".equals(userRole)));
        // The level badge is always added, even when chatTagBean is null, so every tagged message
        // has at least one placeholder.
        list.add(new ChatImageSpan(mContext, ImageUtil.imageScale(levelBitmap, ScreenUtil.dip2px(40), ScreenUtil.dip2px(18)), userGrade));
        if (chatTagBean != null) {
            if (!TextUtils.isEmpty(chatTagBean.getUser_guardian())) {
                // Guardian values other than "1" to "4" add no medal. Level 1 is scaled to 25 dp
                // wide because it is the bare fan icon; the combined images for 2 to 4 are 64 dp
                // wide.
                switch (chatTagBean.getUser_guardian()) {
                    case "1":
                        list.add(new ChatGuardMedalSpan(mContext, ImageUtil.imageScale(getGuardBitmap(1), ScreenUtil.dip2px(25), ScreenUtil.dip2px(18)), chatTagBean.getShort_name()));
                        break;
                    case "2":
                        list.add(new ChatGuardMedalSpan(mContext, ImageUtil.imageScale(getGuardBitmap(2), ScreenUtil.dip2px(64), ScreenUtil.dip2px(18)), chatTagBean.getShort_name()));
                        break;
                    case "3":
                        list.add(new ChatGuardMedalSpan(mContext, ImageUtil.imageScale(getGuardBitmap(3), ScreenUtil.dip2px(64), ScreenUtil.dip2px(18)), chatTagBean.getShort_name()));
                        break;
                    case "4":
                        list.add(new ChatGuardMedalSpan(mContext, ImageUtil.imageScale(getGuardBitmap(4), ScreenUtil.dip2px(64), ScreenUtil.dip2px(18)), chatTagBean.getShort_name()));
                        break;
                }
            }
            if (!TextUtils.isEmpty(chatTagBean.getMedal_icon())) {
                // The remote medal span gets the URL, the text view and an empty 24×24 dp ARGB
                // bitmap as its initial image.
                Bitmap bitmap = Bitmap.createBitmap(ScreenUtil.dip2px(24), ScreenUtil.dip2px(24), Bitmap.Config.ARGB_8888);
                list.add(new UrlImageSpan(mContext, chatTagBean.getMedal_icon(), textView, bitmap));
            }
            // Only the exact string "1" counts as manager; the isEmpty check keeps a null status
            // from reaching equals.
            if (!TextUtils.isEmpty(chatTagBean.getManager_status()) && chatTagBean.getManager_status().equals("1")) {
                Bitmap managerBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_chat_manager_icon);
                list.add(new NormalImageSpan(mContext, ImageUtil.imageScale(managerBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))));
            }
            // mz level is parsed twice and must be an integer string. Levels 1 to 4 use their own
            // art, and any higher level uses the shared live-room mz icon.
            if (!TextUtils.isEmpty(chatTagBean.getMz_level()) && Integer.parseInt(chatTagBean.getMz_level()) > 0) {
                Bitmap mzBitmap = null;
                switch(Integer.parseInt(chatTagBean.getMz_level())) {
                    case 1:
                        mzBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.uikit_ic_mizu_level_1);
                        break;
                    case  2:
                        mzBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.uikit_ic_mizu_level_2);
                        break;
                    case 3:
                        mzBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.uikit_ic_mizu_level_3);
                        break;
                    case 4:
                        mzBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.uikit_ic_mizu_level_4);
                        break;
                    default:
                        mzBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_liveroom_mz_icon);
                        break;
                }
                list.add(new NormalImageSpan(mContext, ImageUtil.imageScale(mzBitmap, ScreenUtil.dip2px(18), ScreenUtil.dip2px(18))));
            }

        }
        return list;
    }

    /**
     * 更新文字信息到UI
     */
    public void setDataList(List<YRChatEntity> datas) {
        // Swaps in the caller's list without copying it and redraws every row, since no diff is
        // computed.
        data = datas;
        notifyDataSetChanged();
    }

    /**
     * Counts the non-overlapping occurrences of target that start before end. Example: text
     * "a{{x}}b{{x}}", target "{{x}}", end 7 finds starts 1 and 7 and returns 1, because 7 is not
     * below 7.
     */
    private static int countBefore(String text, String target, int end) {
        int count = 0;
        int from = text.indexOf(target);
        while (from >= 0 && from < end) {
            count++;
            from = text.indexOf(target, from + target.length());
        }
        return count;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // 避免position数组越界，造成崩溃
        if (data.size() <= position) {
            return;
        }
        // Only the tagged message types replace this empty list.
        List<ImageSpan> tagList = new ArrayList<>();
        final YRChatEntity entity = data.get(position);
        SpannableStringBuilder spannableString = null;
        // The position tag lets YRGlideUtil.display9Image, which also receives the position, match
        // a finished frame load to this recycled row.
        holder.contentLayout.setTag(com.yr.tool.R.id.chat_frame, position);
        // Holders are reused, so the action label is hidden and its colour reset on every bind.
        // Types that don't touch the label therefore never show one left over from an earlier row.
        holder.gotoLuckWheel.setVisibility(View.GONE);
        if (entity.getChat_frame() != null && !TextUtils.isEmpty(entity.getChat_frame().getImage())) {
            YRGlideUtil.display9Image(mContext, entity.getChat_frame().getImage(), holder.contentLayout, R.drawable.agora_corner_16_alpha_bg, position);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.agora_corner_16_alpha_bg);
            // setPadding takes pixels, so this default-background padding is 18 px and 8 px, not
            // dp.
            holder.contentLayout.setPadding(18, 8, 18, 8);
        }
        holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_nickname_color));
        // Each case builds spannableString for one message type and, where needed, shows the
        // action label and wires its click. Types not listed fall to the default case, which shows
        // the raw content in the nickname colour.
        switch (entity.getType()) {
            case 2:
            case 7:
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("立即去碰碰运气>");
                if (entity.getType() == 2) { // 转盘消息
                    spannableString = new SpannableStringBuilder("【幸运转盘】恭喜" + entity.getSenderName() + " " + entity.getContent());
                } else { // 宝箱消息
                    spannableString = new SpannableStringBuilder("【密藏宝箱】恭喜" + entity.getSenderName() + " " + entity.getContent());
                }
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            if (entity.getType() == 2) { // 去幸运转盘
                                mOnItemClickListener.onLuckWheelItemClick();
                            } else { // 去宝箱
                                mOnItemClickListener.onTreasureBoxClick();
                            }
                        }
                    }
                });
                // Both prefixes are 8 characters long: the 6-character bracketed title, which is
                // coloured by 0..6, followed by "恭喜". So the sender name always starts at index 8.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), 0, 6
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new MessageNameClick(entity), 8, 8 + entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)),
                        8, 8 + entity.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 1: // 房间系统默认消息
                spannableString = new SpannableStringBuilder("系统提示：" + entity.getContent());
                // The range 5 plus content length is the full string: the 5-character "系统提示："
                // prefix plus the content.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), 0, 5 + entity.getContent().length()
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 0: // 聊天消息，可带@
                // With an @ user, the text reads "sender:@user content". getChatSpannableContent
                // places the @ span right after the colon. The null check here differs from the
                // one in getChatSpannableContent, which also needs a non-empty username.
                StringBuilder stringBuilder = new StringBuilder();
                if (entity.getAt_userInfo_bean() != null) {
                    stringBuilder.append(entity.getSenderName() + ":" + "@" + entity.getAt_userInfo_bean().getUsername() + " " + entity.getContent());
                } else {
                    stringBuilder.append(entity.getSenderName() + ":" + entity.getContent());
                }
                tagList = getTagList(entity.getUser_grade(), entity.getUser_roles(), entity.getChat_tag(), holder.msgContent);
                spannableString = getChatSpannableContent(stringBuilder.toString(), entity, tagList, 0);
                break;
            case 4: // 送礼显示消息
                stringBuilder = new StringBuilder();
                // ':' plus "送给" is 3 characters, which is why type 3 is passed to locate the
                // receiver name after the sender name.
                stringBuilder.append(entity.getSenderName() + ":" + "送给" + entity.getReceiveName() + entity.getContent() + entity.getGift_name());
                tagList = getTagList(entity.getUser_grade(), entity.getUser_roles(), entity.getChat_tag(), holder.msgContent);
                spannableString = getChatSpannableContent(stringBuilder.toString(), entity, tagList, 3);
                break;
            case 5: // 普通文字
                tagList = getTagList(entity.getUser_grade(), entity.getUser_roles(), entity.getChat_tag(), holder.msgContent);
                // The content follows the sender name directly, with no separator.
                spannableString = getChatSpannableContent( entity.getSenderName() + entity.getContent(), entity, tagList, 0);
                break;
            case 8:
                tagList = getTagList(entity.getUser_grade(), entity.getUser_roles(), entity.getChat_tag(), holder.msgContent);
                // Type 4 tells getChatSpannableContent that the receiver or PK name begins 4
                // characters after the sender name inside the content.
                spannableString = getChatSpannableContent( entity.getSenderName() + entity.getContent(), entity, tagList, 4);
                break;
            case 9:
                spannableString = new SpannableStringBuilder(entity.getContent());
                // This type has no names, icons or action label; only the colour is set.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), 0, entity.getContent().length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 6: // 盲盒
                // 1 when a leading placeholder character is used for the gift icon
                int giftIconOffset;
                // giftIconOffset shifts every later index when a leading "0" placeholder is added
                // for the remote gift icon.
                if (TextUtils.isEmpty(entity.getGift_icon())) {
                    spannableString = new SpannableStringBuilder("【" + entity.getGift_name() + "】恭喜" + entity.getSenderName() + " 赠送 "
                            + entity.getReceiveName() + entity.getGift_name() + "中,爆出 " + entity.getContent());
                    giftIconOffset = 0;
                } else {
                    spannableString = new SpannableStringBuilder("0【" + entity.getGift_name() + "】恭喜" + entity.getSenderName() + " 赠送 "
                            + entity.getReceiveName() + entity.getGift_name() + "中,爆出 " + entity.getContent());
                    giftIconOffset = 1;
                }
                if (giftIconOffset == 1) {
                    Bitmap giftIconBitmap = Bitmap.createBitmap(ScreenUtil.dip2px(24), ScreenUtil.dip2px(24), Bitmap.Config.ARGB_8888);
                    spannableString.setSpan(new UrlImageSpan(mContext, entity.getGift_icon(), holder.msgContent, giftIconBitmap),
                            0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The range covers "【", the gift name and "】", which is gift name length + 2.
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), giftIconOffset,
                        giftIconOffset + entity.getGift_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The sender starts after the 2 brackets, the gift name and the 2-character "恭喜",
                // so at offset + gift length + 4.
                spannableString.setSpan(new MessageNameClick(entity), giftIconOffset + entity.getGift_name().length() + 4,
                        giftIconOffset + entity.getGift_name().length() + 4 + entity.getSenderName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)),
                        giftIconOffset + entity.getGift_name().length() + 4,
                        giftIconOffset + entity.getGift_name().length() + 4 + entity.getSenderName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // 8 is the fixed characters before the receiver: 2 brackets, "恭喜" and " 赠送 ".
                // Example with no icon, gift "AB" and sender "Cy": the sender is at 6 and the
                // receiver at 0+8+2+2 = 12.
                int receiverOffset = giftIconOffset + 8;
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)),
                        receiverOffset + entity.getGift_name().length() + entity.getSenderName().length(),
                        receiverOffset + entity.getGift_name().length() + entity.getSenderName().length() + entity.getReceiveName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ATMessageNameClick(entity.getReceiveId()),
                        receiverOffset + entity.getGift_name().length() + entity.getSenderName().length(),
                        receiverOffset + entity.getGift_name().length() + entity.getSenderName().length() + entity.getReceiveName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The blind-box label keeps the text set by the previous bind of this holder,
                // because this case never calls setText.
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onGiftBoxClickListener(entity.getJump_type(), entity.getH5_url(), entity.getScale(), entity.getRecord_id());
                        }
                    }
                });
                break;
            case 10:
                tagList = getTagList(entity.getUser_grade(), entity.getUser_roles(), entity.getChat_tag(), holder.msgContent);
                // The content is passed in place of name-plus-text, so the sender name spans cover
                // the first sender-name-length characters of the content after the tag
                // placeholders. The full-length colour span that follows is added on top of the
                // earlier name colour.
                spannableString = getChatSpannableContent( entity.getContent(), entity, tagList, 0);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onGoToGuardianClick();
                        }
                    }
                });
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("我也看看 >");
                break;
            case 11:
                // The leading "1" is the placeholder that the lottery icon covers at 0..1. Fixed
                // name indices in the types built this way count this extra character.
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onGoToLotteryClick();
                        }
                    }
                });
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("快来围观看看>");
                Bitmap lotteryBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_live_chat_lottery_icon);
                // The icon is set after the colour span over the same index, and the image
                // replaces the placeholder glyph when drawn.
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(lotteryBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case  12: // 宠物消息
                // Same placeholder layout as type 11, using the pet icon.
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // For the host, the label stays hidden from the reset at the top of the bind.
                if (!mIsAnchor) {
                    holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onGoToPetActClick(entity.getRecord_id());
                            }
                        }
                    });
                    holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                    holder.gotoLuckWheel.setText("快来围观看看>");
                }
                // Index 9 includes the placeholder, so the sender name is expected at index 8 of
                // the raw content.
                spannableString.setSpan(new ATMessageNameClick(entity.getAccountId()), 9, 9 + entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                Bitmap petBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_room_message_pet_icon);
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(petBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case 13:  // 宠物消息
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onGoToPetActClick("");
                        }
                    }
                });
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("快来围观看看>");
                spannableString.setSpan(new ATMessageNameClick(entity.getAccountId()), 9, 9 + entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The receiver is expected one character after the sender name, so at 10 plus
                // sender length.
                spannableString.setSpan(new ATMessageNameClick(entity.getReceiveId()), 10 + entity.getSenderName().length(),
                        10 + entity.getSenderName().length() + entity.getReceiveName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                Bitmap evBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_room_message_pet_icon);
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(evBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case  14:
                spannableString = new SpannableStringBuilder(entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // No placeholder is added here, so index 7 counts from the start of the raw
                // content.
                spannableString.setSpan(new ATMessageNameClick(entity.getReceiveId()), 7, 7 +
                        entity.getReceiveName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 15: // 甜心突破
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The sender is expected at 10, which is content index 9. The receiver follows 6
                // characters after the sender name.
                spannableString.setSpan(new ATMessageNameClick(entity.getAccountId()), 10, 10 + entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ATMessageNameClick(entity.getReceiveId()), 10 + 6 + entity.getSenderName().length(),
                        10 + 6 + entity.getSenderName().length() + entity.getReceiveName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if (!mIsAnchor) {
                    holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onSweetCirtClick(entity.getRecord_id());
                            }
                        }
                    });
                    holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                    holder.gotoLuckWheel.setText("快来围观看看>");
                } else {
                    // This hide repeats the reset at the top of the bind; types 12, 17 and 18 rely
                    // on that reset alone.
                    holder.gotoLuckWheel.setVisibility(View.GONE);
                }
                Bitmap PBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_ic_room_message_sweet_breakthrough);
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(PBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case 16: // 宠物消息
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onGoToPetActClick("");
                        }
                    }
                });
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("快来围观看看>");
                Bitmap PKBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_room_message_pet_icon);
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(PKBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case 21:
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onMidAutumnDialog(entity.getH5_url(), entity.getScale());
                        }
                    }
                });
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("我也要收集>");
                Bitmap MCBirdbBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_live_chat_moon_icon);
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(MCBirdbBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Index 16 plus the sender length must match where the content puts the receiver.
                // Tapping there goes through GotoLiveRoomDialogClick, which ignores hosts and null
                // record ids.
                spannableString.setSpan(new GotoLiveRoomDialogClick(entity.getRecord_id(), entity.getReceiveName()), 16 + entity.getSenderName().length(), 16 + entity.getSenderName().length() +
                        entity.getReceiveName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The sender click uses getUseri_id rather than getAccountId, with the sender name
                // expected at index 11 including the placeholder.
                spannableString.setSpan(new ATMessageNameClick(entity.getUseri_id()), 11, 11 + entity.getSenderName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case  22:
                spannableString = new SpannableStringBuilder("1" + entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onMidAutumnDialog(entity.getH5_url(), entity.getScale());
                        }
                    }
                });
                holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                holder.gotoLuckWheel.setText("我也要收集>");
                Bitmap RLMoonBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_live_chat_moon_icon);
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(RLMoonBitmap, ScreenUtil.dip2px(24), ScreenUtil.dip2px(24))),
                        0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The receiver is expected at index 11 including the placeholder; that range gets
                // the live-room jump and an underline.
                spannableString.setSpan(new GotoLiveRoomDialogClick(entity.getRecord_id(), entity.getReceiveName()),
                        11, 11 + entity.getReceiveName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), 11, 11 + entity.getReceiveName().length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case 20:
                spannableString = new SpannableStringBuilder(entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // No placeholder here, so the receiver is at content index 9.
                spannableString.setSpan(new ATMessageNameClick(entity.getReceiveId()), 9, 9 + entity.getReceiveName().length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The sender follows 4 characters after the receiver name.
                spannableString.setSpan(new ATMessageNameClick(entity.getAccountId()), 9 + 4 + entity.getReceiveName().length(),
                        9 + 4 + entity.getReceiveName().length() + entity.getSenderName().length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 17:
                spannableString = new SpannableStringBuilder(entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // Types 17 and 18 share this layout: full colour, and an activity label only for
                // viewers.
                if (!mIsAnchor) {
                    holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onGoToQixDialog(entity.getRecord_id(), entity.getH5_url(), entity.getScale());
                            }
                        }
                    });
                    holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                    holder.gotoLuckWheel.setText("我也要参加活动>");
                }
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case 18:
                spannableString = new SpannableStringBuilder(entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_lottery_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if (!mIsAnchor) {
                    holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onGoToQixDialog(entity.getRecord_id(), entity.getH5_url(), entity.getScale());
                            }
                        }
                    });
                    holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                    holder.gotoLuckWheel.setText("我也要参加活动>");
                }
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_lottery_color));
                break;
            case 19: // 爱心消息
                // The sender name is coloured from 0 to name length + 1 after the tag spans.
                // Because of the placeholders, that range starts at the badges, not at the name.
                tagList = getTagList(entity.getUser_grade(), entity.getUser_roles(), entity.getChat_tag(), holder.msgContent);
                spannableString = getChatSpannableContent( entity.getContent(), entity, tagList, 0);
                Bitmap loveBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.agora_live_room_love_icon);
                // The heart icon's index counts from the start of the built string, which includes
                // one placeholder per tag. Example: 2 tags and content "Ann love" (8 characters)
                // put the icon over index 8, which is content index 6.
                spannableString.setSpan(new NormalImageSpan(mContext, ImageUtil.imageScale(loveBitmap, ScreenUtil.dip2px(16), ScreenUtil.dip2px(16))),
                        entity.getContent().length(), entity.getContent().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), 0, entity.getSenderName().length() + 1
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
            case 23: // 通用活动
                // The activity text holds {{vname}} placeholders that are swapped for nicknames.
                // Each recorded index is shifted by later swaps so that it points into the final text.
                List<NormalActivityBean.ParamsEntity> normalActivityBeans = entity.getNormalActivityBean().getParams();
                // extracted is both the length of the leading placeholder and the amount added to
                // every recorded nickname index below.
                boolean isIcon = !TextUtils.isEmpty(entity.getNormalActivityBean().getExt().getIcon());
                int extracted = isIcon ? 1 : 0;
                List<Integer> msgIndexList = new ArrayList<>();
                List<NormalActivityBean.ParamsEntity> matchedBeans = new ArrayList<>();
                String normalActStr = entity.getNormalActivityBean().getText();
                // replace {{vname}} placeholders with nicknames and remember where they start
                for (int i = 0; i < normalActivityBeans.size(); i++) {
                    // Params whose placeholder is missing from the text are skipped and get no
                    // span.
                    if (normalActStr.contains("{{" + normalActivityBeans.get(i).getVname() + "}}")) {
                        int shift = normalActivityBeans.get(i).getNickname().length() - ("{{" + normalActivityBeans.get(i).getVname() + "}}").length();
                        for (int j = 0; j < msgIndexList.size(); j++) {
                            // Before this replacement, each earlier index moves by the length
                            // change times the number of matching placeholders in front of it.
                            // Example: text "{{b}} and {{a}}" with params a→"Li" then b→"Zhou". a
                            // is recorded at 10; replacing "{{b}}" gives shift 4−5 = −1, one match
                            // precedes index 10, so "Li" moves to 9 in "Zhou and Li".
                            msgIndexList.set(j, msgIndexList.get(j) + shift * countBefore(normalActStr, "{{" + normalActivityBeans.get(i).getVname() + "}}", msgIndexList.get(j)));
                        }
                        // Only the first occurrence is recorded, while replace below swaps every
                        // occurrence. Repeats show the nickname but have no tap span.
                        msgIndexList.add(normalActStr.indexOf("{{" + normalActivityBeans.get(i).getVname() + "}}"));
                        matchedBeans.add(normalActivityBeans.get(i));
                        normalActStr = normalActStr.replace("{{" + normalActivityBeans.get(i).getVname() + "}}", normalActivityBeans.get(i).getNickname());
                    }
                }
                if (isIcon) {
                    // extracted is 1 on this path, so the int concatenation prepends the single
                    // placeholder "1" for the icon.
                    spannableString = new SpannableStringBuilder(extracted + normalActStr);
                } else {
                    spannableString = new SpannableStringBuilder(normalActStr);
                }
                // Color.parseColor throws for a null or unrecognised string. The catch leaves the
                // text without a colour span, so it shows in the white set after the switch.
                try {
                    String color = entity.getNormalActivityBean().getExt().getColor();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color))
                            , 0, spannableString.length()
                            , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }  catch (Exception e)  {
                    // invalid or missing color: keep the default text color
                }
                if (isIcon) {
                    Bitmap normalBitmap = Bitmap.createBitmap(ScreenUtil.dip2px(24), ScreenUtil.dip2px(24), Bitmap.Config.ARGB_8888);
                    spannableString.setSpan(new UrlImageSpan(mContext, entity.getNormalActivityBean().getExt().getIcon(),
                                    holder.msgContent, normalBitmap),
                            0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Each span is the stored index plus the placeholder offset, for the length of the
                // matched nickname. matchedBeans and msgIndexList grow together, so index i refers
                // to the same param in both.
                for (int i = 0; i < msgIndexList.size(); i++) {
                    spannableString.setSpan(new ATMessageNameClick(matchedBeans.get(i).getUid()),msgIndexList.get(i) + extracted
                            , msgIndexList.get(i) + matchedBeans.get(i).getNickname().length() + extracted,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_act_nickname_color)),msgIndexList.get(i) + extracted
                            , msgIndexList.get(i) + matchedBeans.get(i).getNickname().length() + extracted
                            , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                // The label appears only when the activity supplies its text; its click forwards
                // the ext type, url, scale and record id.
                if (TextUtils.isEmpty(entity.getNormalActivityBean().getExt().getText())) {

                    holder.gotoLuckWheel.setVisibility(View.GONE);
                } else {
                    holder.gotoLuckWheel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                              mOnItemClickListener.onNormalActClick(entity.getNormalActivityBean().getExt().getType(), entity.getNormalActivityBean().getExt().getUrl()
                                      ,entity.getNormalActivityBean().getExt().getScale(), entity.getNormalActivityBean().getExt().getRecord_id());
                            }
                        }
                    });
                    holder.gotoLuckWheel.setVisibility(View.VISIBLE);
                    holder.gotoLuckWheel.setText(entity.getNormalActivityBean().getExt().getText());
                }
                holder.gotoLuckWheel.setTextColor(mContext.getResources().getColor(R.color.agora_chat_nickname_color));
                break;
            default:
                spannableString = new SpannableStringBuilder(entity.getContent());
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.agora_chat_nickname_color)), 0, spannableString.length()
                        , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
        }
        // On API 26 and above, the text is wrapped with an LTR direction heuristic so that
        // right-to-left nicknames don't reorder the line. The wrapped CharSequence is then turned
        // back into a SpannableStringBuilder.
        if (spannableString != null) {
            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                spannableString = SpannableStringBuilder.valueOf(bidiFormatter.unicodeWrap(spannableString, TextDirectionHeuristics.LTR));
            }
        }
        // Without LinkMovementMethod, the ClickableSpans set above would not receive taps.
        holder.msgContent.setMovementMethod(LinkMovementMethod.getInstance());
        // White is the base colour; the ForegroundColorSpans from the switch cover it on their
        // ranges.
        holder.msgContent.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.msgContent.setText(spannableString);
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout because getItemViewType isn't overridden; per-type
        // differences are all made in onBindViewHolder.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.agora_item_msg_liveroom_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the three views that onBindViewHolder changes on each bind: the message text, its
     * background container and the action label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /* Content Item */
        TextView msgContent;
        RelativeLayout contentLayout;
        TextView gotoLuckWheel;

        /**
         * 构造函数
         */
        public ViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.rl_content);
            msgContent = view.findViewById(R.id.tv_msg_content);
            gotoLuckWheel = view.findViewById(R.id.tv_goto_luck_wheel);
        }
    }

    /**
     * itemClick interface
     */
    public interface OnItemClickListener {
        /**
         * Called with the full record when a sender name covered by MessageNameClick is tapped.
         */
        void onMsgItemClick(YRChatEntity itemBean);

        void onLuckWheelItemClick();
        void onTreasureBoxClick();
        void onGoToGuardianClick();
        void onATMessageNameClick(String userId); // at的名字点击
        void onGoToLotteryClick();
        void onSweetCirtClick(String Id);
        void onGoToPetActClick(String messageId);
        void onGoToQixDialog(String recordId, String url, String scale);
        void onMidAutumnDialog(String url, String scale);
        void onNormalActClick(int type, String url, String scale, String recordId);
        /**
         * Called by GotoLiveRoomDialogClick only for non-host viewers and only when the record id
         * is non-null.
         */
        void GotoLiveRoomDialog(String recordId, String name); // 去直播间
        void onGiftBoxClickListener(int type, String url, String scale, String recordId); // 盲盒
    }
    /**
     * Tap target over a sender name; it hands the whole entity to the listener rather than just an
     * id.
     */
    private class MessageNameClick extends ClickableSpan {

        private YRChatEntity item;

        private MessageNameClick(YRChatEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMsgItemClick(item);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Turns off the default link underline that ClickableSpan would otherwise draw; the
            // text colour comes from the ForegroundColorSpan set over the same range.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Tap target over any other user's name. It reports only the user id, which may be null or
     * empty if the record lacks one.
     */
    private class ATMessageNameClick extends  ClickableSpan {
        private String userId;

        private ATMessageNameClick( String uid) {
            userId = uid;
        }


        @Override
        public void onClick(@NonNull View widget) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onATMessageNameClick(userId);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);

        }
    }

    /**
     * Tap target over a receiver name in types 21 and 22. It carries the record id and displayed
     * name for the live-room dialog.
     */
    private class GotoLiveRoomDialogClick extends  ClickableSpan {
        private String mRecordId;
        private String mName;

        private GotoLiveRoomDialogClick( String recordid, String name) {
            mRecordId = recordid;
            mName = name;
        }


        @Override
        public void onClick(@NonNull View widget) {
            // Host viewers and records without an id get no response, even though the span still
            // shows.
            if (mOnItemClickListener != null && !mIsAnchor&& mRecordId != null) {
                mOnItemClickListener.GotoLiveRoomDialog(mRecordId, mName);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);

        }
    }






}
