/*
 * Dead-end road open only on side 0; turns move the opening round the four sides, each with its
 * own texture.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileTunnel extends Tile {
    public TileTunnel(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Road;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.tunnel[graphicsSettingId][getTileRotation()];
    }

    /* Default rotateOnetime. */
}
