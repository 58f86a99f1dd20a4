/*
 * Report reasons held as a list of id/title pairs; the list reads null when none were sent.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * 举报页的可选原因（/v1/home-page/report-info）
 */
public class GetReportInfoRespBean {

    private List<Reason> reason_lists;

    public List<Reason> getReason_lists() {
        return reason_lists;
    }

    /**
     * 一条举报原因：id 与文字
     */
    public static class Reason {

        /**
         * The numeric id identifies the reason; the title is only its display text.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
