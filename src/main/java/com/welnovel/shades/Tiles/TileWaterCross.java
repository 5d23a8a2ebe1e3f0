/*
 * Water on all four sides, using one texture regardless of graphicsSettingId.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileWaterCross extends Tile {
    public TileWaterCross(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Water;
        possiblePaths[1] = PathType.Water;
        possiblePaths[2] = PathType.Water;
        possiblePaths[3] = PathType.Water;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.waterCross;
    }

    /**
     * The sides are all alike, so a turn only plays the bounce and leaves rotation, paths and
     * texture unchanged.
     */
    public void rotateOneTime() {
        yOffset = 50;
    }
}
