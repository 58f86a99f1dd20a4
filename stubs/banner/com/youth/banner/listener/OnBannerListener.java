/* Stand-in for youth Banner 1.4.x: click on a banner page (position in the image list). */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
