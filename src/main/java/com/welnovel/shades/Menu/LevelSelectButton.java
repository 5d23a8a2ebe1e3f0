/*
 * Level button for the grid that picks its texture and small icons from a LevelState and draws its
 * label centred on its position. setButtonState can be called again later to change the look in
 * place, as the unlock flow does. draw then colours the shared font for the state and lays out a
 * star, plus a car icon for the bonus state, below the label.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.welnovel.shades.ResourceHelper;

public class LevelSelectButton extends UIButton
{
    /**
     * The screen sets this for the daily button only, and it switches the star layout to three
     * stars in an arc.
     */
    public boolean isDailyLevelButton = false;
    private LevelState buttonState;
    String text;
    private StarSmall star;
    private StarSmall carIcon;
    private ResourceHelper resourceHelper;

    public LevelSelectButton(String text, LevelState state, ResourceHelper resourceHelper)
    {
        // setButtonState supplies the texture right after this call.
        super(null);
        this.text = text;
        this.resourceHelper = resourceHelper;

        setButtonState(state);
    }

    public LevelState getButtonState()
    {
        return buttonState;
    }

    /**
     * Only the completed states create a star. CompletedWithBonus also adds a second StarSmall
     * whose texture is swapped to the car icon.
     */
    public void setButtonState(LevelState state)
    {
        buttonState = state;

        switch (state)
        {
            case Locked:
                texture = resourceHelper.levelSelectButtonGray;
                star = null;
                carIcon = null;
                break;
            case Available:
                texture = resourceHelper.levelSelectButtonGreen;
                star = null;
                carIcon = null;
                break;
            case Completed:
                texture = resourceHelper.levelSelectButton;
                star = new StarSmall(resourceHelper);
                carIcon = null;
                break;
            case CompletedWithBonus:
                texture = resourceHelper.levelSelectButton;
                star = new StarSmall(resourceHelper);
                carIcon = new StarSmall(resourceHelper);
                carIcon.texture = resourceHelper.carIcon;
                break;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);

        // The font is shared, so its scale and colour are set again on every draw.
        resourceHelper.font.setScale(0.35f);

        switch (buttonState)
        {
            case Available:
                resourceHelper.font.setColor(0.54901963f, 0.19607843f, 0.047058824f, 1.0f);
                break;
            case Completed:
            case CompletedWithBonus:
                resourceHelper.font.setColor(0.59607846f, 0.4745098f, 0.0f, 1.0f);
                break;
            case Locked:
                resourceHelper.font.setColor(0.68235296f, 0.7294118f, 0.49019608f, 1.0f);
                break;
        }

        BitmapFont.TextBounds textBounds = resourceHelper.font.getBounds(text);

        // Centres the label on (getX, getY) with a small nudge. libGDX draws text from its top, so
        // half the height is added.
        resourceHelper.font.draw(batch, text, getX() - textBounds.width / 2 + 4, getY() + textBounds.height / 2 + 5);

        if (star != null)
        {
            // Three stars at x offsets +50, 0 and -50, with the middle one 10 units higher. No car
            // icon is drawn for the daily button.
            if (isDailyLevelButton)
            {
                star.setPosition(getX() + 50, getY() - 40);
                star.draw(batch, parentAlpha);

                star.setPosition(getX(), getY() - 30);
                star.draw(batch, parentAlpha);

                star.setPosition(getX() - 50, getY() - 40);
                star.draw(batch, parentAlpha);
            }
            else
            {
                star.setPosition(getX() + 32, getY() - 32);
                star.draw(batch, parentAlpha);

                if (carIcon != null)
                {
                    // The car icon is 4 units below the star and drawn after it, so it lies on
                    // top.
                    carIcon.setPosition(getX() + 32, getY() - 36);
                    carIcon.draw(batch, parentAlpha);
                }
            }
        }
    }
}
