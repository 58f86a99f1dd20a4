/*
 * Page and action identifiers for statistics; the reported value is derived from the constant's
 * name and is not stored.
 */
package com.yr.statistics.enums;

/**
 * 统计用的页面/动作编号；上报值为枚举名把下划线换成中划线，如 sf_spbf -> sf-spbf。
 */
public enum PageId {
    gc_dongtai,
    gc_tuijian,
    grzy_spbdclick,
    grzy_spbt,
    grzy_yybdclick,
    grzy_yybt,
    jy_ss,
    jy_tuijian,
    jy_xinren,
    mbcc_ym,
    sf_shipin,
    sf_spbdclick,
    sf_spbf,
    sf_spbf_play,
    sf_tpck,
    sf_tuijian,
    spbf_clikcbanner,
    spbf_clikctxgd,
    spbf_tctc,
    st_sp_gg_click,
    st_sp_gg_show,
    st_tp_gg_click,
    st_tp_gg_show,
    wd_ym,
    xx_x_ltyspbt,
    xx_x_ltyyybt,
    xx_x_ltyyyclick,
    xx_xx_ltyspclick,
    xy_ym,
    xy_ymspbt,
    xy_ymspclick,
    zb_zbj,
    zb_zbjxy,
    zbtj_zbtjclick,
    zbtj_zbtjgb,
    zbtj_zbtjzs,
    zdyy_ym,
    zdyy_ymspbt,
    zdyy_ymspclick,
    zdyy_ymyybt,
    zdyy_ymyyclick,
    zyy_ym,
    zyy_ymspbt,
    zyy_ymspclick,
    zyy_ymyybt,
    zyy_ymyyclick;

    public String getPageId() {
        // Replaces every underscore, so sf_spbf_play becomes sf-spbf-play; renaming a constant
        // changes the value that is reported.
        return name().replace('_', '-');
    }
}
