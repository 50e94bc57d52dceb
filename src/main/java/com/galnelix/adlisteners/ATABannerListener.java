/*
 * Callback contract for banner click, load and failed-to-load events; marked deprecated.
 */
package com.galnelix.adlisteners;

@Deprecated
public interface ATABannerListener {
    void onBannerClicked();

    void onBannerFailedToLoad();

    void onBannerLoad();
}
