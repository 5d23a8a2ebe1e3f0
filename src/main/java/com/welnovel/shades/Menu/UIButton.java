/*
 * A scene2d actor whose position is its center: it draws an optional texture region scaled around
 * that point, and it offers a hit test over the same centered, scaled rectangle. The public
 * onClick field holds the callback for whatever handles the touch.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ICallback;

public class UIButton extends Actor {

	TextureRegion texture;
	public ICallback onClick;
	
	public UIButton(TextureRegion texture){
		this.texture = texture;
	}
	public UIButton(){};
	
	/**
	 * The bounds are strict, so a point on an edge counts as outside. For example, with x=100,
	 * width=40 and scaleX=1, only x values strictly between 60 and 140 pass.
	 */
	public boolean isPointInside(Vector2 point)
	{	
		if(	   point.x > this.getX() - this.getWidth() * this.getScaleX() / 2
			&& point.x < this.getX() + this.getWidth() * this.getScaleX() / 2
			
			&& point.y > this.getY() - this.getHeight() * this.getScaleY() / 2
			&& point.y < this.getY() + this.getHeight() * this.getScaleY() / 2)
		{
			return true;
		}
		return false;
	}
	
	public void draw(Batch batch, float parentAlpha)
	{
		if(texture != null) {
			batch.setColor(this.getColor());
			batch.draw(
				texture, 
	           this.getX() - this.getWidth() * this.getScaleX() / 2,
	           this.getY() - this.getHeight() * this.getScaleY() / 2, 
			   this.getWidth() * this.getScaleX(),
	           this.getHeight() * this.getScaleY());
		}
	}
}
