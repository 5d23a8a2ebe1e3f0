/*
 * Road joining adjacent sides 0 and 1; after one turn it joins sides 0 and 3. Each rotation has
 * its own texture.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileTurn extends Tile {
    public TileTurn(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Road;
        possiblePaths[1] = PathType.Road;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.turn[graphicsSettingId][getTileRotation()];
    }

    /* Default rotateOnetime. */
}
