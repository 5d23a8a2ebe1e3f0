/*
 * Invisible tile: draw does nothing, rotation does nothing, and all sides stay Blocked, so it
 * fills a cell without offering a path.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileEmpty extends Tile {
    public TileEmpty(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.waterRoad[0];
    }

    public void draw(Batch batch, float parentAlpha) {
        /* Nothing is drawn. */
    }

    public void rotateOneTime() {
        /* No rotation. */
    }
}
