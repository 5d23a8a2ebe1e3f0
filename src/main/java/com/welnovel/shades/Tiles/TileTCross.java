/*
 * Three-way road open on sides 0, 1 and 3; the Blocked side moves with each turn, and each of the
 * four rotations has its own texture.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileTCross extends Tile {
    public TileTCross(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Road;
        possiblePaths[1] = PathType.Road;
        possiblePaths[3] = PathType.Road;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.Tcross[graphicsSettingId][getTileRotation()];
    }

    /* Default rotateOnetime. */
}
