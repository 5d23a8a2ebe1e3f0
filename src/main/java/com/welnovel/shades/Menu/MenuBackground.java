/*
 * Menu actor that fills the whole stage with a gradient shader by stretching ResourceManager.pixel
 * across it.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceManager;

public class MenuBackground extends Actor{
	
	ShaderProgram backgroundShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragMenuGradient.frag"));
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setShader(backgroundShader);
		batch.draw(ResourceManager.pixel, 0, 0, getStage().getWidth(), getStage().getHeight());
		// Resets the batch to its default shader so actors drawn after this one are not shaded
		// too.
		batch.setShader(null);
	}
}
