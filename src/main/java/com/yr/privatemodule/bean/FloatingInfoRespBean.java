/*
 * The outer class has no fields; its nested DataBean carries only a cover string.
 */
package com.yr.privatemodule.bean;

/**
 * 首页浮窗信息
 */
public class FloatingInfoRespBean {

    public static class DataBean {
        private String cover;

        public String getCover() {
            return cover;
        }
    }
}
