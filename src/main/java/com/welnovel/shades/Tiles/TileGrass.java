/*
 * Grass tile with all sides Blocked; its texture depends only on graphicsSettingId and it never
 * turns or bounces.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileGrass extends Tile {
    public TileGrass(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.grass[graphicsSettingId];
    }

    public void rotateOneTime() {
        /* No rotation. */
    }
}
