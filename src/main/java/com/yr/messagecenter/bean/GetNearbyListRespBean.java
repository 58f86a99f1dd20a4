/*
 * Wrapper whose single list holds NearbyUserItem rows; the list stays null unless it was filled.
 */
package com.yr.messagecenter.bean;

import com.yr.messagecenter.business.nearby.view.NearbyUserItem;
import java.util.List;

/**
 * 附近的人列表
 */
public class GetNearbyListRespBean {
    private List<NearbyUserItem> nearby_lists;

    public List<NearbyUserItem> getNearby_lists() {
        return nearby_lists;
    }
}
