/*
 * Draws a screen's heads-up layer: a title plate with the level or world label, a star counter
 * plate, an optional tip, and a floating button, shop button and settings dialog when they exist.
 * The constructor picks the plate texture from the GUI type and sizes each button to the plate
 * height. Both menu types get a settings button and a shop button. The owning screen feeds text
 * through setCurrentLevel, setCurrentWorld and setLevelTip, and draw reads those fields every
 * frame.
 */
package com.welnovel.shades;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.Menu.LevelState;
import com.welnovel.shades.Menu.SettingsDialog;
import com.welnovel.shades.Menu.UIButton;

public class GUI extends Actor {
    public final float uiOffset = 25; //отступ от краев экрана
    private GUIType guiType = GUIType.Game;
    private ResourceHelper resourceHelper;
    private String currentLevel = "1", levelTip = "";
    private TextureRegion hudTexture;

    private float hudWidth, menuHudWidth;
    public float hudHeight;
    public UIButton shopButton, backButton, floatingButton;
    public SettingsDialog settingsDialog;

    public GUI(final Stage stage, final GUIType guiType, final ResourceHelper res){
        this.resourceHelper = res;
        this.guiType = guiType;
        switch (guiType){
            case MainMenu:
            case LevelSelectMenu:
                hudTexture = res.menuHud;
                break;
            case Game:
                hudTexture = res.hudGame;
                break;
            case Shop:
                hudTexture = res.hudShop;
                break;
        }
        // The plate height also sets each button's square size and the vertical layout below.
        hudWidth = hudTexture.getRegionWidth();
        hudHeight = hudTexture.getRegionHeight();
        menuHudWidth = res.starsHud.getRegionWidth();

        backButton = new UIButton();
        // With offset 25 and a plate 100 high on a 480-high stage, this gives (75, 405).
        backButton.setPosition(uiOffset + hudHeight/2, stage.getHeight() - uiOffset - hudHeight/2);
        backButton.setSize(hudHeight, hudHeight);
        if (guiType == GUIType.MainMenu || guiType == GUIType.LevelSelectMenu) {

            createFloatingButton(res.settingsHud);

            // In the menus each click builds a new SettingsDialog, which draw then paints.
            floatingButton.onClick = new ICallback() {
                @Override
                public void action() {
                    settingsDialog = new SettingsDialog(stage, res);
                }
            };

            shopButton = new UIButton(res.shopHud);
            shopButton.setPosition(stage.getWidth() - uiOffset - hudHeight / 2, uiOffset + hudHeight / 2);
            shopButton.setSize(hudHeight, hudHeight);
        }else if(guiType == GUIType.Shop)
            setCurrentWorld("Shop");
    }

    /**
     * Shows the level as "#n"; a floating button without an icon is created when the next level is
     * locked and at least two stars are held, and the last level removes it.
     */
    void setCurrentLevel(String currentWorld, int currentLevel) {
        this.currentLevel = "#" + currentLevel;

        // levelsInWorld is a float, so the int is widened here; level 50 matches.
        if (currentLevel == MainGame.levelsInWorld) {
            floatingButton = null;
            return;
        }

        LevelState currentLevelState = StorageManager.getLevelState(currentWorld, currentLevel + 1);
        if (currentLevelState == LevelState.Locked && StorageManager.getStars() >= 2)
            createFloatingButton(null);
    }

    private void createFloatingButton(TextureRegion icon) {
        floatingButton = new UIButton(icon);
        floatingButton.setPosition(uiOffset + hudHeight / 2, uiOffset + hudHeight / 2);
        floatingButton.setSize(hudHeight, hudHeight);
    }

    public void setCurrentWorld(String currentWorld) {
        this.currentLevel = currentWorld;
    }

    /**
     * An empty tip clears the text, which makes draw skip the tip block.
     */
    void setLevelTip(String levelTip) {
        if (levelTip.isEmpty())
            this.levelTip = "";
        else this.levelTip = "Tip: " + levelTip;
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        //hud
        resourceHelper.font.setScale(.6f);
        // Scale and color are reset every frame because the tip block below changes them.
        resourceHelper.font.setColor(163f/255f, 163f/255f, 163f/255f, 1);
        if (guiType != GUIType.MainMenu) {
            batch.setColor(getColor());
            batch.draw(hudTexture, uiOffset, getStage().getHeight() - hudHeight - uiOffset, hudWidth, hudHeight);

            //level number
            BitmapFont.TextBounds tb = resourceHelper.font.getBounds(currentLevel);
            // Centers the label past the plate's first square; e.g. a plate 300 wide and 100 high,
            // offset 25 and text 40 wide gives x = 25+100+100-20-5 = 200.
            resourceHelper.font.draw(batch, currentLevel, uiOffset + hudHeight + (hudWidth - hudHeight)/2 - tb.width/2 - 5, getStage().getHeight() - hudHeight/2 + tb.height/2 - uiOffset);
        }
        // The stars plate sits at the top-right for every GUI type, using the title plate's
        // height.
        batch.draw(resourceHelper.starsHud, getStage().getWidth() - menuHudWidth - uiOffset, getStage().getHeight() - hudHeight - uiOffset, menuHudWidth, hudHeight);

        //stars
        BitmapFont.TextBounds tb = resourceHelper.font.getBounds(StorageManager.getStars() + "");
        resourceHelper.font.draw(batch, StorageManager.getStars() + "", getStage().getWidth() - hudHeight - (menuHudWidth - hudHeight)/2 - tb.width/2 - uiOffset, getStage().getHeight() - hudHeight/2 + tb.height/2 - uiOffset);

        //level tip
        if (!levelTip.isEmpty()) {
            resourceHelper.font.setScale(.3f);
            resourceHelper.font.setColor(1, 1, 1, 1);
            // The wrapped height is measured first so the block's top can be placed to end the
            // offset above the bottom; lines are right-aligned in a box from half the width minus
            // the offset to the right margin.
            tb = resourceHelper.font.getWrappedBounds(levelTip, getStage().getWidth()/2);
            resourceHelper.font.drawWrapped(batch, levelTip, getStage().getWidth() / 2 - uiOffset, uiOffset + tb.height, getStage().getWidth()/2, BitmapFont.HAlignment.RIGHT);

        }


        // Buttons and the dialog are drawn last, over the plates and text.
        if (floatingButton != null)
            floatingButton.draw(batch, parentAlpha);
        if (shopButton != null)
            shopButton.draw(batch, parentAlpha);

        if (settingsDialog != null) {
            settingsDialog.draw(batch, parentAlpha);
        }
    }

    public enum GUIType {
        MainMenu,
        LevelSelectMenu,
        Game,
        Shop
    }
}
