/*
 * Draws one car as a frame of its skin picked by rotation, tinted by its own alpha. Once fadeOut
 * is called, act lowers alpha by delta per second, so the car fades over one second and is then
 * removed from its parent. Speed, scale, sprite offset and skin come from a CarData, and CarMover
 * sets rotation and position each frame.
 */
package com.welnovel.shades.Cars;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceHelper;

public class Car extends Actor {
    public CarMovementStyle movementStyle;
    public float alpha = 1;
    public int rotation;
    float carSpeed;
    private TextureRegion[] texture;
    private Vector2 carSpriteOffset;
    private boolean fadingOut;
    private ResourceHelper resourceHelper;

    public Car(CarData carData, ResourceHelper resourceHelper) {
        this.carSpeed = carData.speed;
        this.movementStyle = carData.movementStyle;
        this.carSpriteOffset = carData.carSpriteOffset;
        this.resourceHelper = resourceHelper;
        setScale(carData.scale);

        setSkin(carData.settingId, carData.carId);
    }

    @Override
    public void act(float delta) {
        if (fadingOut) {
            alpha -= delta;
            if (alpha <= 0)
                remove();
        }
    }

    void fadeOut() {
        alpha = 1f;
        fadingOut = true;
    }

    private void setSkin(int settingId, int carId) {
        this.texture = resourceHelper.car[settingId][carId];
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(1, 1, 1, alpha);
        TextureRegion region = texture[rotation];
        // The sprite is shifted back by half its scaled offset, e.g. offset (241, 80) at scale 1.2
        // moves it left by 144.6 and down by 48.
        float newX = getX() - carSpriteOffset.x * getScaleX() / 2;
        float newY = getY() - carSpriteOffset.y * getScaleY() / 2;

        batch.draw(region, newX, newY, texture[rotation].getRegionWidth() * getScaleX(), texture[rotation].getRegionHeight() * getScaleY());
    }
}
