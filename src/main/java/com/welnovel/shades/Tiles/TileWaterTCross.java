/*
 * Water junction open on sides 0, 1 and 3, with a texture for each of the four rotations and none
 * chosen by graphicsSettingId.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileWaterTCross extends Tile {
    public TileWaterTCross(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Water;
        possiblePaths[1] = PathType.Water;
        possiblePaths[3] = PathType.Water;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.waterTCross[getTileRotation()];
    }

    /* Default rotateOnetime. */
}
