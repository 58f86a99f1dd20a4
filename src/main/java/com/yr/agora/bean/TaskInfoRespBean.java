/*
 * Read-only response model: three lists of TaskEntity, each task carrying a reward_list of
 * TaskGiftEntity. No method here interprets btn_type, record_status or condition_num, so any
 * behaviour built on those codes sits with the code that reads these getters.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * 用户任务列表：直播观看任务、日常任务和新人任务，缺少的一组为 null。
 */
public class TaskInfoRespBean {
    private List<TaskEntity> live;
    private List<TaskEntity> daily;
    private List<TaskEntity> newcomer;

    public List<TaskEntity> getLive() {
        return live;
    }

    public List<TaskEntity> getDaily() {
        return daily;
    }

    public List<TaskEntity> getNewcomer() {
        return newcomer;
    }

    /**
     * 一个任务：record_status 1 可领取；btn_type 1 为跳转任务（jump_page 是路由），2 为限时直播任务（condition_num 是秒数）。
     */
    public static class TaskEntity {
        private int task_id;
        private String title;
        private String complete_text;
        private String btn_title;
        private int btn_type;
        private int record_status;
        private String jump_page;
        /**
         * Kept as plain int seconds for btn_type 2, so a 30-minute task arrives as 1800 and any
         * display of minutes or hours must be computed by the reader.
         */
        private int condition_num;
        private String icon_url;
        /**
         * Null when absent, like every list field here, so check it before iterating.
         */
        private List<TaskGiftEntity> reward_list;

        public int getTask_id() {
            return task_id;
        }

        public String getTitle() {
            return title;
        }

        public String getComplete_text() {
            return complete_text;
        }

        public String getBtn_title() {
            return btn_title;
        }

        public int getBtn_type() {
            return btn_type;
        }

        public int getRecord_status() {
            return record_status;
        }

        public String getJump_page() {
            return jump_page;
        }

        public int getCondition_num() {
            return condition_num;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public List<TaskGiftEntity> getReward_list() {
            return reward_list;
        }
    }

    /**
     * 任务奖励的一个礼物
     */
    public static class TaskGiftEntity {
        private String title;
        private int num;
        private String icon;

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }

        public String getIcon() {
            return icon;
        }
    }
}
