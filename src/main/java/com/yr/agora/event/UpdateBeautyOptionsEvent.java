/*
 * Carries either a beauty option edit or a filter edit. The constructor that is used sets type to
 * 0 or 1 and stores only its own payload, leaving the other one null. Receivers must check getType
 * before they read a payload.
 */
package com.yr.agora.event;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.BeautyOptionsItem;

/**
 * 美颜面板上改了一项：type 0 为美颜选项（beautyOptionsItem），1 为滤镜（beautyFilterItem）
 */
public class UpdateBeautyOptionsEvent {

    private int type;
    private BeautyOptionsItem beautyOptionsItem;
    private BeautyFilterItem beautyFilterItem;

    public UpdateBeautyOptionsEvent(BeautyOptionsItem beautyOptionsItem) {
        this.type = 0;
        this.beautyOptionsItem = beautyOptionsItem;
    }

    public UpdateBeautyOptionsEvent(BeautyFilterItem beautyFilterItem) {
        this.type = 1;
        this.beautyFilterItem = beautyFilterItem;
    }

    public int getType() {
        return type;
    }

    public BeautyOptionsItem getBeautyOptionsItem() {
        return beautyOptionsItem;
    }

    public BeautyFilterItem getBeautyFilterItem() {
        return beautyFilterItem;
    }
}
