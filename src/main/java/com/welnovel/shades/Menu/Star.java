/*
 * Animates a star that fills in place, then flies to a target and credits stars on arrival.
 * startAnimation() moves it from Idle to Filling. act() runs Filling for 0.8 s, then Moving for
 * another 0.8 s. It then awards starsToAdd, plays a sound, removes the actor and ends in Finished.
 * The actor's x and y are its centre, as draw() shows.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;

public class Star extends Actor {
    private final float animationTime = 0.8f;
    /**
     * Credited once on arrival and then reset to 0, so a finished star cannot award twice.
     */
    public int starsToAdd = 0;
    private ResourceHelper resourceHelper;
    private State state;
    private float filled = 1f;
    private Vector2 targetPosition = null;
    private Vector2 targetSize = null;
    private Vector2 startPosition = null;
    private Vector2 startSize = null;
    private float time = 0f;

    public Star(int starsToAdd, ResourceHelper resourceHelper) {
        state = State.Idle;

        this.starsToAdd = starsToAdd;
        this.resourceHelper = resourceHelper;

        setSize(128f,128f);
    }

    public State getState() {
        return state;
    }

    /**
     * Start values are snapshots, but the target vectors are kept by reference, so changing them
     * mid-flight moves the destination. Shader time restarts so each fill effect begins from zero.
     */
    public void startAnimation(Vector2 targetPosition, Vector2 targetSize) {
        startPosition = new Vector2(getX(), getY());
        startSize = new Vector2(getWidth(), getHeight());

        this.targetPosition = targetPosition;
        this.targetSize = targetSize;

        state = State.Filling;

        resourceHelper.ShaderTime = 0;
    }

    @Override
    public void act(float delta) {
        // The helper is ticked in every state, for as long as the actor is on a stage.
        resourceHelper.act(delta);

        if (state == State.Filling) {
            time += delta;
            // This is a quadratic ease-in over 0.8 s; at 0.4 s, filled is 0.25. Entering Filling
            // drops filled from 1 to near 0.
            filled = (time / animationTime) * (time / animationTime);

            if(time > animationTime) {
                filled = 1;
                time = 0f;

                state = State.Moving;
            }
        }
        else if (state == State.Moving) {
            time += delta;
            // Same ease-in as filling: k runs from 0 to 1, so at 0.4 s the star has covered a
            // quarter of the way in both position and size.
            float k = (time / animationTime) * (time / animationTime);
            setPosition(targetPosition.x * k + startPosition.x * (1 - k),
                    targetPosition.y * k + startPosition.y * (1 - k));
            setSize(targetSize.x * k + startSize.x * (1 - k),
                    targetSize.y * k + startSize.y * (1 - k));

            if(time > animationTime) {
                StorageManager.addStars(starsToAdd);
                resourceHelper.starGained.play(StorageManager.getSoundVolume());
                starsToAdd = 0;
                remove();
                state = State.Finished;
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(filled > 0) {
            batch.setColor(getColor());
            // A partial fill draws through the star shader with the unfilled fraction; at filled
            // 0.25 the shader receives 0.75. The default shader is restored afterwards so later
            // draws in the batch are unaffected.
            if (filled < 1) {
                batch.setShader(resourceHelper.starShader);
                resourceHelper.starShader.setUniformf("filled", 1 - filled);
                resourceHelper.starShader.setUniformf("time", resourceHelper.ShaderTime);
            }
            // Offsetting by half the size centres the image on the actor's position, so resizing
            // during Moving scales it around that point.
            batch.draw(resourceHelper.star,
                    getX() - getWidth()/2,
                    getY() - getHeight()/2,
                    getWidth(),
                    getHeight());
            if (filled < 1)
                batch.setShader(null);
        }
    }

    public enum State {
        Idle,
        Filling,
        Moving,
        Finished
    }
}
