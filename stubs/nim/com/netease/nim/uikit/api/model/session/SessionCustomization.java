/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.api.model.session;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/** 会话界面的定制：输入区下方的操作按钮 */
public class SessionCustomization implements Serializable {
    public ArrayList<BaseAction> actions;
}
