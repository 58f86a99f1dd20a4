/*
 * Holds a task's id, record status and condition count, with a constructor for building one
 * locally.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class LiveTaskBean implements Serializable {
    private int task_id;
    private int record_status;
    private int condition_num;
    private int btn_type;

    public int getTask_id() {
        return task_id;
    }

    public int getRecord_status() {
        return record_status;
    }

    public int getCondition_num() {
        return condition_num;
    }

    public LiveTaskBean() {
    }

    /**
     * condition_num comes first and btn_type last. All four parameters are int, so swapped
     * arguments still compile.
     */
    public LiveTaskBean(int condition_num, int task_id, int record_status, int btn_type) {
        this.condition_num = condition_num;
        this.task_id = task_id;
        this.record_status = record_status;
        this.btn_type = btn_type;
    }
}
