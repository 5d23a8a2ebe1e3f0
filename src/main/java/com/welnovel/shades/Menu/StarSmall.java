/*
 * Draws the small star image at its own region size, centred on the actor's x and y; the 128 by
 * 128 actor size does not change what is drawn.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceHelper;

class StarSmall extends Actor {
    public float filled = 1f;
    TextureRegion texture;

    public StarSmall(ResourceHelper resourceHelper) {
        setSize(128f,128f);
        texture = resourceHelper.starSmall;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture,
                getX() - texture.getRegionWidth() / 2,
                getY() - texture.getRegionHeight() / 2);
    }
}
