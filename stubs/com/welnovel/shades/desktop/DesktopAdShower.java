package com.welnovel.shades.desktop;

import com.welnovel.shades.ICallback;
import com.welnovel.shades.Menu.IAdShower;

/**
 * Stand-in for the phone's ad network and store page, which are not rebuilt on the desktop: it
 * only prints what the real one would show or open.
 */
public class DesktopAdShower implements IAdShower {

    @Override
    public void showFullScreenVideo(ICallback onComplete) {
        System.out.println("Ad stand-in: a full-screen video was shown");
        onComplete.action();
    }

    @Override
    public void openOtherGameGooglePlayPage() {
        System.out.println("Ad stand-in: would open the other game's store page");
    }

    @Override
    public boolean isAdsAvailible() {
        return true;
    }
}
