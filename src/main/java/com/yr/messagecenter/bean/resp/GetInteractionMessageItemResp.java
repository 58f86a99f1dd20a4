package com.yr.messagecenter.bean.resp;

/**
 * 互动消息列表
 */
public class GetInteractionMessageItemResp {

    public static class InteractionMessageItem {
    }
}
