/*
 * Abstract map tile drawn as a scene2d actor. possiblePaths records what each of the four sides
 * connects to, starting with every side Blocked. Subclasses set the open sides and pick a texture,
 * which may depend on the quarter-turn count kept here. act animates a bounce offset and a glide
 * toward a moveTo target.
 */
package com.welnovel.shades.Tiles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.TileMap;

public abstract class Tile extends Actor {
    /**
     * World units per second for moveTo animations.
     */
    private final float speed = 500;
    TileMap parent;

    ResourceHelper resourceHelper;

    public PathType[] possiblePaths; //PathType for each side of the tile, starting at side 0
    public boolean isDistorted = false;
    public boolean movable = true;

    int graphicsSettingId;
    TextureRegion texture;

    Tile(ResourceHelper resourceHelper, int graphicsSettingId) {
        this.resourceHelper = resourceHelper;
        this.graphicsSettingId = graphicsSettingId;
        // getTexture runs before the subclass constructor body, so an override must not depend on
        // fields that subclass sets later.
        this.texture = getTexture();

        possiblePaths = new PathType[4];
        for (int i = 0; i < possiblePaths.length ; i++) {
            possiblePaths[i] = PathType.Blocked;
        }
    }

    Tile(TileMap parent, int graphicsSettingId) {
        this.parent = parent;
        this.resourceHelper = parent.resourceHelper;
        this.graphicsSettingId = graphicsSettingId;
        this.texture = getTexture();

        possiblePaths = new PathType[4];
        for (int i = 0; i < possiblePaths.length ; i++) {
            possiblePaths[i] = PathType.Blocked;
        }
    }

        protected abstract TextureRegion getTexture();

    float yOffset = 0;

    private Vector2 targetPosition = null;
    public void moveTo(Vector2 destination) {
        targetPosition = destination;
    }
    public boolean isAnimated() {
        // Stays true during a glide and while the bounce offset is still positive.
        return targetPosition != null || yOffset > 0;
    }

    @Override
    public void act(float delta) {
        //TileRotate Animation
        if (yOffset > 0) {
            // The offset shrinks by (yOffset + 30) * delta * 10: from 50 at delta 1/60 it falls to
            // about 36.7, then 25.6. It can dip below zero for one frame until the else branch
            // zeroes it.
            yOffset -= (yOffset + 30) * delta * 10;
        } else {
            yOffset = 0;
        }

        if (targetPosition != null) { //TileMove Animation
            Vector2 direction = targetPosition.cpy().sub(getX(), getY());
            // The tile snaps to the target once the remaining distance is under one step: at delta
            // 0.02 the step is 10, so a gap of 8 snaps.
            if (direction.len() < speed * delta) {
                setPosition(targetPosition.x, targetPosition.y);
                targetPosition = null;
            } else {
                direction.nor().scl(speed * delta);
                setPosition(getX() + direction.x, getY() + direction.y);
            }

            // Runs every frame of a glide, including the snapping one, and needs a parent TileMap.
            parent.sortByY();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        // The texture's lower-left corner sits half a tile left and down from the actor position,
        // lowered a further fixed 41 and raised by the bounce offset.
        batch.draw(texture, getX() - MainGame.tileWidth / 2, getY() - MainGame.tileHeight / 2 - 41 + yOffset);
    }

    private int rotation = 0;
    int getTileRotation() {
        return rotation;
    }
    public void rotateOneTime() {
        // Cycles 0 to 3, and getTexture implementations index by it.
        rotation = (rotation + 1) % 4;

        yOffset = 50;
        //Rotate possiblePaths
        PathType pathType0 = possiblePaths[0];
        // Shifts sides left so each side takes its clockwise neighbour's value: a turn [Road,
        // Road, Blocked, Blocked] becomes [Road, Blocked, Blocked, Road].
        System.arraycopy(possiblePaths, 1, possiblePaths, 0, possiblePaths.length - 1);
        possiblePaths[possiblePaths.length - 1] = pathType0;

        //Change texture
        this.texture = getTexture();
    }
}
