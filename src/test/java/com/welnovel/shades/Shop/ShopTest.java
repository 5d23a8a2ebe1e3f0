package com.welnovel.shades.Shop;

import com.welnovel.shades.Cars.CarData;
import com.welnovel.shades.GameTestBase;
import com.welnovel.shades.StorageManager;
import org.junit.Test;

import static org.junit.Assert.*;

public class ShopTest extends GameTestBase {

    @Test
    public void carsAreBoughtChosenAndClearedPerRow() {
        ShopCarButtons shop = new ShopCarButtons(game.resourceHelper);
        int cost = CarData.getCarData(1, 2).cost;
        setStars(cost - 1);
        shop.buttons[1][2].onClick.action();
        assertFalse("too few stars buy nothing", StorageManager.isCarUnlocked(1, 2));
        assertEquals(-1, StorageManager.getActiveCarId(1));

        setStars(cost + CarData.getCarData(1, 0).cost);
        shop.buttons[1][2].onClick.action();
        assertTrue(StorageManager.isCarUnlocked(1, 2));
        assertEquals("a bought car is chosen", 2, StorageManager.getActiveCarId(1));
        shop.buttons[1][0].onClick.action();
        assertEquals(0, StorageManager.getActiveCarId(1));
        assertTrue(shop.buttons[1][0].standActive);
        assertFalse(shop.buttons[1][2].standActive);
        assertEquals("the other row keeps its choice", -1, StorageManager.getActiveCarId(0));

        shop.buttons[1][0].onClick.action();
        assertEquals("tapping the chosen car clears it", -1, StorageManager.getActiveCarId(1));
        assertEquals(0, StorageManager.getStars());
    }
}
