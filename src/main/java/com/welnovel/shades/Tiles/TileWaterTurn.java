/*
 * Sets slots 0 and 1 of possiblePaths to water and draws the waterTurn texture picked by the
 * tile's rotation.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileWaterTurn extends Tile {
	
	public TileWaterTurn(TileMap parent, int graphicsSettingId){
		super(parent, graphicsSettingId);
		
		possiblePaths[0] = PathType.Water;
		// Unlike TileWaterTunnel, this tile also sets slot 1, so water occupies two path slots.
		possiblePaths[1] = PathType.Water;
	}
	
	@Override
	public TextureRegion getTexture() {
		return parent.resourceHelper.waterTurn[getTileRotation()];
	}
}
