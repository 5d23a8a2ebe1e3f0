/*
 * Shows a button that slides up from below the stage's bottom edge, stays for holdingTime seconds,
 * slides back down and removes itself, drawing a "Get N" label over its image. act drives the
 * whole timeline from one accumulated time value, and disappear jumps that clock to the start of
 * the slide-out.
 */
package com.welnovel.shades;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.welnovel.shades.Menu.UIButton;

class WatchVideoButton extends UIButton {

    private static final float appearingTime = 0.5f, holdingTime = 5;
    private static final int padding = 40;
    private ResourceHelper resourceHelper;

    private float time, xCoord = 0;
    private String buttonText;

    WatchVideoButton(int starsForClick, ResourceHelper resourceHelper) {
        super(resourceHelper.showVideoButton);
        setSize(resourceHelper.showVideoButton.getRegionWidth(), resourceHelper.showVideoButton.getRegionHeight());
        buttonText = "Get " + starsForClick;
        this.resourceHelper = resourceHelper;
    }

    @Override
    public void act(float delta) {
        time += delta;
        if (time < appearingTime) {
            float progress = time / appearingTime;
            // Moves from -height to height/2 + padding. Example at 0.25 s: progress 0.5 gives y =
            // -h + (1.5h + 40) * 0.5 = 20 - h/4.
            setY(-getHeight() + ((getHeight() * 3 / 2 + padding) * (progress)));
        } else if (time < appearingTime + holdingTime) {
            setY(getHeight() / 2 + padding);
        } else if (time < appearingTime * 2 + holdingTime) {
            float progress = (time - appearingTime - holdingTime) / appearingTime;
            // Mirror of the slide-in, ending back at -height before the button removes itself.
            setY(getHeight() / 2 + padding - ((getHeight() * 3 / 2 + padding) * (progress)));
        } else
            remove();

        // An xCoord of 0 marks the button as not yet placed; the stage width is read on the first
        // act.
        if (xCoord == 0) {
            xCoord = getStage().getWidth() - getWidth() / 2 - padding;
            setX(xCoord);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        resourceHelper.font.setScale(.45f);
        resourceHelper.font.setColor(152f / 255f, 121f / 255f, 0f, 1f);
        BitmapFont.TextBounds bounds = resourceHelper.font.getBounds(buttonText);
        resourceHelper.font.draw(batch, buttonText, getX() - bounds.width / 2 - 58, getY() + bounds.height / 2 + 5);
    }

    /**
     * Only cuts the hold short; once the slide-out has begun, time is left alone.
     */
    public void disappear() {
        if (time < appearingTime + holdingTime)
            time = appearingTime + holdingTime;
    }
}
