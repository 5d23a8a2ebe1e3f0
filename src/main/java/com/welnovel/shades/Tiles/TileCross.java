/*
 * Four-way road tile with Road on every side.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileCross extends Tile {
    public TileCross(TileMap parent, int graphicsSettingId) {
        super(parent, graphicsSettingId);

        possiblePaths[0] = PathType.Road;
        possiblePaths[1] = PathType.Road;
        possiblePaths[2] = PathType.Road;
        possiblePaths[3] = PathType.Road;
    }

    public TextureRegion getTexture() {
        return parent.resourceHelper.cross[graphicsSettingId];
    }

    /**
     * Every side matches, so a turn changes nothing but the bounce; rotation, paths and texture
     * stay as they are.
     */
    public void rotateOneTime() {
        yOffset = 50;
    }
}
