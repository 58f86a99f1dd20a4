/*
 * Runs a paged keyword search and shows the results in a list. For type 2 or 3 it also shows a
 * saved search history and a recommendation grid. A search starts from the keyboard's search
 * action, pull-to-refresh, or a tapped history chip: each sets mSearchText and page and then calls
 * getSearchData. That call's callbacks either replace or extend searchResults and drive the
 * adapter's load-more state. History is read as Gson JSON from a private SharedPreferences file in
 * initView, grows as searches run, and is written back in onDestroy. The IME action and refresh
 * set isRefresh true, and load-more sets it false, before each request, because the response
 * handler reads it to decide whether to clear the list.
 */
package com.yr.makefriend.business.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.makefriend.NavigationHelper;
import com.yr.makefriend.R;
import com.yr.makefriend.api.MakeFriendApi;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.business.home.child.focus.RecommendAdapter;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.loading.YRRefreshLayout;
import com.yr.usermanager.model.BaseNewRespBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchActivity extends YRBaseActivity implements View.OnClickListener {
    /**
     * Preferences file name used by get, set and getPreferences; the history is stored in it under
     * the key "getSearchHistory".
     */
    public static final String PREF_NAME = "config.pref";

    /**
     * Rows gathered across all loaded pages; the whole list is passed to the adapter through
     * setNewData after each non-empty page.
     */
    List<GetSearchDataRespBean.SearchData> searchResults = new ArrayList<>();

    private EditText etSearch;
    private TextView cancel;
    private ImageView close_text;
    private SearchReslutListAdapter mResultListAdapter;
    private RecyclerView mRvUserList;
    private YRRefreshLayout mRefreshView;
    private LoadingView mLoadingInit;
    private String mSearchText;
    /**
     * One-based index of the last page asked for; load-more raises it, and a failed later page
     * lowers it again.
     */
    private int page;
    /**
     * When true, the next successful response clears searchResults before adding its rows; when
     * false, rows are appended.
     */
    private boolean isRefresh = false;

    /**
     * Read from the "type" intent extra, defaulting to 0; only 2 and 3 turn on history and
     * recommendations.
     */
    private int type;
    private View ll_recommend;
    private RecyclerView rcv_recommend;
    private RecommendAdapter recommendAdapter;
    private RecyclerView rv_record;
    private View ll_record;
    private BackAdapter backAdapter;
    /**
     * Panel holding the history and recommendation views; it is hidden by the first successful
     * search, and while it is visible pull-to-refresh does nothing.
     */
    private View ll_content;
    /**
     * Newest term first; it can be null, so the search callbacks create it when needed before
     * inserting.
     */
    private List<String> searchHistory;

    private Gson mGson;

    /**
     * Hides the soft keyboard using the edit text's window token; called before a
     * keyboard-triggered search.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Builds the history chip adapter over searchHistory; a tap fills the box with that term and
     * requests page 1 for it.
     */
    private void createAdapter() {
        backAdapter = new BackAdapter(searchHistory);
        backAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etSearch.setText((String) adapter.getItem(position));
                page = 1;
                mSearchText = (String) adapter.getItem(position);
                // isRefresh is not changed here, so whether old rows are cleared depends on the
                // last search path used.
                getSearchData(page);
            }
        });
    }

    /**
     * The page parameter hides the field inside the callbacks; the failure path writes the field
     * explicitly through SearchActivity.this.
     */
    private void getSearchData(int page) {
        MakeFriendApi.getSearchList(page, mSearchText, type)
                .map(RxUtil.handleResponseEx()).subscribeWith(new CommObservableSubscriber<GetSearchDataRespBean>(this) {

            @Override
            public void handleException(Throwable e, String errorCode, String message) {
                toastMessage(message);
                // The refresh spinner is stopped on both the failure and success paths, so a
                // failed pull does not leave it spinning.
                mRefreshView.finishRefresh();
                if (page > 1) {
                    // A failed later page steps back, so the footer's retry asks for it again.
                    SearchActivity.this.page = page - 1;
                    mResultListAdapter.loadMoreFail();
                }
                // The term goes into the history even when the request fails; contains() keeps
                // duplicates out, and index 0 keeps newest first.
                if (!TextUtils.isEmpty(mSearchText)) {
                    if (searchHistory == null) searchHistory = new ArrayList<>();
                    if (!searchHistory.contains(mSearchText)) {
                        searchHistory.add(0, mSearchText);
                    }
                }
            }

            @Override
            public void handleResult(GetSearchDataRespBean getSearchDataRespBean) {
                // Any successful response swaps the history and recommendation panel for the
                // result list.
                ll_content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mSearchText)) {
                    if (searchHistory == null) searchHistory = new ArrayList<>();
                    if (!searchHistory.contains(mSearchText)) {
                        searchHistory.add(0, mSearchText);
                    }
                }
                mRefreshView.finishRefresh();
                // Clearing waits until a response succeeds, so a failed refresh keeps the rows
                // already shown.
                if (isRefresh) {
                    searchResults.clear();
                    mResultListAdapter.notifyDataSetChanged();
                }
                if (getSearchDataRespBean.getSearch_lists() != null) {
                    searchResults.addAll(getSearchDataRespBean.getSearch_lists());
                }
                // The empty view depends on all rows gathered so far, not just this page: an empty
                // page 2 after a full page 1 still shows the list.
                if (searchResults.isEmpty()) {
                    mLoadingInit.showDataEmpty();
                    mLoadingInit.setVisibility(View.VISIBLE);
                } else {
                    mLoadingInit.setVisibility(View.GONE);
                }

                // A null or empty page ends load-more. For example, page 1 with 10 rows then page
                // 2 with 0 leaves 10 rows and the "no more" footer.
                if (getSearchDataRespBean.getSearch_lists() == null || getSearchDataRespBean.getSearch_lists().size() == 0) {
                    mResultListAdapter.loadMoreEnd();
                } else {
                    mResultListAdapter.loadMoreComplete();
                    // The keyword is set before setNewData so that convert highlights the term of
                    // this search.
                    mResultListAdapter.setSearchcontent(mSearchText);
                    mResultListAdapter.setNewData(searchResults);
                    mResultListAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Reads a string from the private preferences file, returning defaultValue when the key is
     * absent.
     */
    public String get(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * Creates one Gson lazily and reuses it for both reading and writing the history.
     */
    public Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.makefriend_activity_search;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter; requests are made directly from this activity.
        return null;
    }

    public SharedPreferences getPreferences() {
        return this.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Parses the JSON string array that saveHistory writes under the same key.
     */
    public List<String> getSearchHistory() {
        String json = get("getSearchHistory", "");
        return getGson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        type = getIntent().getIntExtra("type",0);
        AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.jy_ss);
        etSearch = findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; a blank trimmed entry starts no request, but
                // the event is still consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeybord(etSearch, SearchActivity.this);
                    mSearchText = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mSearchText)) {
                        isRefresh = true;
                        page = 1;
                        getSearchData(page);
                    }
                    return true;
                }
                return false;
            }
        });
        cancel = findViewById(R.id.cancel);
        close_text = findViewById(R.id.close_text);
        cancel.setOnClickListener(this);
        close_text.setOnClickListener(this);
        mLoadingInit = findViewById(R.id.loading_init);
        ll_content = findViewById(R.id.ll_content);
        ll_recommend = findViewById(R.id.ll_recommend);
        rcv_recommend = findViewById(R.id.rv_recommend);
        rv_record = findViewById(R.id.rv_record);
        ll_record = findViewById(R.id.ll_record);
        mRvUserList = findViewById(R.id.rv_user_list);
        mResultListAdapter = new SearchReslutListAdapter(mContext, mRvUserList);
        mRefreshView = findViewById(R.id.refresh_view);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // While the panel is visible no search has succeeded yet, so the spinner is simply
                // stopped.
                if (ll_content.getVisibility() == View.VISIBLE) {
                    mRefreshView.finishRefresh();
                    return;
                }
                page = 1;
                isRefresh = true;
                getSearchData(page);
            }
        });
        mResultListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is asked for a second later, without holding up the screen.
                mRvUserList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the footer asks for more, then appends the next
                        // page.
                        page++;
                        isRefresh = false;
                        getSearchData(page);
                    }
                }, 1000);
            }
        }, mRvUserList);
        mResultListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 4 opens the live room for the row's live record id with clear-top; any
                // other status opens the user's personal center.
                if (mResultListAdapter.getItem(position).getOnline_status() == 4) {
                    Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                            .withString("record_id", String.valueOf(mResultListAdapter.getItem(position).getLive_record_id()))
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigation(mContext);
                } else {
                    NavigationHelper.toPersonalCenter(mContext, "" + mResultListAdapter.getItem(position).getUser_id());
                }
            }
        });
        mRvUserList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvUserList.setAdapter(mResultListAdapter);
        // Starts in the empty state; history or recommendations hide it below if they have
        // content.
        mLoadingInit.showDataEmpty();


        //空页推荐
        if (type == 2 || type == 3) {
            searchHistory = getSearchHistory();
            if(!isEmptyList(searchHistory)){
                mLoadingInit.setVisibility(View.GONE);
                ll_record.setVisibility(View.VISIBLE);
                //删除
                findViewById(R.id.iv_btn_delete_keys).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears only the in-memory list; onDestroy then stores an empty string
                        // for it.
                        searchHistory.clear();
                        ll_record.setVisibility(View.GONE);
                    }
                });
                // History with fewer than 4 terms scrolls in one horizontal row, otherwise in two.
                // For example, 3 terms give one row and 5 terms give two.
                if (searchHistory.size() < 4) {
                    rv_record.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                } else {
                    rv_record.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                }
                createAdapter();
                rv_record.setAdapter(backAdapter);
            }
            // type 2 requests recommendations with 1, and type 3 with 2.
            MakeFriendApi.getSearchRecommend(type - 1).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseNewRespBean<List<LiveInfoBean>>>() {

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NotNull BaseNewRespBean<List<LiveInfoBean>> getSearchRecommendBaseNewRespBean) {
                            // The grid is built only for code 200 with a non-empty list; in any
                            // other case the panel keeps only its history, if any.
                            if (getSearchRecommendBaseNewRespBean.getCode() == 200) {
                                final List<LiveInfoBean> liveInfos = getSearchRecommendBaseNewRespBean.getData();
                                if (!isEmptyList(liveInfos)) {
                                    ll_recommend.setVisibility(View.VISIBLE);
                                    mLoadingInit.setVisibility(View.GONE);
                                    rcv_recommend.setLayoutManager(new GridLayoutManager(mContext, 2));
                                    recommendAdapter = new RecommendAdapter();
                                    // Only type 2 switches the recommendation adapter to its type
                                    // 1.
                                    if(type == 2){
                                        recommendAdapter.setType(1);
                                    }
                                    recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            // Looks up the item in the captured list by position,
                                            // using the same status-4 rule as the result rows.
                                            LiveInfoBean item = liveInfos.get(position);
                                            if (item.getOnline_status() == 4) {
                                                Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
                                                        .withString("record_id", String.valueOf(item.getLive_record_id()))
                                                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                                        .navigation(mContext);
                                            } else {
                                                NavigationHelper.toUserCenterHome(mContext, item.getUser_id());
                                            }
                                        }
                                    });
                                    recommendAdapter.setNewData(liveInfos);
                                    rcv_recommend.setAdapter(recommendAdapter);
                                }
                            }
                            // When neither history nor recommendations were set up, the whole
                            // empty-page panel is hidden.
                            if(recommendAdapter == null && backAdapter == null){
                                ll_content.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable e) {
                            // Failures are only logged; the panel stays as the history step left
                            // it.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.close_text == id) {
            etSearch.setText("");
        } else if (R.id.cancel == id) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // History is saved only for the types that loaded it in initView.
        if (type == 2 || type == 3) {
            saveHistory(searchHistory);
        }
        super.onDestroy();
    }

    /**
     * Stores at most the first 20 terms, which are the newest. For example, 25 terms save entries
     * 0 to 19, and a null or empty list writes an empty string.
     */
    public void saveHistory(List<String> iMsgs) {
        if (iMsgs != null && iMsgs.size() > 0) {
            List<String> iResult = iMsgs;
            if (iMsgs.size() > 20) {
                iResult = iMsgs.subList(0, 20);
            }
            String json = getGson().toJson(iResult);
            set("getSearchHistory", json);
        } else {
            set("getSearchHistory", "");
        }
    }

    /**
     * apply() writes the value in the background without returning a result.
     */
    public void set(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Binds each history term to the text view of one chip.
     */
    public class BackAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public BackAdapter(List<String> data) {
            super(R.layout.makefriend_item_search_key, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_key, item);
        }
    }
}
