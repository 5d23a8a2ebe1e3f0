/*
 * Shows the sound, music and control-direction toggles in a centred dialog, laid out with the same
 * offsets as the pause dialog's button row. Each button's texture is chosen from the stored
 * setting at construction. Each onClick flips that setting in StorageManager and swaps the
 * texture, so icon and storage stay in step while the dialog is open. The callbacks run when
 * MenuScreen's click() hit-tests the buttons. rejectButton is positioned but neither drawn nor
 * given a callback here.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.ICallback;
import com.welnovel.shades.MusicManager;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;

public class SettingsDialog extends Actor {
    public UIButton soundButton;
    public UIButton musicButton;
    public UIButton directionButton;
    public UIButton rejectButton;
    private Stage stage;
    private ResourceHelper resourceHelper;
    private int textureWidth;
    private int textureHeight;

    public SettingsDialog(Stage stage, ResourceHelper resourceHelper) {
        this.stage = stage;
        this.resourceHelper = resourceHelper;

        textureHeight = resourceHelper.dialog.getRegionHeight();
        textureWidth = resourceHelper.dialog.getRegionWidth();

        rejectButton = new UIButton();
        rejectButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 182,
                stage.getHeight() / 2 - textureHeight / 2 + 63);
        rejectButton.setSize(110,110);


        soundButton = new UIButton();
        soundButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 496,
                stage.getHeight() / 2 - textureHeight / 2 + 207);
        soundButton.setSize(110,110);
        // A sound volume of exactly zero counts as off; any other value shows the on icon.
        if (StorageManager.getSoundVolume() == 0)
            soundButton.texture = resourceHelper.soundOff;
        else
            soundButton.texture = resourceHelper.soundOn;

        musicButton = new UIButton();
        musicButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 349,
                stage.getHeight() / 2 - textureHeight / 2 + 207);
        musicButton.setSize(110,110);
        if (StorageManager.getMusicVolume() == 0)
            musicButton.texture = resourceHelper.musicOff;
        else
            musicButton.texture = resourceHelper.musicOn;

        directionButton = new UIButton();
        directionButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 203,
                stage.getHeight() / 2 - textureHeight / 2 + 207);
        directionButton.setSize(110,110);
        // Reversed controls show the clockwise icon, normal ones the counter-clockwise icon.
        if (StorageManager.isControlReversed())
            directionButton.texture = resourceHelper.directionCW;
        else
            directionButton.texture = resourceHelper.directionCCW;

        // Each callback reads the stored value to decide the new state, not the current texture. A
        // toggle therefore stays correct even if the setting changed elsewhere while the dialog
        // was open.
        soundButton.onClick = new ICallback() {
            @Override
            public void action() {
                if (StorageManager.getSoundVolume() == 0) {
                    StorageManager.setSoundEnabled(true);
                    soundButton.texture = resourceHelper.soundOn;
                }
                else {
                    StorageManager.setSoundEnabled(false);
                    soundButton.texture = resourceHelper.soundOff;
                }
            }
        };
        musicButton.onClick = new ICallback() {
            @Override
            public void action() {
                if (StorageManager.getMusicVolume() == 0) {
                    StorageManager.setMusicEnabled(true);
                    musicButton.texture = resourceHelper.musicOn;
                }
                else {
                    StorageManager.setMusicEnabled(false);
                    musicButton.texture = resourceHelper.musicOff;
                }
                // Sound volume is read at each play() call, as in MenuScreen, but music is told
                // about the change right away.
                MusicManager.volumeUpdated();
            }
        };
        directionButton.onClick = new ICallback() {
            @Override
            public void action() {
                // Same pattern for direction: the stored flag decides the new state and the icon
                // follows it.
                if (StorageManager.isControlReversed()) {
                    StorageManager.setControlReversed(false);
                    directionButton.texture = resourceHelper.directionCCW;
                }
                else {
                    StorageManager.setControlReversed(true);
                    directionButton.texture = resourceHelper.directionCW;
                }
            }
        };
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawn at absolute stage positions, ignoring the actor's own x and y; the buttons draw
        // over the background in this order.
        batch.draw(resourceHelper.dialog,
                stage.getWidth() / 2 - textureWidth/2,
                stage.getHeight() / 2 - textureHeight/2);
        soundButton.draw(batch,parentAlpha);
        musicButton.draw(batch,parentAlpha);
        directionButton.draw(batch,parentAlpha);
    }
}
