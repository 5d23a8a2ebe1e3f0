package com.welnovel.shades.Menu;

import com.welnovel.shades.GameTestBase;
import com.welnovel.shades.StorageManager;
import com.welnovel.shades.WorldData;
import org.junit.Test;

import static org.junit.Assert.*;

public class MenuTest extends GameTestBase {

    @Test
    public void worldOneIsAlwaysOpenAndOthersAreBoughtWithStars() {
        WorldChooseButtons worlds = new WorldChooseButtons(game, game.resourceHelper);
        worlds.buttons.get(0).onClick.action();
        assertTrue(game.getScreen() instanceof LevelSelectScreen);

        game.setScreen(null);
        int cost = WorldData.getWorldDataByNum(1).cost;
        setStars(cost - 1);
        worlds.buttons.get(1).onClick.action();
        assertNull("too few stars change nothing", game.getScreen());
        assertFalse(StorageManager.isWorldUnlocked("world2"));
        assertEquals(cost - 1, StorageManager.getStars());

        setStars(cost);
        worlds.buttons.get(1).onClick.action();
        assertTrue(StorageManager.isWorldUnlocked("world2"));
        assertEquals(0, StorageManager.getStars());
        assertNull("bought, not yet opened", game.getScreen());
        worlds.buttons.get(1).onClick.action();
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void settingsToggleSoundMusicAndDirection() {
        SettingsDialog settings = new SettingsDialog(newStage(), game.resourceHelper);
        settings.soundButton.onClick.action();
        assertEquals(0, StorageManager.getSoundVolume(), 0);
        settings.soundButton.onClick.action();
        assertTrue(StorageManager.getSoundVolume() > 0);
        settings.musicButton.onClick.action();
        assertEquals(0, StorageManager.getMusicVolume(), 0);
        settings.directionButton.onClick.action();
        assertTrue(StorageManager.isControlReversed());
        settings.directionButton.onClick.action();
        assertFalse(StorageManager.isControlReversed());
    }
}
