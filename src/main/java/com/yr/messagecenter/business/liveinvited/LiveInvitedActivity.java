/*
 * Invitation pop-up Activity that shows an anchor's name and the live-room image. Closing it
 * reports a user close to LiveInviteTaskManager. Accepting it opens the live room for the given
 * record id and marks the invite as accepted, which stops further invites. The record id and name
 * come from the launching intent or saved state, and each showing is logged as a page view.
 */
package com.yr.messagecenter.business.liveinvited;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.YRBaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.messagecenter.R;
import com.yr.router.Router;
import com.yr.statistics.AppStatisticsUtil;
import com.yr.statistics.enums.ModuleType;
import com.yr.statistics.enums.PageId;
import com.yr.tool.YRGlideUtil;
import com.yr.usermanager.model.AppImageInfoBean;

/**
 * 接收直播邀请弹框
 */

public class LiveInvitedActivity extends YRBaseActivity
{

	public static final String EXTRA_KEY_RECORD_ID = "live_record_id";
	public static final String EXTRA_KEY_NAME = "name";

	private String mLiveRecordId;
	private String mName;

	@Override
	protected YRBaseContract.BasePresenter initPresenter()
	{
		// There is no presenter; the screen only wires click handlers.
		return null;
	}

	private void initView()
	{
		final TextView tvName = findViewById(R.id.tv_name);
		final ImageView imgLive = findViewById(R.id.im_live_zbtjtc);
		final View imgClose = findViewById(R.id.iv_close);
		imgClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.zbtj_zbtjgb);
				// Closing increments the shared counter, and after three closes the task manager
				// stops showing invites.
				LiveInviteTaskManager.getInstance(mContext).addUserCloseDialogNum();
				finish();
			}
		});

		final View btnReceive = findViewById(R.id.btn_receive);
		btnReceive.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppStatisticsUtil.onPageAction(ModuleType.Action, PageId.zbtj_zbtjclick);
				// The record id from the launching intent is passed to the live room route under
				// the key record_id.
				Router.getInstance().buildWithUrl("fblqapp://com.fblq.qlbf/av_chat/live_room")
						.withString("record_id", mLiveRecordId)
						.navigation(mContext);
				// Marking the invite as accepted blocks any later invite for the rest of the
				// process.
				LiveInviteTaskManager.getInstance(mContext).changeAcceptInvite(true);
				finish();
			}
		});

		final AppImageInfoBean appImageInfoBean = YRBaseBizAppLike.getInstance().getAppInitDataBean().getAppImageInfoBean();
		// The image loads only when both the image info and its live section exist. Otherwise the
		// view keeps its layout default.
		if (null!= appImageInfoBean && null!=appImageInfoBean.getLive())
		{
			final String url = appImageInfoBean.getLive().getZbtjtc();
			YRGlideUtil.displayImage(mContext,url,imgLive);
		}

		tvName.setText(mName);
	}


	@Override
	protected int getLayoutId()
	{
		return R.layout.msgcenter_dialog_liveroom_receive;
	}

	@Override
	protected void initEventAndData(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		mLiveRecordId =  intent.getStringExtra(EXTRA_KEY_RECORD_ID);
		mName = intent.getStringExtra(EXTRA_KEY_NAME);
		// Saved state takes priority over the intent extras and uses the same keys, so a recreated
		// dialog keeps its record id and name.
		if(savedInstanceState != null)
		{
			mLiveRecordId = savedInstanceState.getString(EXTRA_KEY_RECORD_ID);
			mName = savedInstanceState.getString(EXTRA_KEY_NAME);
		}
		AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.zbtj_zbtjzs);
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// A new intent delivered to the running instance replaces both fields, rebinds the views
		// and logs another page view. getIntent is not updated here.
		super.onNewIntent(intent);
		mLiveRecordId =  intent.getStringExtra(EXTRA_KEY_RECORD_ID);
		mName = intent.getStringExtra(EXTRA_KEY_NAME);
		AppStatisticsUtil.onPageAction(ModuleType.Page, PageId.zbtj_zbtjzs);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stored so initEventAndData can restore them after the Activity is recreated.
		outState.putString(EXTRA_KEY_RECORD_ID,mLiveRecordId);
		outState.putString(EXTRA_KEY_NAME,mName);
	}
}
