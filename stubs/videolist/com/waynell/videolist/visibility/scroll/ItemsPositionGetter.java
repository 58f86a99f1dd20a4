/* Stand-in for waynell videolist: the attached item views of a list and their adapter positions. */
package com.waynell.videolist.visibility.scroll;

import android.view.View;

public interface ItemsPositionGetter {
    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
