/*
 * Names one tab and the medals listed under it, using MedalBean from com.yr.usermanager.model.
 */
package com.yr.agora.bean;

import com.yr.usermanager.model.MedalBean;
import java.io.Serializable;
import java.util.List;

public class MedalWithTabBean implements Serializable {
    private List<MedalBean> list;
    private String name;

    public List<MedalBean> getList() {
        return list;
    }

    public String getName() {
        return name;
    }
}
