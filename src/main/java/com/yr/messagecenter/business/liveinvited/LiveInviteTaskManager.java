/*
 * Schedules live-room invitation pop-ups for users who are not anchors, as an app-wide singleton.
 * startTask waits the configured delay, then checkRecommendAnchorIsLiving takes anchors off the
 * front of the recommended list one by one and asks whether each is live. The first live one opens
 * LiveInvitedActivity and restarts the timer. LiveInvitedActivity reports closes and acceptance
 * back through addUserCloseDialogNum and changeAcceptInvite. Three closes or one acceptance stop
 * further invites.
 */
package com.yr.messagecenter.business.liveinvited;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.IsLiveStatusBean;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.uikit.handler.WeakReferenceHandler;
import com.yr.usermanager.UserManager;
import com.yr.usermanager.model.RecommendAnchorBean;
import com.yr.usermanager.model.UserInfo;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 直播邀请调度管理类
 */

public class LiveInviteTaskManager
{

	private Context mContext;

	private WeakReferenceHandler<LiveInviteTaskManager> mHandler;
	private int mDelayTime;

	/**
	 * 记录当前是否已经回复接受邀请
	 */
	private boolean mIsAcceptInvite = false;
	/**
	 * 记录用户主动关闭邀请弹框次数
	 */
	private int mUserCloseDialogNum = 0;

	private List<RecommendAnchorBean> mListRecommendAnchor;

	private Disposable mDisposable;

	private UserInfo mUserInfo;

	private LiveInviteTaskManager(Context applicationContext)
	{
		// The application context is stored so the singleton does not keep an Activity alive.
		mContext = applicationContext.getApplicationContext();
		// User info is read once here. startTask uses it to skip anchors, so later changes to the
		// user are not seen.
		mUserInfo = UserManager.getInstance(mContext).getUserInfo();
		mListRecommendAnchor = YRBaseBizAppLike.getInstance().getAppInitDataBean().getRecommendAnchorDataList();
	}

	private static LiveInviteTaskManager INSTANCE;

	public static LiveInviteTaskManager getInstance(Context context)
	{
		// Double-checked creation: only the first caller's context is used. Later contexts are
		// ignored.
		if(INSTANCE == null)
		{
			synchronized(UserManager.class)
			{
				if(INSTANCE == null)
				{
					INSTANCE = new LiveInviteTaskManager(context);
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 增加用户主动关闭直播间邀请对话框次数
	 */
	public void addUserCloseDialogNum()
	{
		mUserCloseDialogNum ++;
	}

	/**
	 * 改变是否已经接收邀请状态
	 */
	public void changeAcceptInvite(boolean isAcceptInvite)
	{
		mIsAcceptInvite = isAcceptInvite;
	}

	/**
	 * 循环检测主播是否开播
	 */
	public void checkRecommendAnchorIsLiving()
	{
		if (null!=mListRecommendAnchor && !mListRecommendAnchor.isEmpty()) {

			final RecommendAnchorBean recommendAnchorBean = mListRecommendAnchor.get(0);
			// The anchor is removed before the query, so each anchor is checked at most once. The
			// list shrinks until it is empty, which ends the chain of checks.
			mListRecommendAnchor.remove(0);//移除已验证主播

			final String uid = recommendAnchorBean.getUid();
			final String nickName = recommendAnchorBean.getNickname();

			mDisposable = MsgApi.isLiveStatus(uid)
				.map(RxUtil.handleResponseEx())
				.subscribeWith(new CommObservableSubscriber<IsLiveStatusBean>(null)
				{
					@Override
					public void handleException(Throwable throwable, String errCode, String errMsg)
					{
						// On failure the next anchor is tried straight away, not after a delay.
						checkRecommendAnchorIsLiving();
					}

					@Override
					public void handleResult(IsLiveStatusBean isLiveStatusBean)
					{
						if (null!=isLiveStatusBean)
						{
							// showLiveInviteDialog applies its own guards, but the timer restarts
							// even when no dialog appears.
							showLiveInviteDialog(isLiveStatusBean.getRecord_id(),nickName);
							startTask();//开始下一轮计时
						}
						else checkRecommendAnchorIsLiving();
					}

					@Override
					public boolean isToastBusinessError()
					{
						return false;
					}

					@Override
					public boolean isToastCommError()
					{
						return false;
					}
				});
		}
	}

	/**
	 * 显示邀请对话框
	 */
	public void showLiveInviteDialog(String liveRecordId, String name)
	{
		if(!ActivityStatusHelper.currentActivityIfAllowShowLiveInviteWindow(null)) return;
		Activity currentActivity = ActivityStatusHelper.getCurrentShowActivity();
		if(currentActivity == null) return;
		// Three user closes permanently stop invites for this process.
		if(mUserCloseDialogNum >= 3) return;
		if (mIsAcceptInvite) return;

		Intent intent = new Intent(currentActivity,LiveInvitedActivity.class);
		intent.putExtra(LiveInvitedActivity.EXTRA_KEY_NAME,name);
		intent.putExtra(LiveInvitedActivity.EXTRA_KEY_RECORD_ID,liveRecordId);
		currentActivity.startActivity(intent);
	}

	/**
	 * 开始计时查询
	 */
	@SuppressLint("HandlerLeak")
	public void startTask()
	{

		if(mUserInfo.isGoddess()) return;//主播不需要弹邀请弹框
		// While the current screen disallows the pop-up, the check re-runs every 2 s on a Handler
		// bound to the calling thread's Looper.
		if(!ActivityStatusHelper.currentActivityIfAllowShowLiveInviteWindow(null)){//2s检测一次
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					startTask();
				}
			},2*1000);
			return;
		}

		if(mUserCloseDialogNum >= 3) return;
		if (mIsAcceptInvite) return;

		if (null == mListRecommendAnchor||mListRecommendAnchor.isEmpty()) return;//推荐列表为空，不调用接口查询

		// The configured value is in seconds. For example, 30 becomes 30000 ms, and a value of
		// zero or less turns invites off.
		mDelayTime = YRBaseBizAppLike.getInstance().getAppInitDataBean().getDelayStartLiveInvitedTime() * 1000;
		if(mDelayTime <= 0) return;

		// The handler reaches the manager only through a weak reference. The message's contents
		// are ignored, and it only triggers the next anchor check.
		mHandler = new WeakReferenceHandler<LiveInviteTaskManager>(this)
		{
			@Override
			public void handleMessage(Message msg)
			{
				LiveInviteTaskManager taskManager = mWeakReferenceObject.get();
				if(taskManager == null) return;
				taskManager.checkRecommendAnchorIsLiving();
			}
		};
		mHandler.sendEmptyMessageDelayed(0, mDelayTime);
	}


}
