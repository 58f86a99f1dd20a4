/*
 * Describes one member privilege as a type code, a name, an int source and a clickable flag that
 * is fixed at construction.
 */
package com.yr.pay.bean;

/**
 * 米族会员的一项特权：type 1..9 对应 MiZuPowerDialog 的说明，不在套餐内的特权不可点
 */
public class VipPowerBean {
    private int type;
    private String name;
    private int source;
    private boolean clickable;

    /**
     * The three-argument form treats the privilege as clickable.
     */
    public VipPowerBean(int type, String name, int source) {
        this(type, name, source, true);
    }

    public VipPowerBean(int type, String name, int source, boolean clickable) {
        this.type = type;
        this.name = name;
        this.source = source;
        this.clickable = clickable;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getSource() {
        return source;
    }

    public boolean isClickable() {
        return clickable;
    }
}
