/*
 * Binds one search-result row: the avatar, the nickname with the first match of the current
 * keyword coloured, a profession with a fixed fallback, the signature, and a live badge. The
 * keyword comes from setSearchcontent, which the activity calls before handing over new data, so
 * rows are coloured for the latest search.
 */
package com.yr.makefriend.business.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.tool.YRGlideUtil;

public class SearchReslutListAdapter extends BaseQuickAdapter<GetSearchDataRespBean.SearchData, BaseViewHolder> {

    private String searchcontent;

    public SearchReslutListAdapter(Context mContext, RecyclerView mRecyclerview) {
        super(R.layout.makefriend_item_search_result);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSearchDataRespBean.SearchData item) {
        YRGlideUtil.displayImage(mContext,item.getAvatar(),(ImageView)helper.getView(R.id.avatar));
        ForegroundColorSpan keywordSpan = new ForegroundColorSpan(Color.parseColor("#FF408D"));
        SpannableStringBuilder nickname = new SpannableStringBuilder(item.getNickname());
        // Only the first match is coloured. For example, nickname "abcab" with keyword "ab"
        // colours characters 0 to 2.
        int nicknamestart = item.getNickname().indexOf(searchcontent);
        if (nicknamestart != -1) {
            nickname.setSpan(keywordSpan, nicknamestart, nicknamestart + searchcontent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.nickname, nickname);
        } else {
            helper.setText(R.id.nickname, item.getNickname());
        }
        // Empty profession tags show the fixed fallback text.
        if(TextUtils.isEmpty(item.getProfession_tags())){
            helper.setText(R.id.profession, "自由职业");
        }else{
            helper.setText(R.id.profession, item.getProfession_tags());
        }
        if(!TextUtils.isEmpty(item.getPer_sign())){
            helper.setText(R.id.content, item.getPer_sign());
        }else{
            // An empty signature sets empty text so a reused view drops the previous row's text.
            helper.setText(R.id.content, "");
        }
        // Status 4 marks a live user, the same rule the activity uses to open the live room.
        if (item.getOnline_status() == 4) {
            helper.getView(R.id.itv_live).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.itv_live).setVisibility(View.GONE);
        }
    }


    public void setSearchcontent(String s) {
        searchcontent = s;
    }
}
