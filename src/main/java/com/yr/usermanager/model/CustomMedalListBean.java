/*
 * Serializable holder of one medal list, read through getLists. The list stays null if nothing
 * fills it.
 */
package com.yr.usermanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * 全局勋章弹框数据（自定义通知下发）。
 */
public class CustomMedalListBean implements Serializable {
    private List<MedalBean> lists;

    public List<MedalBean> getLists() {
        return lists;
    }
}
