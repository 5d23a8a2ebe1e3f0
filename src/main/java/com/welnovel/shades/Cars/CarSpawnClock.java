/*
 * Draws the countdown above a waiting car: the clock background centred on the actor's position,
 * with the text set by CarMover centred over it.
 */
package com.welnovel.shades.Cars;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceHelper;

public class CarSpawnClock extends Actor {
    public String text = "00:00";
    private ResourceHelper resourceHelper;

    public CarSpawnClock(ResourceHelper resourceHelper) {
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(resourceHelper.clockBackground, getX() - resourceHelper.clockBackground.getRegionWidth() / 2, getY() - resourceHelper.clockBackground.getRegionHeight() / 2);

        // The font is shared through ResourceHelper, so its scale is set to 0.3 for this text and
        // put back to 1 afterwards.
        resourceHelper.font.setScale(.3f);
        resourceHelper.font.setColor(1, 1, 1, 1);
        BitmapFont.TextBounds bounds = resourceHelper.font.getBounds(text);
        resourceHelper.font.draw(batch, text, getX() - bounds.width / 2, getY() + bounds.height / 2);
        resourceHelper.font.setScale(1f);
    }
}
