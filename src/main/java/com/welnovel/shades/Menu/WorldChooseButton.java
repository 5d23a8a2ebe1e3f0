/*
 * A world-selection button with an optional locked look. setStarsToUnlock marks it locked, builds
 * an "Unlock N" label and records whether the stored star count covers N. unlock clears the lock.
 * While locked, draw renders the world image in grayscale with a wide button and the label on top;
 * otherwise it uses the plain UIButton drawing.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;

class WorldChooseButton extends UIButton {


    private boolean locked = false;
    private String buttonText = "Unlock";
    private ResourceHelper resourceHelper;
    /**
     * Computed once from the star count at the moment setStarsToUnlock runs.
     */
    private boolean buttonEnabled;

    public WorldChooseButton(TextureRegion texture, ResourceHelper resourceHelper){
        super(texture);
        this.resourceHelper = resourceHelper;
    }

    public void setStarsToUnlock(int count){
        this.locked = true;
        this.buttonText = "Unlock "+count;
        this.buttonEnabled = StorageManager.getStars() >= count;
    }

    public void unlock(){
        this.locked = false;
    }

    public void draw(Batch batch, float parentAlpha)
    {
        if (locked) {
            // Grayscale stays on for the world image. It is cleared before the wide button only
            // when the player can afford the unlock, so an unaffordable unlock shows a gray
            // button.
            batch.setShader(resourceHelper.grayscaleShader);
            super.draw(batch, parentAlpha);

            if (buttonEnabled) {
                batch.setShader(null);
            }

            batch.setColor(this.getColor());
            batch.draw(
                    resourceHelper.buttonWide,
                    this.getX() - resourceHelper.buttonWide.getRegionWidth() / 2,
                    this.getY() - resourceHelper.buttonWide.getRegionHeight() / 2,
                    resourceHelper.buttonWide.getRegionWidth(),
                    resourceHelper.buttonWide.getRegionHeight()
            );

            batch.setColor(this.getColor());
            resourceHelper.font.setScale(0.3f);
            resourceHelper.font.setColor(1f, 1f, 1f, 1f);
            // Bounds are measured after setScale(0.3f) so they match the drawn text. The label is
            // centered on the actor, then shifted 30 left and 5 up.
            BitmapFont.TextBounds tb = resourceHelper.font.getBounds(this.buttonText);
            resourceHelper.font.draw(
                    batch,
                    this.buttonText,
                    this.getX() - tb.width / 2 - 30,
                    this.getY() + tb.height / 2 + 5
            );

            // Resets the shader so later actors in the same batch draw without grayscale.
            batch.setShader(null);
        }
        else {
            super.draw(batch, parentAlpha);
        }
    }

}
