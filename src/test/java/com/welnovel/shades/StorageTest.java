/*
 * Tests StorageManager's persistence rules through the preferences store, along with the startup
 * asset list, music switching and language lookups. Each test writes through the game's own
 * setters or managers and reads the result back through its getters. Where the rule concerns the
 * raw store, it reads the preferences directly.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.welnovel.shades.Menu.LevelState;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class StorageTest extends GameTestBase {

    @Test
    public void starsAreStoredEncodedAndNeverGoBelowZero() {
        // addStars returns whether the change was applied. The stored Stars string must differ
        // from the plain number, so the count is kept encoded.
        assertTrue(StorageManager.addStars(5));
        String stored = Gdx.app.getPreferences("Prefs").getString("Stars");
        assertNotEquals("5", stored);
        // Adding -6 to 5 would go below zero, so it is refused: the result is false, the balance
        // stays 5 and the stored string is unchanged. Adding -5 reaches exactly 0 and is allowed.
        assertFalse(StorageManager.addStars(-6));
        assertEquals(5, StorageManager.getStars());
        assertEquals(stored, Gdx.app.getPreferences("Prefs").getString("Stars"));
        assertTrue(StorageManager.addStars(-5));
        assertEquals(0, StorageManager.getStars());
    }

    @Test
    public void levelStatesAreStoredAndTheFirstLevelIsAlwaysOpen() {
        // With nothing stored, level 1 reports Available and a later level reports Locked.
        assertEquals(LevelState.Available, StorageManager.getLevelState("world2", 1));
        assertEquals(LevelState.Locked, StorageManager.getLevelState("world2", 2));
        // Every LevelState value is written to level 7 of world2 and read back, while world3 is
        // stored under its own key.
        for (LevelState state : LevelState.values()) {
            StorageManager.setLevelState("world2", 7, state);
            assertEquals(state, StorageManager.getLevelState("world2", 7));
        }
        assertEquals("other worlds keep their own states", LevelState.Locked, StorageManager.getLevelState("world3", 7));
    }

    @Test
    public void theMenuPositionIsRestoredOnceSaved() {
        // Before any save the getter returns the given fallback, here x 960. After the save, the
        // stored y 420 wins over -10000.
        assertEquals(960, StorageManager.getLastMenuPosition(960, -10000).x, 0);
        StorageManager.setLastMenuPosition(-300, 420);
        assertEquals(420, StorageManager.getLastMenuPosition(960, -10000).y, 0);
    }

    @Test
    public void startupLoadsOnlyAssetsThatShip() {
        final List<String> queued = new ArrayList<String>();
        // The anonymous AssetManager records file names instead of loading them, so every path
        // queued by both loading phases can be checked on disk.
        AssetManager recorder = new AssetManager() {
            @Override
            public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
                queued.add(fileName);
            }
        };
        game.resourceHelper.LoadStartupResources(recorder);
        game.resourceHelper.LoadAllResources(recorder);
        // The three shader files are added so their presence is checked as well.
        queued.add("vert.vert");
        queued.add("fragStar.frag");
        queued.add("fragGrayscale.frag");
        for (String file : queued)
            assertTrue(file, Gdx.files.internal(file).exists());
        // The texture atlas must also be among the queued files.
        assertTrue(queued.contains("pack/output/shadesAssets.pack"));
    }

    @Test
    public void musicFollowsTheWorldRowAndIsRemembered() {
        // Each switch stores the new music id as the last one, whether the id goes up or down.
        MusicManager.switchToMusic(1, game.resourceHelper);
        assertEquals(1, StorageManager.getLastMusicId());
        MusicManager.switchToMusic(0, game.resourceHelper);
        assertEquals(0, StorageManager.getLastMusicId());
    }

    @Test
    public void dialogTextsComeFromTheLanguageFile() {
        // A known key maps to its text and an unknown key comes back unchanged. The %1$d and %2$d
        // placeholders survive, so formatting with 4 and 2 gives the full sentence.
        assertEquals("Exit the game?", LanguageManager.getString("Exit game?"));
        assertEquals("an unknown key is shown as it is", "Go on?", LanguageManager.getString("Go on?"));
        assertEquals("Skip to level #4 for 2 stars?",
                String.format(LanguageManager.getString("Skip to level #%1$d for %2$d stars?"), 4, 2));
    }
}
