package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a texture centred on the stage with the text centred over it. text must be set before the
 * first draw, because its bounds are measured on every frame.
 */
class LoadingScreenLabel extends Actor
{
    public String text;

    private Texture texture;
    private BitmapFont font;

    LoadingScreenLabel(BitmapFont font, Texture texture)
    {
        this.font = font;
        this.texture = texture;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        batch.draw(texture,  getStage().getWidth()/2 - texture.getWidth()/2, getStage().getHeight()/2 - texture.getHeight()/2);

        font.setScale(0.5f);
        font.setColor(0.6392157f, 0.6392157f, 0.6392157f, 1.0f);
        BitmapFont.TextBounds textBounds = font.getBounds(text);

        // Adding half the height centres the text vertically, since libGDX draws text from its
        // top.
        font.draw(batch, text, getStage().getWidth()/2 - textBounds.width/2, getStage().getHeight()/2 + textBounds.height/2);
    }
}
