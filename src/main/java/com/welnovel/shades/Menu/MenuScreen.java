/*
 * Runs the main menu: show() builds a stage 1080 units high, adds the scrollable world buttons
 * and, except on a first launch, the menu GUI, music and a touch listener. Touches do not go
 * through the stage. MyInputListener maps each touch into stage units itself. A short tap becomes
 * click(), which hit-tests dialogs, GUI buttons and world buttons in a fixed priority. A
 * horizontal swipe becomes drag(), which moves and clamps the world buttons. The buttons' position
 * is restored from StorageManager in show() and saved again in pause() and hide().
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnovel.shades.GUI;
import com.welnovel.shades.GameScreen;
import com.welnovel.shades.ICallback;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.MusicManager;
import com.welnovel.shades.ScreenAdapter;
import com.welnovel.shades.Shop.ShopScreen;
import com.welnovel.shades.StorageManager;

public class MenuScreen extends ScreenAdapter {
    /**
     * Horizontal distance, in stage units, that a touch must travel from where it began before it
     * counts as a drag instead of a tap.
     */
    private final float touchDragThreshold = 30;
    /**
     * When true, show() skips the first-launch check and always builds the menu.
     */
    boolean skipCheckForFirstLaunch = false;
    private Stage stage;
    private WorldChooseButtons worldChooseButtons;
    private GUI gui;
    private ExitGameDialog exitGameDialog;
    /**
     * Current touch point in stage units. Every touch event rewrites it, and click() and drag()
     * read it.
     */
    private Vector2 touch = new Vector2(0,0);
    /**
     * Where the current touch began; created on the first touchDown and reused after that, so it
     * stays non-null from then on.
     */
    private Vector2 touchStart;
    /**
     * Set once a touch passes the drag threshold and cleared on touchUp, so a touch ends either as
     * a drag or as a tap, never both.
     */
    private boolean isDragging;

    public MenuScreen(MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        // The stage is always 1080 units high and as wide as the screen's aspect ratio gives. A
        // 1280 by 720 screen yields 1280 * 1080 / 720 = 1920 units, so stretching does not
        // distort.
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth() * 1080 / Gdx.graphics.getHeight(), 1080));

        worldChooseButtons = new WorldChooseButtons(mainGame, mainGame.resourceHelper);
        stage.addActor(worldChooseButtons);
        loadButtonsPosition();

        // A world 1 level 1 still in the Available state is taken as a first launch: the menu is
        // skipped and level 1 starts at once with reversed controls. On that path neither gui nor
        // the input listener is created, so click() only ever runs after the else branch has built
        // gui.
        if (!skipCheckForFirstLaunch && StorageManager.getLevelState("world1",1) == LevelState.Available) {
            //first launch of the game
            mainGame.setScreen(new GameScreen(0,1, mainGame));
            StorageManager.setControlReversed(true);
        }
        else {
            //not first launch
            gui = new GUI(stage, GUI.GUIType.MainMenu, mainGame.resourceHelper);
            // The shop is given this same screen instance rather than a new one.
            gui.shopButton.onClick = new ICallback() {
                @Override
                public void action() {
                    mainGame.setScreen(new ShopScreen(mainGame, MenuScreen.this));
                }
            };
            stage.addActor(gui);

            MusicManager.switchToMusic(StorageManager.getLastMusicId(), mainGame.resourceHelper);

            // Stage input is bypassed; all hit-testing is done by MyInputListener against the
            // buttons' bounds.
            Gdx.input.setInputProcessor(new MyInputListener());
        }
    }

    /**
     * Restores the saved button position; with nothing stored, x defaults to the stage's
     * horizontal centre and y to -10000. y is then clamped to the same band drag() uses for that
     * x, so an out-of-range stored y, including the default, lands on the nearest band edge.
     */
    private void loadButtonsPosition() {
        Vector2 buttonsPosition = StorageManager.getLastMenuPosition((int)stage.getWidth()/2,-10000);
        float maxPosition = stage.getHeight()/2 + buttonsPosition.x * worldChooseButtons.axis.y + worldChooseButtons.scrollMargins;
        float minPosition = stage.getHeight()/2 + buttonsPosition.x * worldChooseButtons.axis.y - worldChooseButtons.axis.y * worldChooseButtons.buttonPadding - worldChooseButtons.scrollMargins;

        if (buttonsPosition.y > maxPosition)
            buttonsPosition.y = maxPosition;
        else if (buttonsPosition.y < minPosition)
            buttonsPosition.y = minPosition;

        worldChooseButtons.setPosition(buttonsPosition.x,buttonsPosition.y);
    }

    @Override
    public void render(float delta) {
        // Fixed background colour, cleared before the stage acts and draws each frame.
        Gdx.gl.glClearColor(0.5294118f, 0.7490196f, 0.8392157f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void pause() {
        // The position is saved here as well as in hide(), so a process ended while paused still
        // restores it.
        StorageManager.setLastMenuPosition((int)worldChooseButtons.getX(),(int)worldChooseButtons.getY());
        super.pause();
    }

    @Override
    public void hide() {
        // Saved before the stage is disposed; the next show() reads it back in
        // loadButtonsPosition().
        StorageManager.setLastMenuPosition((int)worldChooseButtons.getX(),(int)worldChooseButtons.getY());
        // show() builds a new stage each time, so the one being left is released here.
        stage.dispose();
        super.hide();
    }

    private class MyInputListener extends InputAdapter {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Screen pixels are scaled into stage units and y is flipped, since screen y grows
            // downward and stage y upward. On a 1280 by 720 screen (stage 1920 by 1080), a touch
            // at (640, 180) becomes (960, 1080 - 270) = (960, 810).
            touch.x = (int) (((float)screenX / Gdx.graphics.getWidth()) * stage.getViewport().getWorldWidth());
            screenY = (int) (((float)screenY / Gdx.graphics.getHeight()) * stage.getViewport().getWorldHeight());
            touch.y = (int) (stage.getViewport().getWorldHeight() - screenY);

            if (touchStart == null)
                touchStart = new Vector2();
            // Copying the values, not sharing the vector, keeps the start fixed while touch moves.
            touchStart.set(touch);

            return true;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            touch.x = (int) (((float)screenX / Gdx.graphics.getWidth()) * stage.getViewport().getWorldWidth());
            screenY = (int) (((float)screenY / Gdx.graphics.getHeight()) * stage.getViewport().getWorldHeight());
            touch.y = (int) (stage.getViewport().getWorldHeight() - screenY);

            // Only horizontal travel counts toward the threshold. Once dragging, every later move
            // drags, even back inside the threshold.
            if (touchStart != null && (isDragging || (Math.abs(touch.x - touchStart.x) >= touchDragThreshold))) {
                isDragging = true;
                drag();
            }

            return true;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // touchStart is null only when no touchDown has arrived yet.
            if (touchStart != null) {
                if (!isDragging) {
                    click();
                }
                else {
                    // Clearing the offset makes the next drag start from the buttons' current
                    // position.
                    worldChooseButtons.positionDragOffset.set(0,0);
                    isDragging = false;
                }
            }

            return true;
        }

        /**
         * Returns true whenever the touch is inside the button, even if the button has no
         * callback, so the caller treats the tap as handled. GUI buttons are tested in stage
         * units. World buttons sit inside worldChooseButtons, so the touch is first shifted by the
         * group's position. cpy() leaves the shared touch unchanged.
         */
        boolean handleButton(UIButton button, boolean guiButton) {
            Vector2 localTouchCoordinates;
            if (guiButton)
                localTouchCoordinates = touch;
            else
                localTouchCoordinates = touch.cpy()
                        .sub(worldChooseButtons.getX(), worldChooseButtons.getY());

            if (button.isPointInside(localTouchCoordinates)) {
                if (button.onClick != null) {
                    button.onClick.action();
                    mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
                }
                return true;
            }
            return false;
        }

        /**
         * Only one layer answers a tap, in this order: open settings dialog, open exit dialog,
         * floating button, shop button, world buttons. A tap that misses the settings dialog's
         * three toggles, including one on its rejectButton, closes the dialog. Any tap on the exit
         * dialog closes it after first trying its accept button. Every world button is tested, not
         * just the first hit.
         */
        void click() {

            if (gui.settingsDialog != null) {
                //there is an active dialog window

                if (handleButton(gui.settingsDialog.soundButton, true)) {
                    //toggle sound on or off
                }
                else if (handleButton(gui.settingsDialog.musicButton, true)) {
                    //toggle music on or off
                }
                else if (handleButton(gui.settingsDialog.directionButton, true)) {
                    //change direction
                }
                else {
                    gui.settingsDialog.remove();
                    gui.settingsDialog = null;

                    mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
                }
            }
            else if (exitGameDialog != null) {
                //there is an active dialog window

                handleButton(exitGameDialog.acceptButton, true);

                exitGameDialog.remove();
                exitGameDialog = null;

                mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
            }
            else if (handleButton(gui.floatingButton, true)) {
                //floating button pressed

            }
            else if (handleButton(gui.shopButton, true)) {
                //shop button pressed

            }
            else {
                // world choose buttons

                for (WorldChooseButton button : worldChooseButtons.buttons) {
                    handleButton(button, false);
                }
            }
        }

        /**
         * positionDragOffset holds the displacement already applied during this gesture.
         * Subtracting it gives the position the drag began at, and adding the full travel from
         * touchStart sets the new one. With x at 500, a first move of 40 gives 540 and offset 40;
         * a later move of 60 gives 540 - 40 + 60 = 560.
         */
        void drag() {
            float newPositionX = worldChooseButtons.getX() - worldChooseButtons.positionDragOffset.x + (touch.x - touchStart.x);
            // x is kept between the stage centre plus scrollMargins and a lower bound four button
            // spacings further along axis.x.
            if (newPositionX > stage.getWidth() / 2 + worldChooseButtons.scrollMargins)
                newPositionX = stage.getWidth() / 2 + worldChooseButtons.scrollMargins;
            else if (newPositionX < stage.getWidth()/2 - worldChooseButtons.scrollMargins - 4 * worldChooseButtons.axis.x * worldChooseButtons.buttonPadding)
                newPositionX = stage.getWidth()/2 - worldChooseButtons.scrollMargins - 4 * worldChooseButtons.axis.x * worldChooseButtons.buttonPadding;

            float newPositionY = worldChooseButtons.getY() - worldChooseButtons.positionDragOffset.y + (touch.y - touchStart.y);
            // The allowed y band shifts with x along axis.y and matches the band in
            // loadButtonsPosition(), so restored and dragged positions obey the same limits.
            if (newPositionY > stage.getHeight()/2 + newPositionX * worldChooseButtons.axis.y + worldChooseButtons.scrollMargins)
                newPositionY = stage.getHeight()/2 + newPositionX * worldChooseButtons.axis.y + worldChooseButtons.scrollMargins;
            else if (newPositionY < stage.getHeight()/2 + newPositionX * worldChooseButtons.axis.y - worldChooseButtons.axis.y * worldChooseButtons.buttonPadding - worldChooseButtons.scrollMargins)
                newPositionY = stage.getHeight()/2 + newPositionX * worldChooseButtons.axis.y - worldChooseButtons.axis.y * worldChooseButtons.buttonPadding - worldChooseButtons.scrollMargins;

            worldChooseButtons.setPosition(newPositionX,newPositionY);

            worldChooseButtons.positionDragOffset.set(touch.x - touchStart.x, touch.y - touchStart.y);
        }

        @Override
        public boolean keyDown(int keycode) {
                // Back or Escape opens the exit dialog unless it is already open, and its accept
                // button quits. Every key is reported as handled.
                if ((keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) && exitGameDialog == null){
                    // The dialog is a plain actor: taps on it reach click(), which closes it.
                    exitGameDialog = new ExitGameDialog(stage, mainGame.resourceHelper);
                    exitGameDialog.acceptButton.onClick = new ICallback() {
                        @Override
                        public void action() {
                            Gdx.app.exit();
                        }
                    };
                    stage.addActor(exitGameDialog);
                }

            return true;
        }
    }
}
