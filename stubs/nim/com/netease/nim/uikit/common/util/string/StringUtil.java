/* Stand-in for the NetEase IM UIKit (com.netease.nim.uikit) over the in-process NIM stand-in. */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** 进度百分数（0–100）显示成 "37%" */
    public static String getPercentString(float percent) {
        return (int) percent + "%";
    }
}
