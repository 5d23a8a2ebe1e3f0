/*
 * Draws a dialog texture centred on its stage with wrapped question text inside, and places an
 * accept button inside the dialog's lower right corner.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.welnovel.shades.LanguageManager;
import com.welnovel.shades.ResourceHelper;

class ExitGameDialog extends Actor
{
    private String text;
    private int textureHeight;
    private int textureWidth;
    private ResourceHelper resourceHelper;
    UIButton acceptButton;

    ExitGameDialog(Stage stage, ResourceHelper resourceHelper)
    {
        this.resourceHelper = resourceHelper;
        this.text = LanguageManager.getString("Exit game?");

        textureHeight = resourceHelper.dialog.getRegionHeight();
        textureWidth = resourceHelper.dialog.getRegionWidth();

        acceptButton = new UIButton();
        // The button sits at the dialog's right edge minus 70 and its bottom edge plus 70, using
        // the stage passed in here, while draw() uses getStage(), so both must be the same stage.
        acceptButton.setPosition(stage.getWidth() / 2 + textureWidth / 2 - 70, stage.getHeight() / 2 - textureHeight / 2 + 70);
        acceptButton.setSize(110, 110);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        batch.draw(resourceHelper.dialog, getStage().getWidth() / 2 - textureWidth / 2, getStage().getHeight() / 2 - textureHeight / 2);

        resourceHelper.font2.setScale(0.9f);
        resourceHelper.font2.setColor(0.6392157f, 0.6392157f, 0.6392157f, 1.0f);
        int padding = 20;

        // The text starts 20 units in from the dialog's top-left corner and wraps at the dialog
        // width minus 20 on each side.
        resourceHelper.font2.drawWrapped(batch, text, padding + (getStage().getWidth() / 2 - textureWidth / 2), getStage().getHeight() / 2 + textureHeight / 2 - padding, textureWidth - padding*2);
    }
}
