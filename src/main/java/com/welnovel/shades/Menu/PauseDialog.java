/*
 * Draws a centred pause dialog with a row of menu, settings and skip buttons. All button positions
 * are computed once in the constructor from the stage size and the dialog texture. They are
 * offsets from the dialog's bottom-right corner, so the row sits 207 units above the dialog's
 * bottom edge. rejectButton is positioned but not drawn here.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.ResourceHelper;

public class PauseDialog extends Actor {
    public UIButton menuButton;
    public UIButton settingsButton;
    public UIButton skipButton;
    /**
     * Package-private, unlike the other buttons, and given no texture.
     */
    UIButton rejectButton;
    private Stage stage;
    private ResourceHelper resourceHelper;
    private int textureWidth;
    private int textureHeight;

    public PauseDialog(Stage stage, ResourceHelper resourceHelper) {
        this.stage = stage;
        this.resourceHelper = resourceHelper;

        textureHeight = resourceHelper.dialog.getRegionHeight();
        textureWidth = resourceHelper.dialog.getRegionWidth();

        rejectButton = new UIButton();
        rejectButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 182,
                stage.getHeight() / 2 - textureHeight / 2 + 63);
        rejectButton.setSize(110,110);


        menuButton = new UIButton();
        // The three buttons share one y and step left from the right edge by 203, 349 and 496
        // units.
        menuButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 496,
                stage.getHeight() / 2 - textureHeight / 2 + 207);
        menuButton.setSize(110,110);
        menuButton.texture = resourceHelper.menuButton;

        settingsButton = new UIButton();
        settingsButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 349,
                stage.getHeight() / 2 - textureHeight / 2 + 207);
        settingsButton.setSize(110,110);
        settingsButton.texture = resourceHelper.settingsButton;

        skipButton = new UIButton();
        skipButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 203,
                stage.getHeight() / 2 - textureHeight / 2 + 207);
        skipButton.setSize(110,110);
        skipButton.texture = resourceHelper.skipButton;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Coordinates are absolute stage positions and ignore the actor's own x and y.
        batch.draw(resourceHelper.dialog,
                stage.getWidth() / 2 - textureWidth/2,
                stage.getHeight() / 2 - textureHeight/2);
        menuButton.draw(batch,parentAlpha);
        settingsButton.draw(batch,parentAlpha);

        // A skip button with no callback is drawn at half alpha. The colour is set every frame, so
        // assigning onClick later brings back full opacity.
        skipButton.setColor(1,1,1,skipButton.onClick == null ? 0.5f : 1);
        skipButton.draw(batch,parentAlpha);
    }
}
