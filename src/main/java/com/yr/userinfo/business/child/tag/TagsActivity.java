package com.yr.userinfo.business.child.tag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.Tags;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class TagsActivity extends YRBaseActivity {

    private TopBarView mTopBarView;
    /**
     * Index of the chosen cell; -1 means no choice, which keeps the save menu inactive.
     */
    private int position = -1;
    private RecyclerView recyclerView;
    private TextView     tv_save;
    private String       selectTags;
    /**
     * tag and useid are cached together with position, so submit and the result Intent never need
     * the list again.
     */
    private String tag;
    private int          useid;


    private void setData() {
        UserInfoModuleApi.getTagList(1).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<List<Tags>>(this) {
            @Override
            public void handleResult(List<Tags> list) {
                if (list != null) {
                    LikeItemAdapter     adapter      = new LikeItemAdapter(list);
                    GridLayoutManager linearLayout = new GridLayoutManager(TagsActivity.this, 3);
                    recyclerView.setLayoutManager(linearLayout);
                    recyclerView.setAdapter(adapter);
                    // With no "content" extra, nothing is preselected; if several titles match,
                    // the last match wins.
                    if (selectTags != null) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectTags.equals(list.get(i).getTitle())) {
                                position = i;
                                useid=list.get(i).getId();
                                tag=list.get(i).getTitle();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void handleException(Throwable throwable, String errorCode, String msg) {
            }
        });


    }


    /**
     * Only useId reaches the request, always as the single entry value[0].
     */
    private void submit(int position,final int useId) {
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(toRequestBodyOfText("field", "profession_tags"));
        list.add(toRequestBodyOfText("value[" + 0 + "]", String.valueOf(useId)));

        UserInfoModuleApi.setTag(list).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                toastMessage(baseRespBean.getMessage());
                if (baseRespBean.getCode() == 200) {
                    Intent intent = new Intent();
                    // Returns the cached title set at the same time as useid, not a value from the
                    // response.
                    intent.putExtra("content", tag);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Shown only for stream failures; a non-200 response only toasts the server
                // message.
                toastMessage(getString(R.string.net_network_error));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * create a text form-data part
     */
    private MultipartBody.Part toRequestBodyOfText(String k, String v) {
        return MultipartBody.Part.createFormData(k, v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_tags;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        selectTags = getIntent().getStringExtra("content");
        mTopBarView = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.recyclerView);
        mTopBarView.setTitle("职业");
        mTopBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickImageMenu() {

            }

            @Override
            public void onClickTextMenu() {
                // Guards against saving before any tag is chosen or preselected.
                if (position>-1)
                submit(1,useid);
            }
        });
        setData();

    }


    /**
     * 适配器
     */
    class LikeItemAdapter extends RecyclerView.Adapter<LikeItemAdapter.ViewHolder> {

        private List<Tags> tags;


        /**
         * 适配器的构造函数，把要适配的数据传入到这里
         */
        public LikeItemAdapter(List<Tags> tags) {
            this.tags = tags;

        }

        @Override
        public int getItemCount() {
            return tags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            // Only the cell whose index equals position is highlighted; every other cell is reset,
            // since recycled views may have been drawn highlighted before.
            if (position == i) {
                viewHolder.tagView.setBackgroundResource(R.drawable.userinfo_tags_bg_04);
                viewHolder.tagView.setTextColor(Color.parseColor("#643007"));
            } else {
                viewHolder.tagView.setBackgroundResource(R.drawable.userinfo_tags_bg_05);
                viewHolder.tagView.setTextColor(Color.parseColor("#8C8E97"));
            }
            viewHolder.tagView.setText(tags.get(i).getTitle());
            viewHolder.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping moves the single choice here; tapping the chosen cell again leaves
                    // it selected, so there is no way to clear the choice.
                    position = i;
                    useid=tags.get(i).getId();
                    tag=tags.get(i).getTitle();
                    notifyDataSetChanged();
                }
            });
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tagView;

            public ViewHolder(View itemView) {
                super(itemView);
                tagView = itemView.findViewById(R.id.textView);
            }
        }


        @NonNull
        @Override
        public LikeItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(TagsActivity.this).inflate(R.layout.userinfo_item_tag, viewGroup, false);
            return new ViewHolder(itemView);
        }
    }

}
