/*
 * Fixed tile with all sides Blocked and one texture regardless of graphicsSettingId; rotation is
 * ignored entirely, without even a bounce.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileBadrock extends Tile {
    public TileBadrock(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.badrock;
    }

    public void rotateOneTime() {
        /* No rotation. */
    }
}
