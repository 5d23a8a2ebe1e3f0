/*
 * Grass tile like TileGrass but with movable false; all sides stay Blocked and it never rotates.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileSideGrass extends Tile {
    public TileSideGrass(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);
        movable = false;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.sideGrass[graphicsSettingId];
    }

    public void rotateOneTime() {
        /* No rotation. */
    }
}
