/*
 * Shows the user's progress through several verification steps and lets them open the screen for
 * each step or submit the whole application. Each onStart fetches the auth info through
 * requestData, keeps it in mAuthenInfoRespBean and hands it to setdata, which turns each status
 * code into a tick icon or a status label. onClick reads the same stored bean to decide, row by
 * row, whether the current status allows opening that step's screen, so clicks do nothing until a
 * load has succeeded. The submit button calls submitGoddessAuth only when the same five-part check
 * that highlights the button in setdata passes, and a successful submit closes this screen once
 * its dialog is dismissed.
 */
package com.yr.userinfo.business.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.mvp.YRBaseContract;
import com.yr.base.rxjava.network.CommObservableSubscriber;
import com.yr.base.rxjava.network.RxUtil;
import com.yr.userinfo.NavigatorHelper;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserInfoModuleApi;
import com.yr.userinfo.bean.GetAuthenInfoRespBean;
import com.yr.userinfo.business.authentication.pop.AuthTypeSuccessPop;
import com.yr.userinfo.business.authentication.pop.AuthenTypeSuccessPop;

//b认证中心
public class AuthenticationActivity extends YRBaseActivity implements View.OnClickListener{
    private RelativeLayout rl_bottom;
    private TextView tv_authen_title;
    private TextView tv_authen_content;
    private ImageView iv_base_ok;
    private ImageView iv_type_ok;
    private ImageView iv_cover_ok;
    private ImageView iv_talent_rz;
    private ImageView iv_mouth_rz;
    private ImageView iv_images_rz;
    private TextView tv_type_rz;
    private TextView tv_cover;
    private TextView tv_talent_rz;
    private TextView tv_mouth_rz;
    private TextView tv_images_rz;
    private TextView tv_commit;
    private TextView tv_base_authentication;
    /**
     * Latest auth info from requestData; null until the first successful load and replaced on each
     * later successful reload.
     */
    private GetAuthenInfoRespBean mAuthenInfoRespBean;

    /**
     * Registers this activity as the click handler for the six step rows and the submit button,
     * then caches the views that setdata writes to; setdata uses these fields without null checks,
     * so the binding must have happened before any result is rendered.
     */
    private void initListener() {
        findViewById(R.id.ll_base_auth).setOnClickListener(this);
        findViewById(R.id.ll_talent_rz).setOnClickListener(this);
        findViewById(R.id.ll_cover_rz).setOnClickListener(this);
        findViewById(R.id.ll_mouth_rz).setOnClickListener(this);
        findViewById(R.id.ll_images_rz).setOnClickListener(this);
        findViewById(R.id.ll_type_rz).setOnClickListener(this);
        findViewById(R.id.tv_commit).setOnClickListener(this);

        iv_base_ok = findViewById(R.id.iv_base_ok);
        iv_type_ok = findViewById(R.id.iv_type_ok);
        iv_images_rz = findViewById(R.id.iv_images_rz);
        iv_cover_ok = findViewById(R.id.iv_cover_ok);
        iv_talent_rz = findViewById(R.id.iv_talent_rz);
        iv_mouth_rz = findViewById(R.id.iv_mouth_rz);
        tv_base_authentication= findViewById(R.id.tv_base_authentication);
        tv_type_rz = findViewById(R.id.tv_type_rz);
        tv_cover = findViewById(R.id.tv_cover);
        tv_images_rz = findViewById(R.id.tv_images_rz);
        tv_talent_rz = findViewById(R.id.tv_talent_rz);
        tv_mouth_rz = findViewById(R.id.tv_mouth_rz);
        tv_commit = findViewById(R.id.tv_commit);
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_authen_title = findViewById(R.id.tv_authen_title);
        tv_authen_content = findViewById(R.id.tv_authen_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_authentication;
    }

    @Override
    protected YRBaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initListener();
    }



    @Override
    public void onClick(View v) {
        // nothing to act on until the auth info has been loaded
        if (mAuthenInfoRespBean == null) {
            return;
        }
        int id = v.getId();
        // Opens the identity screen only for real-name status 2 or 4, which setdata labels as not
        // completed and not passed; status 1 (done), 3 (under review) and any other code ignore
        // the click.
        if (R.id.ll_base_auth == id) {
            if (mAuthenInfoRespBean.getRealname_status()  == 2|| mAuthenInfoRespBean.getRealname_status()  == 4){
                Intent intent = new Intent(this, BaseSettingIDActivity.class);
                startActivity(intent);
            }
        } else if (R.id.ll_talent_rz == id) {
            // With goddess status 1, a video status of -1, 0 or 2 allows uploading again; with
            // goddess status 2, only -1 or 2 does, and any other goddess status ignores the click.
            // The server's remark for the item goes along to the upload screen.
            if (mAuthenInfoRespBean.getGoddess_status()== 1){
                if (mAuthenInfoRespBean.getGoddess_auth_video_status()== -1
                        ||mAuthenInfoRespBean.getGoddess_auth_video_status()==0
                        ||mAuthenInfoRespBean.getGoddess_auth_video_status()==2){
                    //申请
                    NavigatorHelper.toAuthenUpdateVideo(mContext,mAuthenInfoRespBean.getGoddess_auth_video_remark());
                }
            }else if (mAuthenInfoRespBean.getGoddess_status()  == 2){
                if (mAuthenInfoRespBean.getGoddess_auth_video_status() == -1
                        || mAuthenInfoRespBean.getGoddess_auth_video_status() == 2){
                    //申请
                    NavigatorHelper.toAuthenUpdateVideo(mContext,mAuthenInfoRespBean.getGoddess_auth_video_remark());
                }
            }
        } else if (R.id.ll_cover_rz == id) {
            // Cover row passes type 1 to toAuthenUpdate. With goddess status 1, cover status 1, -1
            // or 2 opens it; with goddess status 2, only -1 or 2, so a cover already marked done
            // by setdata (status 1) cannot be reopened then.
            if (mAuthenInfoRespBean.getGoddess_status() == 1){
                if (mAuthenInfoRespBean.getCall_image_status()== 1
                        ||mAuthenInfoRespBean.getCall_image_status()== -1
                        ||mAuthenInfoRespBean.getCall_image_status()== 2){
                    //申请
                    NavigatorHelper.toAuthenUpdate(mContext,1,mAuthenInfoRespBean.getCall_image_remark());
                }
            }else if (mAuthenInfoRespBean.getGoddess_status() == 2){
                if ( mAuthenInfoRespBean.getCall_image_status() == -1
                        || mAuthenInfoRespBean.getCall_image_status() == 2){
                    //申请
                    NavigatorHelper.toAuthenUpdate(mContext,1,mAuthenInfoRespBean.getCall_image_remark());
                }
            }
        } else if (R.id.ll_mouth_rz == id) {
            // Call-video row passes type 2 to toAuthenUpdate and, unlike the other step rows, also
            // accepts goddess status 4 in the stricter branch, where only video status -1 or 2
            // opens the screen.
            int goddess_status = mAuthenInfoRespBean.getGoddess_status();
            if (goddess_status == 1){
                if (mAuthenInfoRespBean.getCall_video_status() == -1
                        || mAuthenInfoRespBean.getCall_video_status() == 1
                        || mAuthenInfoRespBean.getCall_video_status() == 2){
                    NavigatorHelper.toAuthenUpdate(mContext,2,mAuthenInfoRespBean.getCall_video_remark());
                }
            }else if (goddess_status == 2||goddess_status == 4){
                if ( mAuthenInfoRespBean.getCall_video_status() == -1
                        || mAuthenInfoRespBean.getCall_video_status() == 2){
                    //申请
                    NavigatorHelper.toAuthenUpdate(mContext,2,mAuthenInfoRespBean.getCall_video_remark());
                }
            }
        } else if (R.id.ll_images_rz == id) {
            // Personal-image row follows the same pattern as the video row, but opens the personal
            // image screen with the image remark.
            if (mAuthenInfoRespBean.getGoddess_status() == 1){
                if (mAuthenInfoRespBean.getGoddess_auth_image_status() == 0
                        ||mAuthenInfoRespBean.getGoddess_auth_image_status() == -1
                        ||mAuthenInfoRespBean.getGoddess_auth_image_status() == 2){
                    //申请
                    NavigatorHelper.toUpdatePersonalImage(mContext,mAuthenInfoRespBean.getGoddess_auth_image_remark());
                }
            }else if (mAuthenInfoRespBean.getGoddess_status() == 2){
                if (mAuthenInfoRespBean.getGoddess_auth_image_status() == -1
                        || mAuthenInfoRespBean.getGoddess_auth_image_status() == 2){
                    //申请
                    NavigatorHelper.toUpdatePersonalImage(mContext,mAuthenInfoRespBean.getGoddess_auth_image_remark());
                }
            }
        } else if (R.id.ll_type_rz == id) {
            // Only a negative join status opens the type selection; positive values count as done
            // in setdata, and zero opens nothing.
            if  (mAuthenInfoRespBean.getJoin_status()<0){
                NavigatorHelper.toAuthTypeActivity(mContext);
            }
        } else if (R.id.tv_commit == id) {
            // Same condition that highlights the button in setdata. Example: real-name 1, cover 1,
            // video 0, image 0, join 3 submits; if image status is 1 (under review), the click
            // does nothing.
            if (mAuthenInfoRespBean.getRealname_status()==1&&mAuthenInfoRespBean.getCall_image_status()==1&&
                    mAuthenInfoRespBean.getGoddess_auth_video_status()==0&&mAuthenInfoRespBean.getGoddess_auth_image_status()==0
                    &&mAuthenInfoRespBean.getJoin_status()>0) {
                submitGoddessAuth();
            }
        }
    }

    /**
     * Sends the application with no parameters. A failure hides the loading view and toasts the
     * server message; a success shows a confirmation dialog, and dismissing it finishes this
     * activity.
     */
    private void submitGoddessAuth() {
       UserInfoModuleApi.submitGoddessAuth().map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<Void>(this){
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                        toastMessage(message);
                    }

                    @Override
                    public void handleResult(Void result) {
                        hideLoadingView();
                        AuthTypeSuccessPop dialog = new AuthTypeSuccessPop(mContext,"提交成功","女神申请已提交，预计1个工作日审核完成，请各位女神持续关注系统信息提醒，或联系客服人员可加快审核哦~");
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every onStart means status changes made on the step screens opened from
        // onClick are shown when the user comes back here.
        requestData();
    }

    /**
     * On failure only the loading view is hidden, so any previously loaded bean and the views it
     * set stay as they were.
     */
    public void requestData() {
        showLoadingView();
        UserInfoModuleApi.getGoddnessAuthInfo().map(RxUtil.handleResponseEx())
                .subscribeWith(new CommObservableSubscriber<GetAuthenInfoRespBean>(this){
                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        hideLoadingView();
                    }

                    @Override
                    public void handleResult(GetAuthenInfoRespBean respBean) {
                        hideLoadingView();
                        mAuthenInfoRespBean = respBean;
                        setdata(respBean);
                    }
                });
    }

    /**
     * The status switches do not share one meaning for 0 and 1: for cover and call video, 1 means
     * done and 0 under review, while for the personal image and talent video, 0 means done and 1
     * under review. Code 2 is always not passed, and unlisted codes show not completed.
     */
    public void setdata(GetAuthenInfoRespBean respBean) {
        // Real-name 1 swaps the label for a tick; 2 and any unlisted code show not completed, 3
        // under review and 4 not passed.
        switch (respBean.getRealname_status()){
            default:
                tv_base_authentication.setText("未完成");
                break;
            case 1:
                iv_base_ok.setVisibility(View.VISIBLE);
                tv_base_authentication.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_base_authentication.setText("未完成");
                break;
            case 3:
                tv_base_authentication.setText("审核中");
                break;
            case 4:
                tv_base_authentication.setText("未通过");
                break;
        }

        // Only a positive join status changes anything here; otherwise the layout's initial state
        // stays.
        if (respBean.getJoin_status()>0){
            iv_type_ok.setVisibility(View.VISIBLE);
            tv_type_rz.setVisibility(View.INVISIBLE);
        }

        // Cases 0 and 1 set both views' visibility explicitly so a reload can move between under
        // review and done in either direction; cases 2 and default change only the text.
        switch (respBean.getCall_image_status()){
            case 0:
                tv_cover.setText("审核中");
                iv_cover_ok.setVisibility(View.GONE);
                tv_cover.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_cover_ok.setVisibility(View.VISIBLE);
                tv_cover.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_cover.setText("未通过");
                break;
            default:
                tv_cover.setText("未完成");
                break;
        }

        // Inverse of the cover switch: 0 shows the tick and 1 shows the under-review label.
        switch (respBean.getGoddess_auth_image_status()){
            case 0:
                iv_images_rz.setVisibility(View.VISIBLE);
                tv_images_rz.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_images_rz.setVisibility(View.GONE);
                tv_images_rz.setVisibility(View.VISIBLE);
                tv_images_rz.setText("审核中");
                break;
            case 2:
                tv_images_rz.setText("未通过");
                break;
            default:
                tv_images_rz.setText("未完成");
                break;
        }

        // Talent video uses the same 0-done, 1-under-review mapping as the personal image.
        switch (respBean.getGoddess_auth_video_status()){
            case 0:
                iv_talent_rz.setVisibility(View.VISIBLE);
                tv_talent_rz.setVisibility(View.INVISIBLE);
                break;
            case 1:
                iv_talent_rz.setVisibility(View.GONE);
                tv_talent_rz.setVisibility(View.VISIBLE);
                tv_talent_rz.setText("审核中");
                break;
            case 2:
                tv_talent_rz.setText("未通过");
                break;
            default:
                tv_talent_rz.setText("未完成");
                break;
        }
        // Call video uses the cover mapping: 0 under review, 1 done.
        switch (respBean.getCall_video_status()){
            case 0:
                iv_mouth_rz.setVisibility(View.GONE);
                tv_mouth_rz.setVisibility(View.VISIBLE);
                tv_mouth_rz.setText("审核中");
                break;
            case 1:
                iv_mouth_rz.setVisibility(View.VISIBLE);
                tv_mouth_rz.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_mouth_rz.setText("未通过");
                break;
            default:
                tv_mouth_rz.setText("未完成");
                break;
        }
        // Goddess status 1 hides the bottom bar and shows the completed title and text; 3 labels
        // the button as under review; 4 shows a rejection dialog, which appears again after every
        // successful load; 2 and any other code label the button for submission.
        switch (respBean.getGoddess_status()){
            default:
                tv_commit.setText("提交审核");
                break;
            case 1:
                rl_bottom.setVisibility(View.GONE);
                tv_authen_title.setText("亲爱的女神大人，您已完成女神认证~");
                tv_authen_content.setText("您可以接听视频通话，聊天交友，开始赚钱啦！");
                break;
            case 3:
                tv_commit.setText("审核中");
                break;
            case 4:
                AuthenTypeSuccessPop dialog = new AuthenTypeSuccessPop(mContext,"申请未通过","非常抱歉，您的成为交友女神申请未通过，请咨询客服人员！");
                dialog.show();
                break;


        }

        // All five conditions here match the submit guard in onClick, so the button looks active
        // exactly when a click would submit.
        if (  respBean.getRealname_status()==1&&respBean.getCall_image_status()==1&&
                respBean.getGoddess_auth_video_status()==0&&respBean.getGoddess_auth_image_status()==0
                &&respBean.getJoin_status()>0){
            tv_commit.setBackgroundResource(R.drawable.userinfo_authentication_submit_success);
            tv_commit.setTextColor(Color.parseColor("#643007"));
        }

    }

}
