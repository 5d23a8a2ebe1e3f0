/*
 * Straight water on sides 1 and 3; turns alternate the axis, and the texture comes from rotation
 * parity, ignoring graphicsSettingId.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileWaterRoad extends Tile {
    public TileWaterRoad(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[1] = PathType.Water;
        possiblePaths[3] = PathType.Water;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.waterRoad[getTileRotation() % 2];
    }

    /* Default rotateOnetime. */
}
