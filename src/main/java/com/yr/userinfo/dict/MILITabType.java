package com.yr.userinfo.dict;

/**
 * 米粒明细的分类：交友（tab 码 2），其余为直播（tab 码 3）
 */
public enum MILITabType {
    MakeFriend,
    Live
}
