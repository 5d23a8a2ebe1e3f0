/*
 * Decoration tile with all sides Blocked, showing a texture picked at random from the set for its
 * graphics setting. It never rotates, and it can optionally draw a base texture over the decor.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.TileMap;

public class TileDecor extends Tile {
    private int decorId;
    public boolean drawBase;

    TileDecor(ResourceHelper resourceHelper, int graphicsSettingId) {
        super(resourceHelper, graphicsSettingId);

        drawBase = false;
        // The super constructor already called getTexture while decorId was still 0, so the
        // texture is fetched again now that the real id is set.
        decorId = MainGame.random.nextInt(resourceHelper.decor[graphicsSettingId].length);
        texture = getTexture();
    }

    TileDecor(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        drawBase = false;
        decorId = MainGame.random.nextInt(resourceHelper.decor[graphicsSettingId].length);
        texture = getTexture();
    }

    public static TileDecor createRandomDecor(TileMap parent, int graphicsSettingId) {
        // Only setting 1 can produce a mill, with chance 1 in (decor count + 1); with 4 decor
        // textures that is 1 in 5.
        if ((graphicsSettingId == 1) && (MainGame.random.nextInt(parent.resourceHelper.decor[graphicsSettingId].length + 1) == 0)) {
            //Via a rare chance -> spawn a rare decor tile
            return new TileDecorMill(parent);
        } else {
            //Spawn a normal decor tile
            return new TileDecor(parent, graphicsSettingId);
        }
    }

    /**
     * Mirrors the other factory for tiles built without a TileMap parent.
     */
    public static TileDecor createRandomDecor(ResourceHelper resourceHelper, int graphicsSettingId) {
        if ((graphicsSettingId == 1) && (MainGame.random.nextInt(resourceHelper.decor[graphicsSettingId].length + 1) == 0)) {
            //Via a rare chance -> spawn a rare decor tile
            return new TileDecorMill(resourceHelper);
        } else {
            //Spawn a normal decor tile
            return new TileDecor(resourceHelper, graphicsSettingId);
        }
    }

    @Override
    protected TextureRegion getTexture() {
        return resourceHelper.decor[graphicsSettingId][decorId];
    }

    public void rotateOneTime() {
        /* No rotation. */
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The base is drawn after the decor at the same position and bounce offset, so it lands on
        // top.
        if (drawBase) {
            batch.draw(resourceHelper.tileBase[graphicsSettingId], getX() - MainGame.tileWidth / 2, getY() - MainGame.tileHeight / 2 - 41 + yOffset);
        }
    }
}
