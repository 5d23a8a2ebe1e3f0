package com.welnovel.shades;

/**
 * Base of the game's screens: keeps the MainGame that opened them, so a screen can switch to the
 * next one and reach the shared resources.
 */
public class ScreenAdapter extends com.badlogic.gdx.ScreenAdapter {

    protected final MainGame mainGame;

    public ScreenAdapter(MainGame mainGame) {
        this.mainGame = mainGame;
    }
}
