/*
 * Holds one row for a multi-type list adapter. The data is untyped, so code that reads it must
 * cast it according to the itemType given at construction, which getItemType returns.
 */
package com.yr.agora.business.task;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 任务列表的一行：类型 1 的 data 是分组标题（String），类型 2、3 的 data 是一个任务（TaskEntity）。
 */
public class TaskMultiItemBean implements MultiItemEntity {
    private Object data;
    private int itemType;

    public TaskMultiItemBean(Object data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public Object getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
