/*
 * Shop screen with a pannable group of car stands and a back button, drawn on a Stage that is 1080
 * world units high. MyInputListener takes every raw touch, converts it to stage coordinates and
 * runs a small state machine. A press that moves less than the threshold is a click, hit-tested
 * against the back button and then each car stand; a longer press pans the stands within clamped
 * bounds. show builds the stage anew each time, and pause and hide store the group's position so
 * the next show restores it.
 */
package com.welnovel.shades.Shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnovel.shades.GUI;
import com.welnovel.shades.ICallback;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.Menu.UIButton;
import com.welnovel.shades.ScreenAdapter;
import com.welnovel.shades.StorageManager;

public class ShopScreen extends ScreenAdapter {
    private GUI gui;
    private ShopCarButtons shopCarButtons;
    private Stage stage;
    private ScreenAdapter backScreen;

    //<Input>
    private Vector2 touchStart;
    /**
     * Measured in world units, not pixels: how far the pointer must move from touchStart before a
     * press becomes a drag.
     */
    private final float touchDragThreshold = 30;
    private Vector2 touch = new Vector2(0, 0);
    private PointerState pointerState = PointerState.Released;
    //</Input>

    public ShopScreen(MainGame mainGame, ScreenAdapter backScreen) {
        super(mainGame);
        this.backScreen = backScreen;
    }

    /**
     * Width comes from the screen's aspect ratio in integer arithmetic, so 1280x720 gives
     * 1280*1080/720 = 1920 and 1000x700 gives a truncated 1542.
     */
    @Override
    public void show() {
        //---Set up Stage---
        //Init Stage with stretchViewport
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth() * 1080 / Gdx.graphics.getHeight(), 1080));
        //Add car selector
        shopCarButtons = new ShopCarButtons(mainGame.resourceHelper);
        stage.addActor(shopCarButtons);
        //Set car selector position
        Vector2 buttonsPosition = StorageManager.getLastShopPosition((int)stage.getWidth() / 2, (int)stage.getHeight() / 2);
        // The stage centre (960, 540 on a 1920x1080 stage) is passed to the lookup, and the
        // returned vector is applied directly as the group's stage position.
        shopCarButtons.setPosition(buttonsPosition.x, buttonsPosition.y);
        //Add GUI
        gui = new GUI(stage, GUI.GUIType.Shop, mainGame.resourceHelper);
        gui.backButton.onClick = new ICallback() {
            @Override
            public void action() {
                mainGame.setScreen(backScreen);
            }
        };
        stage.addActor(gui);


        // The stage is not the input processor, so its actors never receive events; every click is
        // hit-tested by hand in MyInputListener.
        Gdx.input.setInputProcessor(new MyInputListener());
    }

    /**
     * Each frame clears to a fixed colour given as byte components over 255, then advances and
     * draws the stage.
     */
    @Override
    public void render(float delta) {
        //---Clear Screen---
        Gdx.gl.glClearColor(0x87/255f, 0xBF/255f, 0xD6/255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //---Draw Stage---
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void pause() {
        //Save scroll position
        StorageManager.setLastShopPosition((int)shopCarButtons.getX(), (int)shopCarButtons.getY());
        // Saving here as well as in hide stores the position even when a pause is not followed by
        // hide.
        super.pause();
    }

    @Override
    public void hide() {
        //Save scroll position
        StorageManager.setLastShopPosition((int)shopCarButtons.getX(), (int)shopCarButtons.getY());
        // show() builds a new stage each time, so the one being left is released here.
        stage.dispose();
        super.hide();
    }

    private enum PointerState {
        Released, Dragging
    }

    private class MyInputListener extends InputAdapter {
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Scales screen pixels proportionally to world units, truncating to int, then flips y
            // because screen y grows downward. For example, on 1280x720 with a 1920x1080 world,
            // (640, 180) becomes x 960, scaled y 270 and flipped y 810.
            touch.x = (int)(screenX / (float)Gdx.graphics.getWidth() * stage.getViewport().getWorldWidth());
            screenY = (int)(screenY / (float)Gdx.graphics.getHeight() * stage.getViewport().getWorldHeight());
            touch.y = (int)(stage.getViewport().getWorldHeight() - screenY); //Invert y

            //Check for first touch
            if (pointer == 0 && pointerState == PointerState.Released) {
                // Only pointer 0 pressing while no drag is active sets the start point. touchStart
                // stays non-null from then on, and the drag and up handlers need that to run.
                if (touchStart == null) {
                    touchStart = new Vector2();
                }
                touchStart.set(touch);
            }

            return true;
        }

        public boolean touchDragged(int screenX, int screenY, int pointer) {
            if (touchStart != null) {
                touch.x = (int)(screenX / (float)Gdx.graphics.getWidth() * stage.getViewport().getWorldWidth());
                screenY = (int)(screenY / (float)Gdx.graphics.getHeight() * stage.getViewport().getWorldHeight());
                touch.y = (int)(stage.getViewport().getWorldHeight() - screenY); //Invert y

                switch (pointerState) {
                    case Released:
                        // The test is inclusive: from (100, 100) to (118, 124) is exactly 30, so
                        // dragging starts, but the group only moves on the next drag event.
                        if (touchStart.cpy().sub(touch).len() >= touchDragThreshold) {
                            //Start dragging
                            pointerState = PointerState.Dragging;
                        }
                        break;
                    case Dragging:
                        drag();
                        break;
                }
            }

            return true;
        }

        /**
         * The pointer is not checked. A press that never reached the threshold clicks at the last
         * touch. Otherwise the offset is cleared, so the next drag starts from wherever the group
         * now is.
         */
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (touchStart != null) {
                switch(pointerState) {
                    case Released:
                        //Click
                        click();
                        break;
                    case Dragging:
                        //Reset drag
                        shopCarButtons.positionDragOffset.set(0, 0);
                        //Set state
                        pointerState = PointerState.Released;
                        break;
                }
            }
            return true;
        }

        /**
         * Returns true on a hit even when the button has no onClick; the click sound plays only
         * when an action runs.
         */
        boolean handleButton(UIButton button, boolean isGUIButton) {
            Vector2 localTouchCoordinates;
            if (isGUIButton) {
                //Gui Buttons are positioned relative to the camera
                localTouchCoordinates = touch;
            } else {
                //Shop Buttons are positioned relative to shopCarButtons
                localTouchCoordinates = touch.cpy().sub(shopCarButtons.getX(), shopCarButtons.getY());
            }
            //If the touch is inside the button -> handle it
            if (button.isPointInside(localTouchCoordinates)) {
                if (button.onClick != null) {
                    button.onClick.action();
                    //Play a click sound
                    mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
                }
                return true;
            }

            return false;
        }

        /**
         * The back button wins; otherwise every stand in every row is tested, and each stand
         * containing the point runs its action.
         */
        void click() {
            //Check for back button
            if (!handleButton(gui.backButton, true)) {
                //Loop through all buttons of the car buttons
                for (CarStand[] carStands : shopCarButtons.buttons) {
                    for (CarStand button : carStands) {
                        //Check if button was clicked
                        handleButton(button, false);
                    }
                }
            }
        }

        /**
         * Makes the group follow the pointer from touchStart. positionDragOffset holds the
         * displacement already applied, so group at 500, applied 40, pointer now 70 from start
         * gives 500 - 40 + 70 = 530.
         */
        void drag() {
            //Update x-coordinate
            float newX = shopCarButtons.getX() - shopCarButtons.positionDragOffset.x + (touch.x - touchStart.x);
            //X-coordinate limits
            float xMax = stage.getWidth() / 2 + shopCarButtons.scrollMargins;
            // For example, a 1920-wide stage with margins 100, axis.x 1 and padding 200 keeps x
            // between 260 and 1060.
            float xMin = stage.getWidth() / 2 - shopCarButtons.scrollMargins - 3 * shopCarButtons.axis.x * shopCarButtons.buttonPadding;
            //Limit x-coordinate
            if (newX > xMax) {
                newX = xMax;
            } else if (newX < xMin) {
                newX = xMin;
            }
            //Update y-coordinate
            float newY = shopCarButtons.getY() - shopCarButtons.positionDragOffset.y + (touch.y - touchStart.y);
            //Y-coordinate limits
            float yMax = stage.getHeight() / 2 + shopCarButtons.axis.y * (newX - stage.getWidth() / 2) + shopCarButtons.scrollMargins;
            // Both limits slide with the clamped newX along axis.y, making a slanted band of
            // height axis.y*buttonPadding + 2*scrollMargins, so x must be clamped first.
            float yMin = stage.getHeight() / 2 + shopCarButtons.axis.y * (newX - stage.getWidth() / 2) - shopCarButtons.axis.y * shopCarButtons.buttonPadding - shopCarButtons.scrollMargins;
            //Limit y-coordinate
            if (newY > yMax) {
                newY = yMax;
            } else if (newY < yMin) {
                newY = yMin;
            }
            //Set position
            shopCarButtons.setPosition(newX, newY);
            //Update drag offset
            shopCarButtons.positionDragOffset.set(touch.x - touchStart.x, touch.y - touchStart.y);
        }

        public boolean keyDown (int keycode) {
            // Escape and Back run the back action directly, without the click sound; other keys go
            // to InputAdapter, which returns false.
            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                gui.backButton.onClick.action();
                return true;
            }

            return super.keyDown(keycode);
        }
    }
}
