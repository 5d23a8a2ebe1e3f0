/*
 * Straight road open on sides 1 and 3; each turn swaps it between the 1/3 and 0/2 axes.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileRoad extends Tile {
    public TileRoad(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[1] = PathType.Road;
        possiblePaths[3] = PathType.Road;
    }

    public TextureRegion getTexture() {
        // Only two looks exist, so rotation 2 reuses texture 0.
        return parent.resourceHelper.road[graphicsSettingId][getTileRotation() % 2];
    }

    /* Default rotateOnetime. */
}
