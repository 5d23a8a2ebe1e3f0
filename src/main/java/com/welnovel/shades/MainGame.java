/*
 * Game entry point: create enables back-key catching, creates the shared Random and opens the
 * loading screen, while dispose lets Game handle the current screen and then disposes the asset
 * manager. It also holds the shared resources, the ad shower and the layout constants.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.welnovel.shades.Menu.IAdShower;
import com.welnovel.shades.Menu.LoadingScreen;

import java.util.Random;

public class MainGame extends Game {

    public static final float tileWidth = 404;
    public static final float tileHeight = 202;
    public static final float levelsInWorld = 50;

    public static Random random;

    public ResourceHelper resourceHelper = new ResourceHelper();
    public AssetManager assetManager = new AssetManager();
    public IAdShower adShower;

    public MainGame(IAdShower adShower) {
        this.adShower = adShower;
    }

    @Override
    public void create() {
        Gdx.input.setCatchBackKey(true);

        // Random is static and created here, so it stays null until create runs.
        random = new Random();

        setScreen(new LoadingScreen(this));

    }
    @Override
    public void dispose() {
        super.dispose();
        assetManager.dispose();
    }

}
