/*
 * One row of the user info menu: a FunctionTypeEnum constant plus a flag for a red dot beside it.
 * UserInfoIndexPresenter builds a fresh list of these on each load, setting the flag for WELFARE
 * from the tip value and for SYSTEM from the new-version check.
 */
package com.yr.userinfo.business.index.dict;

public class FunctionTypeItem {

    public FunctionTypeItem(FunctionTypeEnum functionTypeEnum, boolean showRedDotPoint) {
        this.functionTypeEnum = functionTypeEnum;
        this.showRedDotPoint = showRedDotPoint;
    }

    private FunctionTypeEnum functionTypeEnum;
    private boolean showRedDotPoint; // 选项旁边是否需要显示小红点

    public FunctionTypeEnum getFunctionTypeEnum() {
        return functionTypeEnum;
    }

    public void setFunctionTypeEnum(FunctionTypeEnum functionTypeEnum) {
        this.functionTypeEnum = functionTypeEnum;
    }

    public boolean isShowRedDotPoint() {
        return showRedDotPoint;
    }

    public void setShowRedDotPoint(boolean showRedDotPoint) {
        this.showRedDotPoint = showRedDotPoint;
    }
}
