/*
 * Menu actor that picks a random decor texture when built and draws it at the stage's bottom-right
 * corner, inset by offset.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ResourceManager;

public class Decor extends Actor {
	final int offset = 30;
	public int decorId;

	public Decor() {
		decorId = MainGame.random.nextInt(ResourceManager.decor.length);
	}
	
	public Texture getTexture() {
		return ResourceManager.decor[decorId];
	} 
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor());
		// Example: a stage 800 wide and a texture 120 wide give x = 800-120-30 = 650, with y = 30.
		batch.draw(getTexture(), getStage().getWidth()-getTexture().getWidth()-offset, offset, getTexture().getWidth(), getTexture().getHeight());
	}
}
