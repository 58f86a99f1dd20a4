/*
 * Shows a full-screen list of comments for one piece of content and lets the user post comments,
 * reply, like, unlike and delete their own. The list either arrives from the caller as a
 * Serializable extra or, when that extra is absent, is fetched with loadData. Both paths end in
 * showData, which builds a fresh CommentAdapter and wires its click callbacks to sendComment,
 * praise, cancelPraise and deleteComment. The fields type and contentId are read from the intent
 * in initEventAndData before any request runs, and every endpoint choice and reply rule branches
 * on type. Network results reach the user only as toasts, except a successful deletion, which also
 * removes the row.
 */
package com.yr.privatemodule.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.privatemodule.R;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.pop.InputTextMsgDialog;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:全部评论
 */
public class AllCommentActivity extends YRBaseActivity {
    private RecyclerView rcv_comments;
    private View ll_content;
    /**
     * Content kind from the intent. Types 1 and 2 disable replies and post through sendComment
     * together with the type. Type 4 selects the small-comment endpoints, and any other value
     * selects the dynamic endpoints.
     */
    private int type;
    private int contentId;

    /**
     * Opens the screen with a preloaded list put as a Serializable extra, so the List passed must
     * be serializable. The presence of this extra is what makes initEventAndData skip the network
     * fetch.
     */
    public static void startAllCommentActivity(Activity context, int type, List<CommentInfo> list, int id) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.private_fade_in, 0);
    }

    /**
     * Variant without a list. The screen then fetches the first page itself, using type and id.
     */
    public static void startAllCommentActivity(Activity context, int type, int id) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.private_fade_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit plays the fade-out that matches the fade-in used by
        // both start methods.
        overridePendingTransition(0, R.anim.private_fade_out);
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        // No presenter is used; every request is made directly from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_activity_all_comment;
    }

    private List<CommentInfo> commentInfos;
    private CommentAdapter commentAdapter;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rcv_comments = findViewById(R.id.rcv_comments);
        ll_content = findViewById(R.id.ll_content);
        rcv_comments.setLayoutManager(new LinearLayoutManager(this));
        // Missing extras default to 0. For type, 0 means the dynamic-comment endpoints.
        type = getIntent().getIntExtra("type", 0);
        contentId = getIntent().getIntExtra("id", 0);
        // A preloaded list bypasses loadData entirely. The white background is applied only for
        // type 1, and only in this path.
        if (getIntent().hasExtra("list")) {
            if (type == 1)
                ll_content.setBackgroundResource(R.color.white);
            commentInfos = (List<CommentInfo>) getIntent().getSerializableExtra("list");
            showData();
        } else {
            // A last_id of 0 requests the first page. No later page is requested anywhere in this
            // class.
            loadData(0);
        }

        // Tapping the empty area or the close icon both dismiss the screen.
        findViewById(R.id.v_null).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bottom input bar posts a top-level comment, so idx and touid are both passed as 0.
        findViewById(R.id.rl_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(AllCommentActivity.this,
                        R.style.UikitAlertDialogStyle_FromBottom);
                inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        sendComment(contentId, msg, 0, 0);
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                inputTextMsgDialog.show();
            }
        });
    }

    /**
     * Sends a like request and does not wait on its result. The row was already updated
     * optimistically in showData, so a failure only toasts the server's error and the local state
     * is not reverted.
     */
    private void praise(int id) {
        PrivateModuleApi.praise(id)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean resp) {
                        if (resp.getCode() != 200)
                            toastMessage(resp.getErrorMsg());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Counterpart of praise for removing a like, with the same optimistic-update rule. On a
     * non-200 code it toasts getMessage rather than getErrorMsg.
     */
    private void cancelPraise(int id) {
        PrivateModuleApi.cancelPraise(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean resp) {
                        if (resp.getCode() != 200)
                            toastMessage(resp.getMessage());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the comments after last_id for contentId. Type 4 uses the small-comment endpoint and
     * every other type uses the regular one.
     */
    private void loadData(int last_id) {
        Observable sub;
        if (type == 4)
            sub = PrivateModuleApi.getSmallComments(last_id, contentId);
        else
            sub = PrivateModuleApi.getComments(last_id, contentId);

        sub.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean<List<CommentInfo>>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<List<CommentInfo>> resp) {
                        // Replaces the whole list and rebuilds the adapter, so no earlier rows are
                        // kept.
                        commentInfos = resp.getData();
                        showData();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        toastMessage("加载评论失败!");
                        // A failed load closes the screen, since there is no list to show.
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts a comment or a reply. idx is 0 for a top-level comment; for a reply it is the parent
     * comment's id, because both click paths in showData pass an id, not a list position. touid is
     * the author being replied to. Types 1 and 2 ignore idx and touid and post with the type
     * instead. The new comment is not added to the list, and the success toast says it will appear
     * after moderation.
     */
    private void sendComment(int id, String content, int idx, int touid) {
        // Compares the logged-in user id string with touid as text. For example, user "42"
        // replying to uid 42 is refused before any request is made.
        if (UserManager.getInstance(AllCommentActivity.this).getUserId().equals(touid + "")) {
            toastMessage("不能对自己评论");
            return;
        }

        Observable<BaseNewRespBean> observable = null;
        if (type != 1 && type != 2) {
            if (type == 4) {
                observable = PrivateModuleApi.sendSmallComment(id,content,idx,touid);
            }
            else {
                observable = PrivateModuleApi.sendDynamicComment(id, content, idx, touid);
            }
        } else
            observable = PrivateModuleApi.sendComment(id, content, type);

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseNewRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean resp) {
                        if (resp.getCode() != 200)
                            toastMessage(resp.getMessage());
                        else toastMessage("评论成功，审核通过后展示！");
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes comment id on the server. On code 200 it removes row idx from the adapter, where idx
     * is the adapter position passed from the child-click handler.
     */
    private void deleteComment(int id, int idx) {
        PrivateModuleApi.deleteComment(id)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean resp) {
                        if (resp.getCode() == 200) {
                            toastMessage("该内容已被删除");


                            commentAdapter.remove(idx);
                        } else
                            toastMessage(resp.getMessage());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a new adapter over commentInfos on every call. It then attaches three listeners:
     * nested-reply clicks, whole-row clicks and child-view clicks.
     */
    private void showData() {
        commentAdapter = new CommentAdapter(commentInfos);
        commentAdapter.setType(type);
        commentAdapter.setOnCommentItemClickListener(new CommentAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(View itemView, CommentInfo commentInfo, int idx) {
                // Types 1 and 2 do not accept replies, so these taps are ignored.
                if (type == 1 || type == 2)
                    return;

                String sayhello = "回复@" + (commentInfo.nickname);
                final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(AllCommentActivity.this,
                        R.style.UikitAlertDialogStyle_FromBottom, sayhello);
                inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        // Here idx is the parent comment id forwarded by CommentAdapter, and the
                        // reply targets the nested comment's author.
                        sendComment(contentId, msg, idx, commentInfo.uid);


                    }

                    @Override
                    public void dismiss() {

                    }
                });
                inputTextMsgDialog.show();
            }
        });
        // The empty layout is shown when commentInfos is empty or null.
        commentAdapter.setEmptyView(R.layout.private_empty_item, rcv_comments);
        rcv_comments.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type == 1 || type == 2)
                    return;

                CommentInfo commentInfo = (CommentInfo) adapter.getItem(position);
                String sayhello = "回复@" + (commentInfo.nickname);

                final InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(AllCommentActivity.this, R.style.UikitAlertDialogStyle_FromBottom, sayhello);
                inputTextMsgDialog.setOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(String msg) {
                        // A reply to a top-level row uses that row's id as the parent.
                        sendComment(contentId, msg, commentInfo.id, commentInfo.uid);

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                inputTextMsgDialog.show();
            }
        });

        // Handles the delete icon and the like icon, the only child views whose clicks the adapter
        // registers.
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentInfo commentInfo = (CommentInfo) adapter.getItem(position);

                if (view.getId() == R.id.iv_delete) {
                    deleteComment(commentInfo.id, position);
                } else if (view.getId() == R.id.iv_follow) {
                    // Liking one's own comment is refused before any state changes.
                    if (UserManager.getInstance(AllCommentActivity.this).getUserId().equals(commentInfo.uid + "")) {
                        toastMessage("自己不可以对自己点赞");
                        return;
                    }

                    // num stays -1 when praise_num is not a number. That skips the count update
                    // below but still toggles is_praise and sends the request.
                    int num = -1;
                    try {
                        num = Integer.parseInt(commentInfo.praise_num);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // is_praise 1 means liked; any other value is treated as not liked, and
                    // unliking stores 2. For example, with praise_num "5", unliking gives "4" and
                    // liking gives "6".
                    if (commentInfo.is_praise == 1) {
                        commentInfo.is_praise = 2;
                        if (num != -1)
                            num--;
                        cancelPraise(commentInfo.id);
                    } else {
                        commentInfo.is_praise = 1;
                        if (num != -1)
                            num++;
                        praise(commentInfo.id);
                    }

                    // A liked row showing "0" would drop to -1 on unlike, so negative results are
                    // not written back.
                    if (num >= 0)
                        commentInfo.praise_num = String.valueOf(num);
                    // The non-null payload asks the adapter to partially rebind only this row.
                    commentAdapter.notifyItemChanged(position, "payload info");
                }
            }
        });
    }
}
