/*
 * Same call-end page as the caller side, with only the title replaced.
 */
package com.yr.agora.business.p2p.hangup;

/**
 * 通话结束页（接听方），路由 av_chat/hang_up_by_call_in，参数 data
 */
public class HangUpCallInInfoActivity extends HangUpCallOutInfoActivity {

    @Override
    protected String getPageTitle() {
        return "通话已结束";
    }
}
