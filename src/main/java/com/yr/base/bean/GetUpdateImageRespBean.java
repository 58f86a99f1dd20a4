/*
 * Adds one images string to BaseRespBean, exposed only through a getter; this class never assigns
 * it.
 */
package com.yr.base.bean;

import com.yr.usermanager.model.BaseRespBean;

public class GetUpdateImageRespBean extends BaseRespBean {
    private String images;

    public String getImages() {
        return images;
    }
}
