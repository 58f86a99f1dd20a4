/* Stand-in for waynell videolist: an item told when it becomes / stops being the active (most visible) one. */
package com.waynell.videolist.visibility.items;

import android.view.View;

public interface ListItem {
    void setActive(View newActiveView, int newActiveViewPosition);

    void deactivate(View currentView, int position);
}
