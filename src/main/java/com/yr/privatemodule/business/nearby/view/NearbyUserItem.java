/*
 * Read-only row data for one nearby user, giving the identity, profile text, status and image list
 * that NearbyAdapter binds and NearbyActivity navigates by.
 */
package com.yr.privatemodule.business.nearby.view;

import java.util.List;

public interface NearbyUserItem {
    String getIUserId();

    String getIUserName();

    int getAge();

    String getIUserAvatar();

    String GetGender();

    String getIUserSign();

    String getLiveStatus();

    String getDistance();

    String getAddress();

    int getDynamicId();

    List<String> getDynamicImage();
}
