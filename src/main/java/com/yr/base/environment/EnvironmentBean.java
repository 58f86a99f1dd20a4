/*
 * Holds one server environment: a module name, its API, H5, new API and statistics addresses, and
 * a flag for whether it is the chosen one.
 */
package com.yr.base.environment;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null and
 * isSelect false until the setters run.
 */
public class EnvironmentBean implements Serializable {


    /**
     * 模块名称
     */
    private String moduleName;
    /**
     * 接口地址
     */
    private String serverApi;
    /**
     * H5地址
     */
    private String serverH5;
    /**
     * 新接口地址
     */
    private String serverNewApi;
    /**
     * 埋点服务
     */
    private String serverStatistics;

    /**
     * 是否是选择的环境
     */
    private boolean isSelect;


    public String getModuleName() {
        return moduleName;
    }

    public String getServerApi() {
        return serverApi;
    }

    public String getServerH5() {
        return serverH5;
    }

    public String getServerNewApi() {
        return serverNewApi;
    }

    public String getServerStatistics() {
        return serverStatistics;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * moduleName is the only field that names an environment, and EnvironmentSwitchHelper stores a
     * module name string, so this is the field a saved choice lines up with.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setServerApi(String serverApi) {
        this.serverApi = serverApi;
    }

    public void setServerH5(String serverH5) {
        this.serverH5 = serverH5;
    }

    public void setServerNewApi(String serverNewApi) {
        this.serverNewApi = serverNewApi;
    }

    public void setServerStatistics(String serverStatistics) {
        this.serverStatistics = serverStatistics;
    }
}
