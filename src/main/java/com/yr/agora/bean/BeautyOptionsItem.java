/*
 * Pairs a beauty option tab from BeautyOptionTabItemEnum with its slider progress. Both fields are
 * settable, and Serializable lets the item be stored or passed in extras.
 */
package com.yr.agora.bean;

import com.yr.agora.dict.BeautyOptionTabItemEnum;

import java.io.Serializable;

public class BeautyOptionsItem implements Serializable {
    private BeautyOptionTabItemEnum beautyOptionTabItem;
    /**
     * progress is a float with no range check here; any clamping is left to the code that sets it.
     */
    private float progress;

    public BeautyOptionTabItemEnum getBeautyOptionTabItem() {
        return beautyOptionTabItem;
    }

    public float getProgress() {
        return progress;
    }

    public void setBeautyOptionTabItem(BeautyOptionTabItemEnum beautyOptionTabItem) {
        this.beautyOptionTabItem = beautyOptionTabItem;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
