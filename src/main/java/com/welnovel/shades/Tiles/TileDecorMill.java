/*
 * Decor tile for graphics setting 1 that draws a mill base plus a blade sprite. Each act may
 * advance the blade to the next frame, wrapping around the millBlade array.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.TileMap;

class TileDecorMill extends TileDecor {
    private final int bladeXOffset = -185;
    private final int bladeYOffset = 46;

    private float time = 0;
    private int frame = 0;
    private float frameChangeInterval = 0;

    TileDecorMill(ResourceHelper resourceHelper) {
        super(resourceHelper, 1);
    }

    TileDecorMill(TileMap parent) {
        super(parent, 1);
    }

    @Override
    public void act(float delta) {
        time += delta;
        // With frameChangeInterval 0, any positive delta advances one frame per act call.
        if (time > frameChangeInterval) {
            time -= frameChangeInterval;
            frame = (frame + 1) % resourceHelper.millBlade.length;
        }

        super.act(delta);
    }

    @Override
    public TextureRegion getTexture() {
        return resourceHelper.millBase;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The blade uses fixed offsets from the actor position and ignores yOffset.
        batch.draw(resourceHelper.millBlade[frame], getX() + bladeXOffset, getY() + bladeYOffset);
    }
}
