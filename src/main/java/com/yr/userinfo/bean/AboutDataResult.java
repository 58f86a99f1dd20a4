/*
 * Wrapper whose html field carries the About page content; it reads null if absent.
 */
package com.yr.userinfo.bean;

/**
 * 关于我们（/v1/init/start）：内容在 html 里
 */
public class AboutDataResult {

    private AboutDataBean html;

    public AboutDataBean getHtml() {
        return html;
    }
}
