/*
 * Tests the shop in two parts. ShopCarButtons buys and chooses cars against the star balance and
 * the per-row active car in StorageManager. ShopScreen turns drags into scrolling and saves the
 * position on hide(). Buttons are triggered through their onClick callbacks. The screen runs on a
 * mock stage and a mocked Gdx.graphics, both put in place by the test.
 */
package com.welnovel.shades.Shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnovel.shades.Cars.CarData;
import com.welnovel.shades.GameTestBase;
import com.welnovel.shades.StorageManager;
import org.junit.Test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

public class ShopTest extends GameTestBase {

    @Test
    public void carsAreBoughtChosenAndClearedPerRow() {
        ShopCarButtons shop = new ShopCarButtons(game.resourceHelper);
        // Car 2 of row 1 costs cost stars. One star short, the click leaves the car locked and row
        // 1 with no chosen car, shown as -1.
        int cost = CarData.getCarData(1, 2).cost;
        setStars(cost - 1);
        shop.buttons[1][2].onClick.action();
        assertFalse("too few stars buy nothing", StorageManager.isCarUnlocked(1, 2));
        assertEquals(-1, StorageManager.getActiveCarId(1));

        // The balance covers car 2 and then car 0 exactly, so both purchases together end at 0
        // stars.
        setStars(cost + CarData.getCarData(1, 0).cost);
        shop.buttons[1][2].onClick.action();
        assertTrue(StorageManager.isCarUnlocked(1, 2));
        assertEquals("a bought car is chosen", 2, StorageManager.getActiveCarId(1));
        // Choosing car 0 moves the raised standActive look to its button alone within the row.
        shop.buttons[1][0].onClick.action();
        assertEquals(0, StorageManager.getActiveCarId(1));
        assertTrue(shop.buttons[1][0].standActive);
        assertFalse(shop.buttons[1][2].standActive);
        assertEquals("the other row keeps its choice", -1, StorageManager.getActiveCarId(0));

        // A click on the car that is already active clears the choice to -1 rather than buying
        // again, so no stars are spent.
        shop.buttons[1][0].onClick.action();
        assertEquals("tapping the chosen car clears it", -1, StorageManager.getActiveCarId(1));
        assertEquals(0, StorageManager.getStars());
    }

    @Test
    public void aSideDragFromTheCentreKeepsTheCarsLevelAndLeavingSavesIt() throws Exception {
        ShopScreen shopScreen = new ShopScreen(game, null);
        Stage stage = newStage();
        // The viewport's 1920x1080 world is shown on the 1280x720 window from the mocked
        // Gdx.graphics, so each window pixel is 1.5 world units.
        when(stage.getViewport()).thenReturn(new StretchViewport(1920, 1080));
        ShopCarButtons cars = new ShopCarButtons(game.resourceHelper);
        // Where show() puts the cars the first time.
        cars.setPosition(960, 540);
        field(shopScreen, "stage").set(shopScreen, stage);
        field(shopScreen, "shopCarButtons").set(shopScreen, cars);
        InputProcessor input = inputListener(shopScreen);
        Graphics graphics = Gdx.graphics;
        // Gdx.graphics is a static global, so finally restores the real one even if a touch call
        // throws.
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(1280);
        when(Gdx.graphics.getHeight()).thenReturn(720);
        try {
            // The touch starts at the window centre and is dragged 26 pixels purely sideways. That
            // is 26 × 1.5 = 39 world units, taking x from 960 to 999 while y stays at 540.
            input.touchDown(640, 360, 0, 0);
            input.touchDragged(665, 360, 0);
            input.touchDragged(666, 360, 0);
            input.touchUp(666, 360, 0, 0);
        } finally {
            Gdx.graphics = graphics;
        }
        assertEquals(999, cars.getX(), 0);
        assertEquals("a sideways drag does not lift the cars", 540, cars.getY(), 0);

        // hide() stores the position reached as the last shop position and disposes the stage.
        shopScreen.hide();
        assertEquals(new Vector2(999, 540), StorageManager.getLastShopPosition(0, 0));
        verify(stage).dispose();
    }
}
