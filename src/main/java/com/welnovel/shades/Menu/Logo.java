package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceHelper;

/**
 * Draws the logo region at the actor's position, sized by the actor's scale times the region size.
 * Changing the scale resizes it, while the actor's own width and height are not used.
 */
class Logo extends Actor
{
    private TextureRegion texture;

    Logo(ResourceHelper resourceHelper)
    {
        texture = resourceHelper.logo;
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        batch.draw(texture, getX(), getY(), getScaleX() * texture.getRegionWidth(), getScaleY() * texture.getRegionHeight());
    }
}
