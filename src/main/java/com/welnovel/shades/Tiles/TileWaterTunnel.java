/*
 * Sets slot 0 of possiblePaths to water in the constructor and draws the waterTunnel texture
 * picked by the tile's rotation.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welnovel.shades.TileMap;

public class TileWaterTunnel extends Tile {
	
	public TileWaterTunnel(TileMap parent, int graphicsSettingId){
		super(parent, graphicsSettingId);
		
		possiblePaths[0] = PathType.Water;
	}

	@Override
	public TextureRegion getTexture() {
		// getTileRotation() is used directly as the array index, so it must fall within
		// waterTunnel's bounds.
		return parent.resourceHelper.waterTunnel[getTileRotation()];
	}
}
