/*
 * Serializable holder of one int count_down value; it has no setter, so the value comes in only
 * through reflection or the serialized form.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class RoomFixTimeBean implements Serializable {
    private int count_down;

    public int getCount_down() {
        return count_down;
    }
}
