/*
 * Presenter for the interaction-message screen: it loads the message list page by page, clears it,
 * marks single messages as read, and opens the dynamic or video that a message points to. init,
 * refreshData and getMoreData share mCurrentPageIndex. init and refreshData reset it to 1, and
 * getMoreData advances it. Each request's subscription is added to the base class's
 * mCompositeDisposable. mDisposable is overwritten by each new call, so it only holds the latest
 * one. Results and failures are passed to the contract view, which shows the list, empty, loading
 * and error states.
 */
package com.yr.messagecenter.business.interaction.view;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.yr.base.mvp.YRBasePresenter;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 互动消息P
 */
public class InteractionMessagesPresenter extends YRBasePresenter<InteractionMesagesContract.View> implements InteractionMesagesContract.Presenter
{
	/**
	 * Page number of the last page that loaded or is loading. It starts at 1, and the next
	 * getMoreData asks for this value plus one.
	 */
	private int      mCurrentPageIndex;
	private Disposable mDisposable;

	public InteractionMessagesPresenter(@NonNull Context applicationContext, @NonNull InteractionMesagesContract.View view)
	{
		super(applicationContext, view);
		mCurrentPageIndex = 1;
	}

	@Override
	public void clenInteractionList()
	{
		// The clear call's subscription is kept only for disposal. Code 200 means the list was cleared, so the
		// empty state is shown; any other code shows the server message.
		MsgApi.clenInteractionList().subscribe(new Observer<BaseRespBean>()
		{
			@Override
			public void onSubscribe(@NotNull Disposable d)
			{
				mCompositeDisposable.add(d);
			}

			@Override
			public void onNext(@NotNull BaseRespBean bean)
			{
				if(bean.getCode() == 200){
					mView.showDataEmpty();
				}else{
					mView.showInitFailedView(bean.getMessage());
				}
			}

			@Override
			public void onError(@NotNull Throwable e)
			{
				mView.showInitFailedView("接口错误");
			}

			@Override
			public void onComplete()
			{

			}
		});
	}

	@Override
	public void getMoreData()
	{
		// The page is advanced before the request so the call asks for the next page. For example,
		// with page 3 shown, the request is for page 4, and a failure steps back to 3.
		mCurrentPageIndex += 1;

		mDisposable = MsgApi.getInteractionList(mCurrentPageIndex)
				.map(RxUtil.handleResponseEx())
				.subscribeWith(new CommObservableSubscriber<List<GetInteractionMessageItemResp
						.InteractionMessageItem>>(mView)
				{
					@Override
					public void handleException(Throwable throwable, String errCode, String errMsg)
					{
						mView.showLoadMoreFailed();
						// Rolling back lets a retry ask for the same page again instead of
						// skipping it.
						mCurrentPageIndex -= 1;
					}

					@Override
					public void handleResult(List<GetInteractionMessageItemResp.InteractionMessageItem> result)
					{
						// Also ends any pull-to-refresh indicator that may still be showing when a
						// load-more result arrives.
						mView.finishRefresh();
						// An empty or null page marks the end of paging. The index stays advanced
						// in that case.
						if(null == result || result.isEmpty())
						{
							mView.showLoadMoreEnd();
						}
						else
						{
							mView.showLoadMoreComplete();
							// The cast assumes the parsed list is an ArrayList, because the view
							// method takes that type.
							mView.showByAddMoreList((ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>) result);
						}
					}
				});
		mCompositeDisposable.add(mDisposable);
	}

	@Override
	public void init()
	{
		// Resetting to 1 means the first later getMoreData requests page 2.
		mCurrentPageIndex = 1;
		mView.showInitLoadingView();
		mDisposable = MsgApi.getInteractionList(mCurrentPageIndex)
				.map(RxUtil.handleResponseEx())
				.subscribeWith(new CommObservableSubscriber<List<GetInteractionMessageItemResp
						.InteractionMessageItem>>(mView)
				{
					@Override
					public void handleException(Throwable throwable, String errCode, String errMsg)
					{
						// On failure the loading view is left to the failed view.
						// hideInitLoadingView runs only on success.
						mView.showInitFailedView(errMsg);
					}

					@Override
					public void handleResult(List<GetInteractionMessageItemResp.InteractionMessageItem> result)
					{
						mView.hideInitLoadingView();
						if(null == result || result.isEmpty())
						{
							mView.showDataEmpty();
						}
						else
						{
							mView.showList((ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>) result);
						}
					}
				});
		mCompositeDisposable.add(mDisposable);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void readInteractionById(int id, final int postion)
	{
		// Success carries no body, so the view only flips the read mark of the row at the given
		// adapter position. A failure shows the server's error text through the failed view.
		mDisposable = MsgApi.readInteractionById(id)
				.map(RxUtil.handleResponseEx())
				.subscribeWith(new CommObservableSubscriber<Void
						>(mView)
				{
					@Override
					public void handleException(Throwable throwable, String errCode, String errMsg)
					{
						mView.showInitFailedView(errMsg);
					}

					@Override
					public void handleResult(Void result)
					{
						mView.updateReadStatusByPostion(postion);
					}
				});
		mCompositeDisposable.add(mDisposable);
	}

	@Override
	public void refreshData()
	{
		// The old index is kept so a failed refresh does not lose paging. For example, after 4
		// pages a failure restores 4, so the next load-more still asks for page 5.
		final int previousPageIndex = mCurrentPageIndex;
		mCurrentPageIndex = 1;
		mDisposable = MsgApi.getInteractionList(mCurrentPageIndex)
				.map(RxUtil.handleResponseEx())
				.subscribeWith(new CommObservableSubscriber<List<GetInteractionMessageItemResp.InteractionMessageItem>>(mView)
				{
					@Override
					public void handleException(Throwable throwable, String errCode, String errMsg)
					{
						mCurrentPageIndex = previousPageIndex;
						mView.finishRefresh();
					}

					@Override
					public void handleResult(List<GetInteractionMessageItemResp.InteractionMessageItem> result)
					{
						mView.finishRefresh();
						if(null == result || result.isEmpty())
						{
							// An empty list is pushed first so rows from before the refresh are
							// cleared before the empty state shows.
							mView.showList(new ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>());
							mView.showDataEmpty();
						}
						else
						{
							mView.showList((ArrayList<GetInteractionMessageItemResp.InteractionMessageItem>) result);
						}
					}
				});
		mCompositeDisposable.add(mDisposable);
	}

	@Override
	public void toDynamic(int dynamic_id)
	{
		mView.showLoadingView();
		// This raw Observer bypasses RxUtil.handleResponseEx, so the response code is checked by
		// hand. The server message is toasted whatever the code is.
		MsgApi.getMyDynamicList(dynamic_id)
				.subscribe(new Observer<GetUserDynamicDataRespBean>()
				{
					@Override
					public void onSubscribe(@NotNull Disposable d)
					{
						mCompositeDisposable.add(d);
					}

					@Override
					public void onNext(@NotNull GetUserDynamicDataRespBean bean)
					{
						mView.hideLoadingView();
						Toast.makeText(mContext,bean.getMessage(), Toast.LENGTH_SHORT).show();
						if(bean.getCode() == 200){
							List<GetUserDynamicDataRespBean.UserDynamicData> list = bean.getLists();
							// Only the first returned entry is used. A detail_type other than 1 or
							// 2 opens nothing.
							if(list != null && list.size() >= 1){
								if(list.get(0).getDetail_type() == 1){//视频
									NavigationHelper.toVideoShow(mContext,list.get(0),0);
								}else if(list.get(0).getDetail_type() == 2){//动态
									NavigationHelper.toDynamicImageShow(mContext,1,0,list.get(0).getDynamic_id());
								}
							}
						}
					}

					@Override
					public void onError(@NotNull Throwable e)
					{
						// An error only removes the loading view. Nothing is shown to the user.
						mView.hideLoadingView();

					}

					@Override
					public void onComplete()
					{

					}
				});

	}

	@Override
	public void toVoide(int video_id)
	{
		mView.showLoadingView();
		mDisposable = MsgApi.getRecommendVideoList(video_id)
				.map(RxUtil.handleResponseEx())
				.subscribeWith(new CommObservableSubscriber<List<RecommendVideo>>(mView)
				{
					@Override
					public void handleException(Throwable throwable, String errCode, String errMsg)
					{
						mView.hideLoadingView();
					}

					@Override
					public void handleResult(List<RecommendVideo> result)
					{
						mView.hideLoadingView();
						// An empty or null recommendation list is treated as deleted content and a
						// toast is shown instead of navigating.
						if(null == result || result.size() == 0)
						{
							Toast.makeText(mContext,"内容已删除",Toast.LENGTH_SHORT).show();
						}
						else
						{
							// Opens the video list at position 0 with the whole returned list.
							NavigationHelper.toVideoListShow(mContext, (ArrayList<RecommendVideo>) result,0,0);
						}
					}
				});
		mCompositeDisposable.add(mDisposable);
	}
}
