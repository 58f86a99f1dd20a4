/*
 * Holds one number; PetsInfoBean keeps a list of these.
 */
package com.yr.agora.business.pet.bean;

public class SelectNumberBean {
    private int number;

    public int getNumber() {
        return number;
    }
}
