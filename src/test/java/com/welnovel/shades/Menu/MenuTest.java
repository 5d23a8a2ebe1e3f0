/*
 * Tests the menu layer by firing button callbacks and key handlers directly on objects built from
 * the shared game fixture. Each test then checks the stored progress in StorageManager and which
 * screen the game shows. Private fields such as the stage are swapped in through the base class's
 * reflective field helper. The key presses and hide() then act on a stage the test can inspect or
 * verify. verify() requires that stage to be a Mockito mock.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.GUI;
import com.welnovel.shades.GameScreen;
import com.welnovel.shades.GameTestBase;
import com.welnovel.shades.StorageManager;
import com.welnovel.shades.WorldData;
import org.junit.Test;

import java.lang.reflect.Method;

import static org.junit.Assert.*;
import static org.mockito.Mockito.verify;

public class MenuTest extends GameTestBase {

    @Test
    public void worldOneIsAlwaysOpenAndOthersAreBoughtWithStars() {
        WorldChooseButtons worlds = new WorldChooseButtons(game, game.resourceHelper);
        // World 0's button opens the level list without any star check.
        worlds.buttons.get(0).onClick.action();
        assertTrue(game.getScreen() instanceof LevelSelectScreen);

        // Clearing the screen lets a later null prove that a click did not navigate.
        game.setScreen(null);
        // World number 1 is the one stored as world2 and sits at button index 1. With cost - 1
        // stars the purchase is refused and the balance stays whole.
        int cost = WorldData.getWorldDataByNum(1).cost;
        setStars(cost - 1);
        worlds.buttons.get(1).onClick.action();
        assertNull("too few stars change nothing", game.getScreen());
        assertFalse(StorageManager.isWorldUnlocked("world2"));
        assertEquals(cost - 1, StorageManager.getStars());

        // Exactly cost stars are enough and are all spent, so a cost of 10 leaves 0. The first
        // click only unlocks the world and a second click opens it.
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
        // The sound checks assume sound starts on: the first click sets its volume to 0 and the
        // second brings back a positive value.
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

    @Test
    public void backTwiceOpensOneExitDialog() throws Exception {
        MenuScreen menu = new MenuScreen(game);
        Stage stage = newStage();
        // show() is not run, so the stage is supplied by hand before the input listener is taken,
        // and any dialog lands on the stage counted below.
        field(menu, "stage").set(menu, stage);
        InputProcessor input = inputListener(menu);
        // ESCAPE and BACK act as two back presses, and a second press while the dialog is up must
        // not stack another one.
        input.keyDown(Input.Keys.ESCAPE);
        input.keyDown(Input.Keys.BACK);
        int dialogs = 0;
        for (Actor actor : stage.getRoot().getChildren())
            if (actor instanceof ExitGameDialog)
                dialogs++;
        assertEquals("only the dialog that a tap closes is on the stage", 1, dialogs);
    }

    @Test
    public void theLevelListShownAgainHoldsEachButtonOnce() throws Exception {
        LevelSelectScreen levels = new LevelSelectScreen(0, game);
        Stage stage = newStage();
        field(levels, "stage").set(levels, stage);
        // The GUI that show() would build is supplied here as well.
        field(levels, "gui").set(levels, new GUI(stage, GUI.GUIType.LevelSelectMenu, game.resourceHelper));
        Method createButtons = LevelSelectScreen.class.getDeclaredMethod("createButtons");
        createButtons.setAccessible(true);
        Group buttons = (Group) field(levels, "levelButtonsGroup").get(levels);
        // createButtons is private and is called through reflection. The group taken before the
        // calls must hold the same number of children after the second call, so repeated calls may
        // not append duplicates.
        createButtons.invoke(levels);
        int count = buttons.getChildren().size;
        // As show() does again on the return from the shop.
        createButtons.invoke(levels);
        assertEquals(count, buttons.getChildren().size);
    }

    @Test
    public void leavingAScreenReleasesItsStage() throws Exception {
        MenuScreen menu = new MenuScreen(game);
        // worldChooseButtons is filled in because show() is not run to create it.
        field(menu, "worldChooseButtons").set(menu, new WorldChooseButtons(game, game.resourceHelper));
        // Each screen gets a fresh mock stage, and hide() must dispose it.
        for (Screen screen : new Screen[]{menu, new LevelSelectScreen(0, game), new GameScreen(0, 1, game)}) {
            Stage stage = newStage();
            field(screen, "stage").set(screen, stage);
            screen.hide();
            verify(stage).dispose();
        }
    }
}
