package com.welnovel.shades.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.welnovel.shades.MainGame;

/**
 * Desktop start: opens the game in a 1280x720 window, with the ad stand-in from stubs/.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = 1280;
        config.height = 720;
        new LwjglApplication(new MainGame(new DesktopAdShower()), config);
    }
}
