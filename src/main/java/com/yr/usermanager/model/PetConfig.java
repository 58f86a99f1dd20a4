/*
 * A single int switch for pets, exposed by one getter.
 */
package com.yr.usermanager.model;

/**
 * 宠物玩法开关，1 为开。
 */
public class PetConfig {
    private int open_pet;

    public int getOpen_pet() {
        return open_pet;
    }
}
