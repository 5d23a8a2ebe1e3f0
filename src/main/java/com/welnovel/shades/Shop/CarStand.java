/*
 * A shop pedestal that shows one car on a stand, spins it and shades it by state. The stand sizes
 * itself from the stand image for the car's setting, carries the car along through
 * positionChanged, and advances the car's rotation frame in act. draw layers the base, the stand
 * top, the car and, while locked, a wide "Unlock N" button. ShopCarButtons sets standActive.
 */
package com.welnovel.shades.Shop;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.welnovel.shades.Cars.Car;
import com.welnovel.shades.Cars.CarData;
import com.welnovel.shades.Menu.UIButton;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;

class CarStand extends UIButton {

    boolean standActive;

    private float timeSinceRotation = 0;
    private Car car;
    private boolean locked = false;
    private String buttonText = "Unlock";
    private ResourceHelper resourceHelper;
    private int graphicalSettingId;
    private boolean buttonEnabled;

    /**
     * Calls the no-argument UIButton constructor, so the inherited texture stays null; draw is
     * fully overridden here.
     */
    CarStand(CarData carData, ResourceHelper resourceHelper){
        this.resourceHelper = resourceHelper;
        car = new Car(carData, resourceHelper);
        graphicalSettingId = carData.settingId;
        this.setSize(
                resourceHelper.carStand[graphicalSettingId].getRegionWidth(),
                resourceHelper.carStand[graphicalSettingId].getRegionHeight()
        );
    }

    void setStarsToUnlock(int count){
        this.locked = true;
        this.buttonText = "Unlock " + count;
        this.buttonEnabled = StorageManager.getStars() >= count;
    }

    void unlock(){
        this.locked = false;
    }

    /**
     * Keeps the car at the stand's center whenever the stand is moved.
     */
    protected void positionChanged (){
        super.positionChanged();
        this.car.setPosition(this.getX(), this.getY());
    }

    @Override
    public void act(float delta) {
        // Subtracting one frame length instead of resetting the timer keeps leftover time. At most
        // one frame advances per act call, and rotation wraps at 100, so 99 becomes 0.
        timeSinceRotation += delta;

        // advance the car rotation 24 times per second
        if(timeSinceRotation > 0.041666668f){
            car.rotation = (car.rotation + 1) % 100;
            timeSinceRotation -= 0.041666668f;
        }
    }

    public void draw(Batch batch, float parentAlpha)
    {
        batch.draw(
                resourceHelper.carStand[graphicalSettingId],
                this.getX() - resourceHelper.carStand[graphicalSettingId].getRegionWidth()/2,
                this.getY() - resourceHelper.carStand[graphicalSettingId].getRegionHeight()/2
        );

        // The top is gray when the car is locked or is not the active car for its setting.
        if(locked || !standActive) {
            batch.setShader(resourceHelper.grayscaleShader);
        }

        batch.draw(
                resourceHelper.carStandTop,
                this.getX() - resourceHelper.carStandTop.getRegionWidth()/2,
                this.getY() - resourceHelper.carStandTop.getRegionHeight()/2
        );

        // When locked, the shader stays set through the car draw, so a locked car is gray. An
        // unlocked but inactive stand grays only its top.
        if(!locked) {
            batch.setShader(null);
        }

        car.draw(batch, parentAlpha);

        // The wide button and label sit 80 units below the stand center. The button is gray when
        // the star count recorded in setStarsToUnlock was below the price.
        if(locked){
            if (buttonEnabled) {
                batch.setShader(null);
            } else {
                batch.setShader(resourceHelper.grayscaleShader);
            }

            batch.setColor(this.getColor());
            batch.draw(
                    resourceHelper.buttonWide,
                    this.getX() - resourceHelper.buttonWide.getRegionWidth()/2,
                    this.getY() - resourceHelper.buttonWide.getRegionHeight()/2 - 80,
                    resourceHelper.buttonWide.getRegionWidth(),
                    resourceHelper.buttonWide.getRegionHeight()
            );

            batch.setColor(this.getColor());
            resourceHelper.font.setScale(0.3f);
            resourceHelper.font.setColor(1f, 1f, 1f, 1f);
            BitmapFont.TextBounds tb = resourceHelper.font.getBounds(this.buttonText);
            resourceHelper.font.draw(
                    batch,
                    this.buttonText,
                    this.getX() - tb.width/2 - 30,
                    this.getY() + tb.height/2 + 5 - 80
            );
        }

        // Always resets the shader so later actors draw normally.
        batch.setShader(null);
    }
}
