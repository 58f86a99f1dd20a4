/*
 * Lists the beauty options in the order BeautyFragmentDialog uses for its tabs and labels. Each
 * option carries an int type, and that type is the key used by PreprocessorSenseTime.
 */
package com.yr.agora.dict;

/**
 * 美颜选项：每一项的类型值交给美颜处理器（PreprocessorSenseTime.setBeautyParamSelected）
 */
public enum BeautyOptionTabItemEnum {
    /** 美白 */
    WHITEN(1),
    /** 磨皮 */
    SMOOTH(2),
    /** 红润 */
    REDDEN(3),
    /** 大眼 */
    ENLARGE_EYE(4),
    /** 瘦脸 */
    SHRINK_FACE(5);

    /**
     * This value is separate from the ordinal, so reordering the constants changes the tab order
     * but not the type value.
     */
    private final int type;

    BeautyOptionTabItemEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
