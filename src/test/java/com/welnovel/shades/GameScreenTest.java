/*
 * Drives GameScreen without show(): each test builds it on the mock stage from newStage, calls
 * startLevel and often swaps in a small map with loadFromText. tapTile and tap feed stage
 * coordinates into the screen's own tap dispatch, drive steps the map clock, and finish settles
 * rotations and flies the star so the next screen can be read from game. The tests check star
 * payments, stored states, the car bonus, pause, skipping, the video reward and the one-time
 * other-games offer.
 */
package com.welnovel.shades;

import com.badlogic.gdx.math.Vector2;
import com.welnovel.shades.Cars.CarStatus;
import com.welnovel.shades.Menu.LevelSelectScreen;
import com.welnovel.shades.Menu.LevelState;
import com.welnovel.shades.Menu.Star;
import com.welnovel.shades.Menu.UIButton;
import org.junit.Test;

import java.util.Random;

import static org.junit.Assert.*;

public class GameScreenTest extends GameTestBase {

    /** A ring of four turns, solved but for the top-left turn, which is one turn away. */
    static final String ringOneTurnAway = "\n4343\n4142";

    GameScreen startLevel(int worldNum, int level) {
        GameScreen screen = new GameScreen(worldNum, level, game);
        screen.stage = newStage();
        screen.startLevel();
        return screen;
    }

    /** Taps the centre of a tile given in level coordinates (the map adds a one-tile border). */
    static void tapTile(GameScreen screen, int x, int y) {
        TileMap map = screen.tileMap;
        // Level coordinates shift by one for the border, become group coordinates, then are scaled
        // and moved by the map's position to give the stage point that tap() hands to
        // rotateTileAt.
        Vector2 position = map.tileToGroup(new Vector2(x + 1, y + 1)).scl(map.getScaleX()).add(map.getX(), map.getY());
        screen.tap(position.x, position.y);
    }

    static void tap(GameScreen screen, UIButton button) {
        screen.tap(button.getX(), button.getY());
    }

    /** Lets the rotations settle, then flies the star home and opens what comes next. */
    static void finish(GameScreen screen) {
        // One second of map time lets the rotation settle, so this checkLevel sees isRotated with
        // every animation over and, on a connected map, creates the star; the second checkLevel,
        // once the star is Finished, asks game for the next screen.
        screen.tileMap.act(1);
        screen.checkLevel();
        assertNotNull("the level should be complete", screen.star);
        while (screen.star.getState() != Star.State.Finished)
            screen.star.act(0.5f);
        screen.checkLevel();
    }

    static void drive(TileMap map, float seconds) {
        // Steps of 0.05 s, so half a second is about ten calls to act.
        for (float t = 0; t < seconds; t += 0.05f)
            map.act(0.05f);
    }

    @Test
    public void aSolvedLevelStoresItsStateCreditsTheStarAndOpensTheNext() {
        GameScreen screen = startLevel(0, 3);
        screen.tileMap.loadFromText(ringOneTurnAway);
        tapTile(screen, 0, 0);
        // The rotation has only started and checkLevel has not run, so nothing is complete yet.
        assertNull("taps wait until the rotation settles", screen.star);
        finish(screen);

        assertEquals(LevelState.Completed, StorageManager.getLevelState("world1", 3));
        assertEquals(LevelState.Available, StorageManager.getLevelState("world1", 4));
        assertEquals(1, StorageManager.getStars());
        GameScreen next = (GameScreen) game.getScreen();
        assertEquals(4, next.level);

        // Completing it again pays nothing and never lowers the stored state.
        StorageManager.setLevelState("world1", 3, LevelState.CompletedWithBonus);
        screen = startLevel(0, 3);
        screen.tileMap.loadFromText(ringOneTurnAway);
        tapTile(screen, 0, 0);
        finish(screen);
        // oldState was already CompletedWithBonus, so starsToAdd stays 0 and the state is not
        // replaced by Completed.
        assertEquals(LevelState.CompletedWithBonus, StorageManager.getLevelState("world1", 3));
        assertEquals(1, StorageManager.getStars());
    }

    @Test
    public void theLastLevelReturnsToTheLevelList() {
        // Level 50 is not below MainGame.levelsInWorld, so checkLevel opens the level list instead
        // of another GameScreen.
        GameScreen screen = startLevel(0, 50);
        screen.tileMap.loadFromText(ringOneTurnAway);
        tapTile(screen, 0, 0);
        finish(screen);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void tapsOnFixedTilesAndUnsolvedMapsDoNotComplete() {
        GameScreen screen = startLevel(0, 3);
        screen.tileMap.loadFromText(ringOneTurnAway);
        tapTile(screen, -1, -1);
        tapTile(screen, 1, 0);
        screen.tileMap.act(1);
        screen.checkLevel();
        assertNull(screen.star);
    }

    @Test
    public void aCarThatSurvivesEarnsTheBonusAndOneThatCrashesDoesNot() {
        StorageManager.setActiveCarId(0, 0);
        GameScreen screen = startLevel(0, 3);
        screen.tileMap.loadFromText("\n30");
        // A delay of 1 keeps the car Waiting through the first half second.
        screen.tileMap.spawnCar(1);
        drive(screen.tileMap, 0.5f);
        assertEquals("the car waits for its countdown", CarStatus.Waiting, screen.tileMap.carMover.status);
        drive(screen.tileMap, 5);
        assertEquals("a road into grass breaks the car", CarStatus.Crashed, screen.tileMap.carMover.status);

        screen.tileMap.loadFromText(ringOneTurnAway);
        screen.tileMap.spawnCar(0);
        tapTile(screen, 0, 0);
        // The car is still Driving after ten seconds on the ring, so completion earns the bonus.
        drive(screen.tileMap, 10);
        assertEquals(CarStatus.Driving, screen.tileMap.carMover.status);
        finish(screen);
        assertEquals(LevelState.CompletedWithBonus, StorageManager.getLevelState("world1", 3));
        assertEquals("one star for the level, one for the bonus", 2, StorageManager.getStars());
    }

    @Test
    public void pauseFreezesTheCarAndItsButtonsAct() {
        StorageManager.setActiveCarId(0, 0);
        GameScreen screen = startLevel(0, 3);
        screen.tileMap.loadFromText(ringOneTurnAway.replace("4343", "4043"));
        screen.tileMap.spawnCar(0);
        drive(screen.tileMap, 0.5f);

        tap(screen, screen.gui.backButton);
        assertNotNull(screen.pauseDialog);
        assertNull("the next level is locked, so skip does nothing", screen.pauseDialog.skipButton.onClick);
        float x = screen.tileMap.car.getX(), y = screen.tileMap.car.getY();
        // While pauseDialog is set the car stays put, checked to the exact float.
        drive(screen.tileMap, 2);
        assertEquals(x, screen.tileMap.car.getX(), 0);
        assertEquals(y, screen.tileMap.car.getY(), 0);

        // A point at the left edge misses the dialog's buttons, so tap() closes the dialog.
        screen.tap(5, 540);
        assertNull("a tap elsewhere closes the dialog", screen.pauseDialog);
        drive(screen.tileMap, 2);
        assertNotEquals(x + "," + y, screen.tileMap.car.getX() + "," + screen.tileMap.car.getY());

        StorageManager.setLevelState("world1", 4, LevelState.Available);
        tap(screen, screen.gui.backButton);
        tap(screen, screen.pauseDialog.skipButton);
        assertEquals(4, ((GameScreen) game.getScreen()).level);
        // setScreen here only records the screen, so this one keeps its pause dialog and its menu
        // button can still be tapped.
        tap(screen, screen.pauseDialog.menuButton);
        assertTrue(game.getScreen() instanceof LevelSelectScreen);
    }

    @Test
    public void skippingAheadCostsTwoStars() {
        setStars(1);
        // One star is below the skip cost of 2, so the HUD has no skip button.
        assertNull("too few stars: no skip button", startLevel(0, 3).gui.floatingButton);

        setStars(3);
        GameScreen screen = startLevel(0, 3);
        tap(screen, screen.gui.floatingButton);
        assertNotNull(screen.unlockLevelDialog);
        tap(screen, screen.unlockLevelDialog.acceptButton);
        // tap() removes the unlock dialog whether or not its button was hit.
        assertNull(screen.unlockLevelDialog);
        assertEquals(1, StorageManager.getStars());
        assertEquals(LevelState.Available, StorageManager.getLevelState("world1", 4));
        assertEquals(4, ((GameScreen) game.getScreen()).level);

        setStars(3);
        StorageManager.setLevelState("world1", 4, LevelState.Available);
        assertNull("an open next level needs no skip", startLevel(0, 3).gui.floatingButton);
    }

    @Test
    public void aWatchedVideoPaysItsReward() {
        ads.adsAvailable = true;
        // nextFloat() fixed at 0 passes the advertisement check for any world whose probability is
        // above 0.
        MainGame.random = new Random(1) {
            @Override
            public float nextFloat() {
                return 0;
            }
        };
        assertNull("world 1 shows no video", startLevel(0, 3).watchVideoButton);

        GameScreen screen = startLevel(1, 3);
        // TestAds runs the completion callback at once, so the reward lands before the assert.
        tap(screen, screen.watchVideoButton);
        assertEquals(WorldData.getWorldDataByNum(1).advertisementReward, StorageManager.getStars());
    }

    @Test
    public void theOtherGameIsOfferedOnceAfterTheFirstLevel() {
        assertNull("never on the first launch", startLevel(0, 1).otherGamesDialog);

        StorageManager.setLevelState("world1", 1, LevelState.Completed);
        GameScreen screen = startLevel(0, 2);
        tap(screen, screen.otherGamesDialog.acceptButton);
        assertEquals(1, ads.pagesOpened);
        assertNull(screen.otherGamesDialog);
        // The shown flag is stored, so a later level offers nothing.
        assertNull(startLevel(0, 2).otherGamesDialog);
    }
}
