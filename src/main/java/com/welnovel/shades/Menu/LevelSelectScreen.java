/*
 * Shows the level grid of one world: a draggable group of numbered level buttons, an optional
 * daily-level button, decor and the shared GUI bar. A custom InputAdapter does hit-testing by
 * hand. Touches are scaled to world coordinates. A move of 30 units or more turns a touch into a
 * vertical drag of the button group. A shorter touch becomes a click, routed through open dialogs
 * first, then the GUI buttons, then the level buttons. Tapping a locked level opens an unlock
 * dialog that spends stars.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnovel.shades.ColorManager;
import com.welnovel.shades.DailyLevelsManager;
import com.welnovel.shades.GUI;
import com.welnovel.shades.GameScreen;
import com.welnovel.shades.ICallback;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.MusicManager;
import com.welnovel.shades.ScreenAdapter;
import com.welnovel.shades.Shop.ShopScreen;
import com.welnovel.shades.StorageManager;
import com.welnovel.shades.Tiles.TileDecor;
import com.welnovel.shades.WorldData;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectScreen extends ScreenAdapter
{
    /**
     * Columns per row; the usable width is also divided by this to give the grid cell size.
     */
    private final int levelOnRow = 12;
    private final float padding = 50;
    /**
     * World units a touch must travel before it counts as a drag instead of a tap.
     */
    private final float touchDragThreshold = 30;
    /**
     * drag() caps the group's Y at levelButtonsGroupBottomPosition and then floors it at
     * levelButtonsGroupTopPosition. The floor check runs last, so it wins if the two limits cross.
     * The group starts at the floor.
     */
    private float levelButtonsGroupTopPosition;
    private float levelButtonsGroupBottomPosition;

    private GUI gui;
    private UnlockLevelDialog unlockLevelDialog;
    private WorldData worldData;

    /**
     * Stays null until the first touchDown, so drags and releases before it are ignored.
     */
    private Vector2 touchStart;
    /**
     * Last touch in world coordinates, shared by the drag and click logic; touchUp does not update
     * it.
     */
    private Vector2 touch;
    private Stage stage;

    private List<LevelSelectButton> buttonList;
    private Group levelButtonsGroup = new Group();
    /**
     * The drag distance already applied to the group in the current drag, so each event moves it
     * only by the change. It is reset to 0 on release.
     */
    private float levelButtonsGroupOffset = 0;
    private PointerState pointerState = PointerState.Released;
    private int worldNum;

    public LevelSelectScreen(int worldNum, MainGame game)
    {
        super(game);
        touch = new Vector2(0, 0);
        buttonList = new ArrayList<LevelSelectButton>();

        this.worldNum = worldNum;
    }

    @Override
    public void show()
    {
        // World height is fixed at 1080 and width follows the screen's aspect ratio. For example,
        // a 1280x720 screen gives 1280 * 1080 / 720 = 1920. The int arithmetic truncates.
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth() * 1080 / Gdx.graphics.getHeight(), 1080));

        worldData = WorldData.getWorldDataByNum(worldNum);

        TileDecor decor  = TileDecor.createRandomDecor(mainGame.resourceHelper, worldData.graphicsSettingId);
        decor.setPosition(stage.getWidth() - 230, 150);
        stage.addActor(decor);

        // Actors draw in the order they are added, so the decor lies under the buttons and the GUI
        // is drawn over both.
        stage.addActor(levelButtonsGroup);

        // The GUI must exist before createButtons(), which reads its uiOffset and hudHeight.
        gui = new GUI(stage, GUI.GUIType.LevelSelectMenu, mainGame.resourceHelper);
        stage.addActor(gui);
        gui.setCurrentWorld(worldData.name);

        gui.backButton.onClick = new ICallback(){
            @Override
            public void action()
            {
                // The instance initializer sets skipCheckForFirstLaunch on the new menu screen.
                mainGame.setScreen(new MenuScreen(mainGame){ { skipCheckForFirstLaunch = true; } });
            }
        };

        gui.shopButton.onClick = new ICallback(){
            @Override
            public void action()
            {
                mainGame.setScreen(new ShopScreen(mainGame, LevelSelectScreen.this));
            }
        };

        createButtons();

        MusicManager.switchToMusic(worldData.graphicsSettingId, mainGame.resourceHelper);

        // Hits are tested by hand in MyInputListener instead of through the stage's own listeners.
        Gdx.input.setInputProcessor(new MyInputListener());
    }

    private void createButtons()
    {
        // Grid cell size is the width minus padding on both sides, split over 12 columns. A
        // 1920-wide stage gives 1820 / 12 ≈ 151.7.
        float distanceBetweenButtons = (stage.getWidth() - 2 * padding) / levelOnRow;

        levelButtonsGroupTopPosition = stage.getHeight() - (2 * gui.uiOffset + gui.hudHeight);
        // With that cell size the upper drag limit is 151.7 * 17 / 3 + 50 ≈ 909.4.
        levelButtonsGroupBottomPosition = (distanceBetweenButtons * 17)/3 + padding;
        levelButtonsGroup.setPosition(padding, levelButtonsGroupTopPosition);
        // The group and list outlive the stage; a return from the shop builds the buttons anew.
        levelButtonsGroup.clearChildren();
        buttonList.clear();

        for (int i = 0; i < MainGame.levelsInWorld; i++)
        {
            // Level index i goes to column i % 12 and row i / 12, so i = 12 (level 13) starts row
            // 1. Cell centres have negative Y, so rows extend downward from the group origin.
            int x = i % levelOnRow;
            int y = i / levelOnRow;

            // The label is the 1-based level number, which handleButton parses back to choose the
            // level to start.
            LevelSelectButton levelSelectButton = new LevelSelectButton((i+1)+"", StorageManager.getLevelState(WorldData.getWorldDataByNum(worldNum).name, (i+1)), mainGame.resourceHelper);
            levelSelectButton.setPosition((x + 0.5f) * distanceBetweenButtons, -(y + 0.5f) * distanceBetweenButtons);
            levelSelectButton.setSize(98, 98);
            levelButtonsGroup.addActor(levelSelectButton);
            buttonList.add(levelSelectButton);
        }

        // The daily button sits at a positive Y above the grid. The lower drag limit drops by its
        // height plus one cell, so the group can move that much lower. The group was already
        // placed at the old limit.
        if (DailyLevelsManager.isDailyExists(WorldData.getWorldDataByNum(worldNum).name))
        {
            LevelSelectButton levelSelectButton = new LevelSelectButton("Daily", DailyLevelsManager.getDailyLevelState(WorldData.getWorldDataByNum(worldNum).name), mainGame.resourceHelper);
            levelSelectButton.setPosition((stage.getWidth()/2) - padding, (distanceBetweenButtons));
            levelButtonsGroupTopPosition -= (98 + distanceBetweenButtons);
            levelSelectButton.setSize(186, 186);
            levelSelectButton.isDailyLevelButton = true;
            levelButtonsGroup.addActor(levelSelectButton);
            buttonList.add(levelSelectButton);

            // Only an unlocked daily button gets an onClick. A locked one reaches handleButton's
            // "Daily" check and does nothing beyond the click sound.
            if (levelSelectButton.getButtonState() != LevelState.Locked)
            {
                levelSelectButton.onClick = new ICallback(){
                    @Override
                    public void action()
                    {
                        // The daily level starts from the world number alone; grid levels also
                        // pass a level number.
                        mainGame.setScreen(new GameScreen(worldNum, mainGame));
                    }
                };
            }
        }
    }

    @Override
    public void hide()
    {
        // show() builds a new stage each time, so the one being left is released here.
        stage.dispose();
    }

    private void act(float delta)
    {

    }

    @Override
    public void render(float delta)
    {
        ColorManager.glClear(worldData.graphicsSettingId);

        act(delta);

        stage.act(delta);
        stage.draw();
    }

    private enum PointerState
    {
        Released,
        Dragging
    }

    private class MyInputListener extends InputAdapter
    {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button)
        {
            // Maps screen pixels to world units and flips Y, because screen Y grows downward. On a
            // 1080-high world, screenY 0 gives world y 1080.
            touch.x = (int)(screenX / (float) Gdx.graphics.getWidth() * stage.getViewport().getWorldWidth());
            screenY = (int)(screenY / (float) Gdx.graphics.getHeight() * stage.getViewport().getWorldHeight());
            touch.y = (int)(stage.getViewport().getWorldHeight() - screenY);

            // Only the first pointer, and only outside a drag, sets the start point, so a second
            // finger cannot restart a drag in progress.
            if (pointer == 0 && pointerState == PointerState.Released)
            {
                if (touchStart == null)
                {
                    touchStart = new Vector2();
                }
                touchStart.set(touch);
            }
            return true;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer)
        {
            if (touchStart != null)
            {
                touch.x = (int)(screenX / (float) Gdx.graphics.getWidth() * stage.getViewport().getWorldWidth());
                screenY = (int)(screenY / (float) Gdx.graphics.getHeight() * stage.getViewport().getWorldHeight());
                touch.y = (int)(stage.getViewport().getWorldHeight() - screenY);
                switch (pointerState)
                {
                    case Released:
                        // The move that crosses the threshold only switches state; the group first
                        // moves on the next drag event.
                        if (touchStart.cpy().sub(touch).len() >= touchDragThreshold)
                        {
                            pointerState = PointerState.Dragging;
                        }
                        break;
                    case Dragging:
                        // Passes the total displacement since touchStart; drag() removes the part
                        // already applied.
                        drag(touch.y - touchStart.y);
                        break;
                }
            }
            return true;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button)
        {
            if (touchStart != null)
            {
                switch (pointerState)
                {
                    // Released here means the finger moved less than 30 units, so the touch counts
                    // as a tap at the last recorded position.
                    case Released:
                        click();
                        break;
                    case Dragging:
                        // The group keeps its dragged position; only the per-drag bookkeeping
                        // resets.
                        levelButtonsGroupOffset = 0;
                        pointerState = PointerState.Released;
                        break;
                }
            }
            return true;
        }

        /**
         * Tests the last touch against one button and runs its action. It returns true when the
         * touch hit the button, which ends the caller's search.
         */
        boolean handleButton(UIButton button)
        {
            boolean buttonPressed = false;
            Vector2 touchRelative;
            // Level buttons live in levelButtonsGroup, so the touch is shifted into group
            // coordinates. Other buttons are tested in stage coordinates.
            if (buttonList.contains(button))
            {
                touchRelative = touch.cpy().sub(levelButtonsGroup.getX(), levelButtonsGroup.getY());
            }
            else
            {
                touchRelative = touch;
            }

            if (button.isPointInside(touchRelative))
            {
                mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
                // A button that reaches this check with no onClick is treated as a
                // LevelSelectButton; the casts below depend on that.
                if (button.onClick != null)
                {
                    button.onClick.action();
                }
                else if (((LevelSelectButton)button).getButtonState() != LevelState.Locked)
                {
                    // An unlocked grid level starts directly, using the level number parsed from
                    // its label.
                    mainGame.setScreen(new GameScreen(worldNum, Integer.parseInt(((LevelSelectButton)button).text), mainGame));
                }
                else if (((LevelSelectButton)button).getButtonState() == LevelState.Locked)
                {
                    if (((LevelSelectButton) button).text.equals("Daily"))
                    {
                        return true;
                    }

                    final int level = Integer.parseInt(((LevelSelectButton)button).text);
                    // The dialog is given 2, the same count of stars that addStars deducts below.
                    unlockLevelDialog = new UnlockLevelDialog(level, 2, stage, mainGame.resourceHelper);

                    unlockLevelDialog.acceptButton.onClick = new ICallback(){
                        @Override
                        public void action()
                        {
                            // The level is stored as Available and the button is retextured in
                            // place only when addStars(-2) returns true. Otherwise nothing
                            // changes.
                            if (StorageManager.addStars(-2))
                            {
                                StorageManager.setLevelState(WorldData.getWorldDataByNum(worldNum).name, level, LevelState.Available);
                                ((LevelSelectButton)button).setButtonState(LevelState.Available);
                            }
                        }
                    };

                    // While unlockLevelDialog is set, click() sends the next tap to this dialog.
                    stage.addActor(unlockLevelDialog);
                }

                buttonPressed = true;
            }
            return buttonPressed;
        }

        void click()
        {
            // An open unlock dialog takes the next tap wherever it lands. The accept button is
            // tested, then the dialog closes either way.
            if (unlockLevelDialog != null)
            {
                handleButton(unlockLevelDialog.acceptButton);

                unlockLevelDialog.remove();
                unlockLevelDialog = null;
                mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
            }
            else if (gui.settingsDialog != null)
            {
                // A tap on one of the three settings buttons keeps the dialog open; any other tap
                // closes it.
                if (handleButton(gui.settingsDialog.soundButton))
                {
                    return;
                }

                if (handleButton(gui.settingsDialog.musicButton))
                {
                    return;
                }

                if (handleButton(gui.settingsDialog.directionButton))
                {
                    return;
                }

                gui.settingsDialog.remove();
                gui.settingsDialog = null;

                mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
            }
            else
            {
                // GUI buttons are checked before level buttons, and the first hit ends the search.
                if (handleButton(gui.backButton))
                {
                    return;
                }

                if (handleButton(gui.floatingButton))
                {
                    return;
                }
                if (handleButton(gui.shopButton))
                {
                    return;
                }

                for (LevelSelectButton button : buttonList)
                {
                    if (handleButton(button))
                    {
                        return;
                    }
                }
            }
        }

        void drag(float y)
        {
            // Removes the previous offset and applies the new one. With an offset of 10 and y of
            // 25, the group moves up by 15.
            levelButtonsGroup.setY(levelButtonsGroup.getY() - levelButtonsGroupOffset + y);
            levelButtonsGroupOffset = y;

            if (levelButtonsGroup.getY() > levelButtonsGroupBottomPosition)
            {
                levelButtonsGroup.setY(levelButtonsGroupBottomPosition);
            }
            if (levelButtonsGroup.getY() < levelButtonsGroupTopPosition)
            {
                levelButtonsGroup.setY(levelButtonsGroupTopPosition);
            }
        }

        @Override
        public boolean keyDown(int keycode)
        {
            // Both the Android back key and Escape return to the menu. This menu screen is made
            // without skipCheckForFirstLaunch, unlike the one from the GUI back button.
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE)
            {
                mainGame.setScreen(new MenuScreen(mainGame));
                return true;
            }
            return super.keyDown(keycode);
        }
    }
}
