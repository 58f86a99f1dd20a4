/*
 * Sends comment like, unlike and delete requests through PrivateModuleApi and reports failures to
 * the user as toasts. One shared instance, created from the first context passed to getInstance,
 * holds the application context that toastMessage uses. Each action subscribes at once and handles
 * the response on the main thread. A response code of 200 counts as success, any other code shows
 * the server's text, and a transport error is only printed to the stack trace, so the user sees no
 * toast for it.
 */
package com.yr.privatemodule;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.privatemodule.api.PrivateModuleApi;
import com.yr.tool.YRToastUtil;
import com.yr.usermanager.model.BaseRespBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

public class CommentManager {

    /**
     * Always the application context, so the shared instance does not keep an activity alive after
     * that activity is closed.
     */
    private Context mContext;

    private static CommentManager INSTANCE;

    public CommentManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    /**
     * Only the first call creates the instance; the context given on later calls is ignored, which
     * does no harm because only the application context is kept.
     */
    public static CommentManager getInstance(Context mContext) {
        if (INSTANCE == null) {
            synchronized (CommentManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new CommentManager(mContext);
            }
        }
        return INSTANCE;
    }

    /**
     * 取消点赞
     * @param id ID
     */
    public void cancelPraise(int id){
        PrivateModuleApi.cancelPraise(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // Silent on success; for example, a response with code 500 toasts its
                        // getMessage() text.
                        if (baseRespBean.getCode() != 200) {
                            toastMessage(baseRespBean.getMessage());
                        }
                    }
                });

    }

    /**
     * 删除评论
     * @param id ID
     * @param position 位置
     * @param adapter adapter
     */
    public void deleteComment(int id, int position, BaseQuickAdapter adapter) {
        PrivateModuleApi.deleteComment(id)
                .subscribe(new io.reactivex.Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // The adapter edit can run here because PrivateModuleApi.deleteComment
                        // already delivers results on the main thread. On success the row at
                        // position is removed after the fixed confirmation toast; otherwise the
                        // list is left unchanged.
                        if (baseRespBean.getCode() == 200) {
                            toastMessage("该内容已被删除");
                            adapter.remove(position);
                        } else {
                            toastMessage(baseRespBean.getMessage());
                        }
                    }
                });
    }


    /**
     * 点赞
     * @param id 评论ID
     */
    public void praise(int id) {
        PrivateModuleApi.praise(id)
                .subscribe(new io.reactivex.Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // Unlike the other two actions, a failed like shows getErrorMsg() rather
                        // than getMessage().
                        if (baseRespBean.getCode() != 200) {
                            toastMessage(baseRespBean.getErrorMsg());
                        }
                    }
                });
    }

    public void toastMessage(CharSequence msg){
        YRToastUtil.showMessage(mContext,msg);
    }


}
