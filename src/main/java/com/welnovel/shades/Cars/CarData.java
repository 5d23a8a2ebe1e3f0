/*
 * Builds the fixed stats of a car from a setting id and a car id. Setting 1 gives Railway cars and
 * any other setting gives WideRoad cars. Within each setting, car ids 1 and 2 have their own
 * entries and any other id falls back to a default entry. Both ids are stored as given, so Car
 * looks up its skin with them even when the stats came from the default entry.
 */
package com.welnovel.shades.Cars;

import com.badlogic.gdx.math.Vector2;

public class CarData {
    /**
     * speed is the share of a tile covered per second: CarMover adds speed * delta to progress, so
     * 0.5 crosses a tile in two seconds.
     */
    public float speed, scale;
    public CarMovementStyle movementStyle;
    /**
     * Pixel offset of the sprite before scaling; Car subtracts half of it, times the scale, from
     * the actor position.
     */
    public Vector2 carSpriteOffset;
    public int cost, settingId, carId;

    public CarData() {
        carSpriteOffset = new Vector2();
    }

    public static CarData getCarData(int settingId, int carId) {
        CarData carData = new CarData();
        carData.settingId = settingId;
        carData.carId = carId;

        switch (settingId) {
            case 1:
                carData.movementStyle = CarMovementStyle.Railway;

                switch (carId) {
                    case 1:
                        carData.cost = 125;
                        carData.scale = 1.06f;
                        carData.speed = 0.35f;
                        carData.carSpriteOffset.set(237, 60);
                        break;
                    case 2:
                        carData.cost = 220;
                        carData.scale = 1f;
                        carData.speed = 0.55f;
                        carData.carSpriteOffset.set(241, 75);
                        break;
                    default:
                        carData.cost = 75;
                        carData.scale = 1.2f;
                        carData.speed = 0.55f;
                        carData.carSpriteOffset.set(241, 80);
                        break;
                }
                break;
            default:
                carData.movementStyle = CarMovementStyle.WideRoad;
                switch (carId) {
                    case 1:
                        carData.cost = 150;
                        carData.scale = 1.2f;
                        carData.speed = 0.4f;
                        carData.carSpriteOffset.set(241, 80);
                        break;
                    case 2:
                        carData.cost = 200;
                        carData.scale = 1.1f;
                        carData.speed = 0.6f;
                        carData.carSpriteOffset.set(241, 70);
                        break;
                    default:
                        carData.cost = 35;
                        carData.scale = 1f;
                        carData.speed = 0.5f;
                        carData.carSpriteOffset.set(241, 70);
                        break;
                }
                break;
        }

        return carData;
    }
}
