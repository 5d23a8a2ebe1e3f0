/*
 * Water on sides 0 and 2 crossing road on 1 and 3; one turn swaps them, so roads face 0 and 2, and
 * the texture follows rotation parity.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileWaterRoadCross extends Tile {
    public TileWaterRoadCross(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Water;
        possiblePaths[1] = PathType.Road;
        possiblePaths[2] = PathType.Water;
        possiblePaths[3] = PathType.Road;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.waterRoadCross[getTileRotation() % 2];
    }

    /* Default rotateOnetime. */
}
