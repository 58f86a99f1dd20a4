/* Stand-in for waynell videolist: works out which list item is active as the list scrolls. */
package com.waynell.videolist.visibility.calculator;

public interface ListItemsVisibilityCalculator {
    void onScrolled(int scrollState);

    void onScrollStateIdle();
}
