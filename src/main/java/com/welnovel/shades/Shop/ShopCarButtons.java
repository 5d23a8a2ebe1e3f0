/*
 * Builds the shop as a grid of car stands, one diagonal line per graphical setting with one stand
 * per car, plus a ShopDecor piece and random decor tiles. Each stand's callback applies the
 * selection and purchase rules through StorageManager. Clicking an unlocked car toggles between
 * that car and no active car; clicking a locked car buys it with stars and then selects it. All
 * callbacks share the buttons array, so selecting one car can clear the active flag on its
 * siblings.
 */
package com.welnovel.shades.Shop;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Sort;
import com.welnovel.shades.ActorZOrderComparator;
import com.welnovel.shades.Cars.CarData;
import com.welnovel.shades.ICallback;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;
import com.welnovel.shades.Tiles.TileDecor;

class ShopCarButtons extends Group {

    final Vector2 axis = new Vector2(MainGame.tileWidth, MainGame.tileHeight);

    final float buttonPadding = 700f;
    final float scrollMargins = 40f;

    public Vector2 positionDragOffset = new Vector2(0, 0);
    CarStand[][] buttons;
    private ResourceHelper resourceHelper;

    public ShopCarButtons(ResourceHelper resourceHelper){
        axis.nor();

        this.resourceHelper = resourceHelper;

        // A double-brace initializer: an anonymous ShopDecor subclass whose instance block places
        // it at (-550, 150).
        this.addActor(new ShopDecor(resourceHelper) {{
            setPosition(-550, 150);
        }});

        // The outer size follows resourceHelper.car, and each inner size follows that setting's
        // car textures. CarData.getCarData is called for every index pair within those bounds.
        buttons = new CarStand[resourceHelper.car.length][];

        for (int settingId = 0; settingId  < buttons.length; settingId++){
            buttons[settingId] = new CarStand[resourceHelper.car[settingId].length];

            // Read once per setting to set the initial highlight; click handlers read storage
            // again.
            final int activeCar = StorageManager.getActiveCarId(settingId);

            for (int carId = 0; carId  < buttons[settingId].length; carId++){
                final CarData carData = CarData.getCarData(settingId, carId);
                final int finalCarId = carId;
                final int finalSettingId = settingId;

                buttons[finalSettingId][finalCarId] = new CarStand(carData, resourceHelper);
                // Settings step along (+x, -y) and cars along (+x, +y) at 0.7 of the padding. For
                // example, setting 1, car 2 gives (axis.x*700*2.4, axis.y*700*0.4).
                buttons[finalSettingId][finalCarId].setPosition(
                        axis.x * buttonPadding * (settingId + carId*0.7f),
                        axis.y * buttonPadding * (carId*0.7f - settingId)
                );
                if(!StorageManager.isCarUnlocked(finalSettingId, finalCarId)){
                    buttons[finalSettingId][finalCarId].setStarsToUnlock(carData.cost);
                }
                buttons[finalSettingId][finalCarId].standActive = (finalCarId == activeCar);

                buttons[finalSettingId][finalCarId].onClick = new ICallback() {
                    @Override
                    public void action() {
                        if(StorageManager.isCarUnlocked(finalSettingId, finalCarId)) {
                            if(StorageManager.getActiveCarId(finalSettingId) == finalCarId){
                                buttons[finalSettingId][finalCarId].standActive = false; // enable de-activation
                                // Storing -1 leaves this setting with no active car.
                                StorageManager.setActiveCarId(finalSettingId, -1);
                            }else {
                                selectThisCar();
                            }
                        } else {
                            // Only when addStars reports success is the car stored as unlocked,
                            // the unlock sound played at the stored volume, and the stand unlocked
                            // and selected.
                            if (StorageManager.addStars(-carData.cost)) {
                                StorageManager.unlockCar(finalSettingId, finalCarId);
                                ShopCarButtons.this.resourceHelper.worldOpened.play(StorageManager.getSoundVolume());
                                buttons[finalSettingId][finalCarId].unlock();
                                selectThisCar();
                            }
                        }
                    }

                    // Sets standActive on exactly this car among its setting's stands and stores
                    // it as active. Stands in other settings are untouched.
                    void selectThisCar(){
                        for (int i=0; i < buttons[finalSettingId].length; i++){
                            buttons[finalSettingId][i].standActive = i==finalCarId;
                        }
                        StorageManager.setActiveCarId(finalSettingId, finalCarId);
                    }
                };
                this.addActor(buttons[finalSettingId][finalCarId]);
            }
        }

        decorate();
    }

    private void decorate(){
        Vector2[] points = new Vector2[]{
                new Vector2(  700,    +25),
                new Vector2( -200,    -300),
                new Vector2( -450,    200),

                new Vector2(1500,   -300),
                new Vector2(1600,    600),
                new Vector2(1950,     0),

                new Vector2(600,   670)
        };

        for(Vector2 p : points){
            TileDecor decor = TileDecor.createRandomDecor(resourceHelper, MainGame.random.nextInt(resourceHelper.decor.length));
            decor.drawBase = true;
            decor.setPosition(p.x, p.y);
            this.addActor(decor);
        }

        Sort sorter = new Sort();
        // Sorts all children, the decor and stands included, so draw order follows the comparator.
        sorter.sort(this.getChildren(), new ActorZOrderComparator());
    }

}
