/*
 * Stores the selected filter model and strength, plus a strength for each beauty type, for the
 * camera capture pipeline. setBeautyParamSelected writes into mBeautyParams by type and
 * getBeautyParam reads it back. mFilterStrength is written here but is not read by any getter in
 * this class.
 */
package com.yr.agora.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * 摄像头画面的美颜处理器：保存当前选的滤镜和各项美颜强度，交给采集模块（CameraVideoManager）
 */
public class PreprocessorSenseTime implements IPreprocessor {

    private final Context mContext;
    private String mFilterModel;
    private float mFilterStrength;
    /**
     * The map is keyed by BeautyOptionTabItemEnum.getType(); a later write for the same type
     * replaces the earlier one.
     */
    private final Map<Integer, Float> mBeautyParams = new HashMap<>();

    public PreprocessorSenseTime(Context context) {
        mContext = context;
    }

    /**
     * 选中滤镜：model 为滤镜模型，strength 为强度（0~1）
     */
    public void setFilterSelected(String model, float strength) {
        mFilterModel = model;
        mFilterStrength = strength;
    }

    /**
     * 设置一项美颜（BeautyOptionTabItemEnum 的类型值）的强度
     */
    public void setBeautyParamSelected(int type, float value) {
        mBeautyParams.put(type, value);
    }

    public String getFilterModel() {
        return mFilterModel;
    }

    public float getBeautyParam(int type) {
        Float value = mBeautyParams.get(type);
        // A type that was never set reads as 0f, which also avoids unboxing a null Float.
        return value == null ? 0f : value;
    }
}
