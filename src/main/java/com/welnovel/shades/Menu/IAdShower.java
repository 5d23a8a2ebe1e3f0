/*
 * Platform hooks for full-screen video ads and another game's store page.
 */
package com.welnovel.shades.Menu;

import com.welnovel.shades.ICallback;

public interface IAdShower
{
    void showFullScreenVideo(ICallback onComplete);

    void openOtherGameGooglePlayPage();

    boolean isAdsAvailible();
}
