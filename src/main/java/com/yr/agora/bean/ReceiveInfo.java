/*
 * Groups steps under a tag with a current value and unit. Unlike most beans here, neither class
 * implements Serializable, so instances cannot go where a Serializable is required.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * 任务组：标签名、当前进度和单位，以及组内每一步（可领取的奖励）。
 */
public class ReceiveInfo {
    private String tag_name;
    /**
     * current_val is one int for the whole group while each step carries its own int num, and this
     * class never compares the two.
     */
    private int current_val;
    private String unit;
    private List<TaskTipInfo> task_list;

    public String getTag_name() {
        return tag_name;
    }

    public int getCurrent_val() {
        return current_val;
    }

    public String getUnit() {
        return unit;
    }

    public List<TaskTipInfo> getTask_list() {
        return task_list;
    }

    /**
     * 任务组里的一步：record_status 1 可领取，2 待领取，3 已领取，其余为未完成。last 只在本地标记最后一步。
     */
    public static class TaskTipInfo {
        private int task_id;
        private String icon_url;
        private String remark;
        private int num;
        private int record_status;
        private boolean last;

        public int getTask_id() {
            return task_id;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getRemark() {
            return remark;
        }

        public int getNum() {
            return num;
        }

        /**
         * num, record_status and last have setters, so a loaded list can be updated in place.
         * task_id, icon_url and remark stay read-only.
         */
        public void setNum(int num) {
            this.num = num;
        }

        public int getRecord_status() {
            return record_status;
        }

        public void setRecord_status(int record_status) {
            this.record_status = record_status;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
