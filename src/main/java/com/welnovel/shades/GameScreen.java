package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.welnovel.shades.Cars.CarStatus;
import com.welnovel.shades.Menu.LevelSelectScreen;
import com.welnovel.shades.Menu.LevelState;
import com.welnovel.shades.Menu.OtherGamesDialog;
import com.welnovel.shades.Menu.PauseDialog;
import com.welnovel.shades.Menu.SettingsDialog;
import com.welnovel.shades.Menu.Star;
import com.welnovel.shades.Menu.UIButton;
import com.welnovel.shades.Menu.UnlockLevelDialog;
import com.welnovel.shades.Tiles.Tile;

/**
 * One level: the tile map, the HUD and the level's dialogs. Like the menus, the stage gets no
 * input; MyInputListener tells taps from drags and hit-tests the buttons itself.
 */
public class GameScreen extends ScreenAdapter {
    private final float touchDragThreshold = 30;
    private final int skipCost = 2;

    public WorldData worldData;
    /**
     * While set, the car stands still.
     */
    public PauseDialog pauseDialog;

    Stage stage;
    TileMap tileMap;
    GUI gui;
    Star star;
    WatchVideoButton watchVideoButton;
    UnlockLevelDialog unlockLevelDialog;
    OtherGamesDialog otherGamesDialog;

    private int worldNum;
    /**
     * 0 for the world's daily level.
     */
    int level;
    private String dailyLevelId;
    private boolean isRotated = false;

    private Vector2 touch = new Vector2(0, 0);
    private Vector2 touchStart;
    private boolean isDragging;

    public GameScreen(int worldNum, int level, MainGame mainGame) {
        super(mainGame);
        this.worldNum = worldNum;
        this.level = level;
        worldData = WorldData.getWorldDataByNum(worldNum);
    }

    public GameScreen(int worldNum, MainGame mainGame) {
        this(worldNum, 0, mainGame);
    }

    @Override
    public void show() {
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth() * 1080 / Gdx.graphics.getHeight(), 1080));
        startLevel();
        Gdx.input.setInputProcessor(new MyInputListener());
    }

    /**
     * Builds the level on the stage: map, HUD, music, car and the optional video button and
     * other-game dialog.
     */
    void startLevel() {
        final ResourceHelper res = mainGame.resourceHelper;
        tileMap = new TileMap(true, this);
        stage.addActor(tileMap);
        gui = new GUI(stage, GUI.GUIType.Game, res);
        stage.addActor(gui);

        if (level == 0) {
            // A daily level's first line is its id, not a tip.
            dailyLevelId = tileMap.loadFromText(DailyLevelsManager.getDailyLevelContent(worldData.name));
            gui.setCurrentWorld("Daily");
        } else {
            gui.setLevelTip(tileMap.loadFromFile("levels/" + worldData.name + "/" + level + ".txt"));
            gui.setCurrentLevel(worldData.name, level);
            if (gui.floatingButton != null)
                gui.floatingButton.onClick = new ICallback() {
                    @Override
                    public void action() {
                        showSkipDialog();
                    }
                };
        }
        fitMap();

        gui.backButton.onClick = new ICallback() {
            @Override
            public void action() {
                showPauseDialog();
            }
        };

        MusicManager.switchToMusic(worldData.graphicsSettingId, res);

        // An active car id of -1 means the row has no car chosen in the shop.
        if (StorageManager.getActiveCarId(worldData.graphicsSettingId) != -1)
            tileMap.spawnCar(worldData.carDelay);

        if (mainGame.adShower.isAdsAvailible() && MainGame.random.nextFloat() < worldData.advertisementProbability) {
            watchVideoButton = new WatchVideoButton(worldData.advertisementReward, res);
            watchVideoButton.onClick = new ICallback() {
                @Override
                public void action() {
                    watchVideoButton.disappear();
                    mainGame.adShower.showFullScreenVideo(new ICallback() {
                        @Override
                        public void action() {
                            StorageManager.addStars(worldData.advertisementReward);
                        }
                    });
                }
            };
            stage.addActor(watchVideoButton);
        }

        // Shown once, and never on the first launch, when world1 level 1 is not yet completed.
        LevelState firstLevelState = StorageManager.getLevelState("world1", 1);
        if (!StorageManager.isMyAdShowed() && (firstLevelState == LevelState.Completed || firstLevelState == LevelState.CompletedWithBonus)) {
            StorageManager.setMyAdShowed(true);
            otherGamesDialog = new OtherGamesDialog(stage, res);
            otherGamesDialog.acceptButton.onClick = new ICallback() {
                @Override
                public void action() {
                    mainGame.adShower.openOtherGameGooglePlayPage();
                }
            };
            stage.addActor(otherGamesDialog);
        }
    }

    /**
     * Scales the map to fit below the HUD and centres it. The map's group origin is the top corner
     * of tile (0, 0), and its tiles span (width + height) half-tiles each way.
     */
    private void fitMap() {
        float sumSides = tileMap.tiles.length + tileMap.tiles[0].length;
        float mapWidth = sumSides * MainGame.tileWidth / 2;
        float mapHeight = sumSides * MainGame.tileHeight / 2;
        float scale = Math.min(stage.getWidth() / mapWidth, (stage.getHeight() - 2 * (gui.hudHeight + gui.uiOffset)) / mapHeight);
        tileMap.setScale(scale);
        tileMap.setPosition(stage.getWidth() / 2 - (tileMap.tiles[0].length - tileMap.tiles.length) * MainGame.tileWidth / 4 * scale,
                stage.getHeight() / 2 + mapHeight / 2 * scale);
    }

    private void showPauseDialog() {
        pauseDialog = new PauseDialog(stage, mainGame.resourceHelper);
        pauseDialog.menuButton.onClick = new ICallback() {
            @Override
            public void action() {
                mainGame.setScreen(new LevelSelectScreen(worldNum, mainGame));
            }
        };
        pauseDialog.settingsButton.onClick = new ICallback() {
            @Override
            public void action() {
                gui.settingsDialog = new SettingsDialog(stage, mainGame.resourceHelper);
            }
        };
        // The skip button stays dim, with no action, unless the next level is already open.
        if (level != 0 && level < MainGame.levelsInWorld && StorageManager.getLevelState(worldData.name, level + 1) != LevelState.Locked)
            pauseDialog.skipButton.onClick = new ICallback() {
                @Override
                public void action() {
                    mainGame.setScreen(new GameScreen(worldNum, level + 1, mainGame));
                }
            };
        // Below the HUD, which draws the settings dialog over it.
        stage.getRoot().addActorBefore(gui, pauseDialog);
    }

    private void closePauseDialog() {
        pauseDialog.remove();
        pauseDialog = null;
    }

    private void showSkipDialog() {
        unlockLevelDialog = new UnlockLevelDialog(level + 1, skipCost, stage, mainGame.resourceHelper);
        unlockLevelDialog.acceptButton.onClick = new ICallback() {
            @Override
            public void action() {
                if (StorageManager.addStars(-skipCost)) {
                    StorageManager.setLevelState(worldData.name, level + 1, LevelState.Available);
                    mainGame.setScreen(new GameScreen(worldNum, level + 1, mainGame));
                }
            }
        };
        stage.addActor(unlockLevelDialog);
    }

    @Override
    public void render(float delta) {
        ColorManager.glClear(worldData.graphicsSettingId);

        stage.act(delta);
        stage.draw();
        // Last, as it may leave this screen, which releases the stage.
        checkLevel();
    }

    @Override
    public void hide() {
        // show() builds a new stage each time, so the one being left is released here.
        stage.dispose();
    }

    /**
     * Once the last rotation has settled, a connected map completes the level; once the star has
     * landed, the next level opens.
     */
    void checkLevel() {
        if (isRotated && tileMap.isAllAnimationsOver()) {
            isRotated = false;
            if (tileMap.isEverythingConnected())
                completeLevel();
        }
        if (star != null && star.getState() == Star.State.Finished) {
            star = null;
            if (level != 0 && level < MainGame.levelsInWorld)
                mainGame.setScreen(new GameScreen(worldNum, level + 1, mainGame));
            else
                mainGame.setScreen(new LevelSelectScreen(worldNum, mainGame));
        }
    }

    private void completeLevel() {
        mainGame.resourceHelper.levelComplete.play(StorageManager.getSoundVolume());

        int starsToAdd = 0;
        if (level == 0) {
            // A daily pays its three stars the first time its id is completed.
            if (!StorageManager.getLastDailyLevel(worldData.name).equals(dailyLevelId))
                starsToAdd = 3;
            StorageManager.setLastDailyLevel(worldData.name, dailyLevelId);
            DailyLevelsManager.UpdateWorld(worldData.name);
        } else {
            boolean carSpawned = !tileMap.isCarUnavailable && tileMap.car != null;
            LevelState newState = carSpawned && tileMap.carMover.status != CarStatus.Crashed ? LevelState.CompletedWithBonus : LevelState.Completed;
            LevelState oldState = StorageManager.getLevelState(worldData.name, level);
            if (oldState != LevelState.Completed && oldState != LevelState.CompletedWithBonus)
                starsToAdd++;
            if (newState == LevelState.CompletedWithBonus && oldState != LevelState.CompletedWithBonus)
                starsToAdd++;
            // A stored state is never lowered.
            if (newState.ordinal() > oldState.ordinal())
                StorageManager.setLevelState(worldData.name, level, newState);
            if (level < MainGame.levelsInWorld && StorageManager.getLevelState(worldData.name, level + 1) == LevelState.Locked)
                StorageManager.setLevelState(worldData.name, level + 1, LevelState.Available);
        }

        // The star flies from the centre to the star at the right end of the HUD's stars panel.
        star = new Star(starsToAdd, mainGame.resourceHelper);
        star.setPosition(stage.getWidth() / 2, stage.getHeight() / 2);
        stage.addActor(star);
        star.startAnimation(new Vector2(stage.getWidth() - gui.uiOffset - gui.hudHeight / 2, stage.getHeight() - gui.uiOffset - gui.hudHeight / 2),
                new Vector2(gui.hudHeight, gui.hudHeight));
    }

    /**
     * Returns true when the touch hits the button, playing the click and running its onClick.
     */
    private boolean handleButton(UIButton button) {
        if (button != null && button.isPointInside(touch)) {
            mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
            if (button.onClick != null)
                button.onClick.action();
            return true;
        }
        return false;
    }

    /**
     * A tap at stage coordinates. Open dialogs take it first; taps wait while the star flies.
     */
    void tap(float x, float y) {
        touch.set(x, y);
        if (star != null)
            return;

        if (unlockLevelDialog != null) {
            handleButton(unlockLevelDialog.acceptButton);
            unlockLevelDialog.remove();
            unlockLevelDialog = null;
        } else if (otherGamesDialog != null) {
            handleButton(otherGamesDialog.acceptButton);
            otherGamesDialog.remove();
            otherGamesDialog = null;
        } else if (gui.settingsDialog != null) {
            if (handleButton(gui.settingsDialog.soundButton) || handleButton(gui.settingsDialog.musicButton)
                    || handleButton(gui.settingsDialog.directionButton))
                return;
            gui.settingsDialog.remove();
            gui.settingsDialog = null;
            mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
        } else if (pauseDialog != null) {
            if (handleButton(pauseDialog.menuButton) || handleButton(pauseDialog.settingsButton) || handleButton(pauseDialog.skipButton))
                return;
            closePauseDialog();
            mainGame.resourceHelper.click.play(StorageManager.getSoundVolume());
        } else if (!handleButton(gui.backButton) && !handleButton(gui.floatingButton)
                && !(watchVideoButton != null && watchVideoButton.hasParent() && handleButton(watchVideoButton))) {
            rotateTileAt(x, y);
        }
    }

    private void rotateTileAt(float x, float y) {
        // The group's y is the top corner of tile (0, 0), half a tile above its centre.
        Vector2 tileCoordinates = tileMap.screenToTile(new Vector2(x - tileMap.getX(),
                y - tileMap.getY() + MainGame.tileHeight / 2 * tileMap.getScaleX()));
        tileCoordinates.set(MathUtils.floor(tileCoordinates.x + .5f), MathUtils.floor(tileCoordinates.y + .5f));
        Tile tile = tileMap.getTile((int) tileCoordinates.x, (int) tileCoordinates.y);
        if (tile != null && tile.movable) {
            tileMap.rotateTile(tileCoordinates);
            isRotated = true;
        }
    }

    /**
     * Pans the map by the drag since the last call, keeping the screen centre over the map.
     */
    void drag(float dx, float dy) {
        float newX = tileMap.getX() - tileMap.positionDragOffset.x + dx;
        float newY = tileMap.getY() - tileMap.positionDragOffset.y + dy;
        float scale = tileMap.getScaleX();
        newX = MathUtils.clamp(newX, stage.getWidth() / 2 - tileMap.getRightSide() * scale, stage.getWidth() / 2 - tileMap.getLeftSide() * scale);
        newY = MathUtils.clamp(newY, stage.getHeight() / 2, stage.getHeight() / 2 + tileMap.getHeight() * scale);
        tileMap.setPosition(newX, newY);
        tileMap.positionDragOffset.set(dx, dy);
    }

    private class MyInputListener extends InputAdapter {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            setTouch(screenX, screenY);
            if (touchStart == null)
                touchStart = new Vector2();
            touchStart.set(touch);
            return true;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            setTouch(screenX, screenY);
            // Movement under 30 world units still counts as a tap.
            if (touchStart != null && (isDragging || touchStart.dst(touch) >= touchDragThreshold)) {
                isDragging = true;
                drag(touch.x - touchStart.x, touch.y - touchStart.y);
            }
            return true;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (touchStart != null) {
                if (!isDragging)
                    tap(touch.x, touch.y);
                else {
                    tileMap.positionDragOffset.set(0, 0);
                    isDragging = false;
                }
            }
            return true;
        }

        /**
         * Screen pixels to world units, with y flipped, as the menus do.
         */
        private void setTouch(int screenX, int screenY) {
            touch.x = (int) (screenX / (float) Gdx.graphics.getWidth() * stage.getViewport().getWorldWidth());
            screenY = (int) (screenY / (float) Gdx.graphics.getHeight() * stage.getViewport().getWorldHeight());
            touch.y = (int) (stage.getViewport().getWorldHeight() - screenY);
        }

        @Override
        public boolean keyDown(int keycode) {
            if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                if (pauseDialog == null)
                    showPauseDialog();
                else
                    closePauseDialog();
                return true;
            }
            return super.keyDown(keycode);
        }
    }
}
