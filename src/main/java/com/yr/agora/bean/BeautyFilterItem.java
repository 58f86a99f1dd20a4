/*
 * Serializable holder for one beauty filter, exposing only its model string, read-only.
 */
package com.yr.agora.bean;

import java.io.Serializable;

public class BeautyFilterItem implements Serializable {
    private String model;

    public String getModel() {
        return model;
    }
}
