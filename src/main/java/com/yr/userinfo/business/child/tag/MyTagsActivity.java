/*
 * Lets the user choose up to three tags from the list fetched with getTagList(2) and save them to
 * the profile. initEventAndData reads earlier chosen titles from the "taglist" extra and then
 * calls setData, which loads the list, attaches the grid adapter and turns matching titles into
 * positions. tagsIntegers is the one shared record of the selection: it holds indices into
 * tagsList, the adapter reads and toggles it, and submit reads it. The top bar's text menu
 * triggers submit, which posts the chosen ids as multipart form fields. On code 200 it returns the
 * chosen titles under "content" and closes.
 */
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
import java.util.Iterator;
import java.util.List;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

public class MyTagsActivity extends YRBaseActivity {

    private TopBarView mTopBarView;
    private RecyclerView recyclerView;
    /**
     * Assigned only when the server list arrives; submit indexes into it, which works because
     * tagsIntegers can only gain entries after the list is loaded.
     */
    private List<Tags>  tagsList;
    /**
     * Selected positions in tagsList, kept in the order they were added; the click handler checks
     * contains before adding, so a tap never adds a duplicate.
     */
    private List<Integer> tagsIntegers = new ArrayList<>();
    /**
     * Titles chosen earlier, compared to each tag's title with equals to preselect cells.
     */
    private ArrayList<String> selectTagsList;
    private TextView tv_save;
    /**
     * Upper bound on selections, checked by the adapter's click handler before it adds an index.
     */
    private final int MaxSelect = 3;


    private void setData() {
        // handleException is empty, so a failed load shows no toast and leaves the grid without an
        // adapter.
        UserInfoModuleApi.getTagList(2).map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<List<Tags>>(this) {
            @Override
            public void handleResult(List<Tags> list) {
                if (list != null) {
                    tagsList = list;
                    LikeItemAdapter   adapter      = new LikeItemAdapter(list);
                    GridLayoutManager linearLayout = new GridLayoutManager(MyTagsActivity.this, 3);
                    recyclerView.setLayoutManager(linearLayout);
                    recyclerView.setAdapter(adapter);

                    // Maps remembered titles to positions; with titles [A, B, C] and
                    // selectTagsList [C], tagsIntegers becomes [2].
                    for (int i = 0; i < tagsList.size(); i++) {
                        if (selectTagsList.contains(tagsList.get(i).getTitle())) {
                            tagsIntegers.add(i);
                        }
                    }
                    // The adapter was attached before the loop, so this redraw is what makes the
                    // preselected cells appear highlighted.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void handleException(Throwable throwable, String errorCode, String msg) {
            }

        });


    }


    private void submit() {
        List<MultipartBody.Part> list = new ArrayList<>();
        // Every request carries this field, plus one value[i] per selected id in selection order;
        // with tagsIntegers [2, 0], value[0] is tagsList[2]'s id and value[1] is tagsList[0]'s id.
        list.add(toRequestBodyOfText("field", "my_tags"));
        for (int i = 0; i < tagsIntegers.size(); i++) {
            Integer integer = tagsIntegers.get(i);
            list.add(toRequestBodyOfText("value[" + i + "]", String.valueOf(tagsList.get(integer).getId())));
        }

        // Subscribed directly rather than through RxUtil, so onNext gets every response and checks
        // the code itself; the server message is toasted whatever the code is.
        UserInfoModuleApi.setTag(list).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                toastMessage(baseRespBean.getMessage());
                if (baseRespBean.getCode() == 200) {
                    Intent        intent       = new Intent();
                    // Titles are collected in the same order as the ids sent, so the caller
                    // receives them in selection order.
                    ArrayList<String> tagsString = new ArrayList<>();
                    for (int i = 0; i < tagsIntegers.size(); i++) {
                        Integer integer = tagsIntegers.get(i);
                        tagsString.add(tagsList.get(integer).getTitle());
                    }
                    intent.putStringArrayListExtra("content", tagsString);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // Only stream failures arrive here; a non-200 response just shows its message and
                // leaves the screen open.
                toastMessage("保存失败");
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
        selectTagsList=getIntent().getStringArrayListExtra("taglist");
        mTopBarView = findViewById(R.id.title_layout);
        recyclerView = findViewById(R.id.recyclerView);
        mTopBarView.setTitle("自我标签");
        mTopBarView.setOnMenuClickListener(new TopBarView.OnTopBarMenuClickListener() {
            @Override
            public void onClickImageMenu() {

            }

            @Override
            public void onClickTextMenu() {
                // Saving with nothing selected does nothing.
                if (tagsIntegers.size() > 0) {
                    submit();
                }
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
            // Cells are highlighted by membership in tagsIntegers, so the drawing follows the
            // shared list rather than any per-view state.
            if (tagsIntegers.contains(i)) {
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
                    if (tagsIntegers.contains(i)) {
                        // Removing through the iterator avoids ConcurrentModificationException;
                        // the Integer from next() is unboxed before comparison with i.
                        for (Iterator<Integer> it = tagsIntegers.iterator(); it.hasNext(); ) {
                            if (it.next() == i) {
                                it.remove();
                            }
                        }
                    } else {
                        // The cap applies only to adding; deselecting is always allowed, so a
                        // fourth tap first needs a removal.
                        if (tagsIntegers.size() >= MaxSelect) {
                            toastMessage("最多可选择" + MaxSelect + "个 ");
                            return;

                        }
                        tagsIntegers.add(i);
                    }
                    // Redraws every cell, since a toggle can change the highlight and the
                    // count-based limit.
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
            View itemView = LayoutInflater.from(MyTagsActivity.this).inflate(R.layout.userinfo_item_tag, viewGroup, false);
            return new ViewHolder(itemView);
        }
    }

}
