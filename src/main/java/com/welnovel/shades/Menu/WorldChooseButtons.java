/*
 * Lays out eight world buttons, a logo and decor tiles on a diamond grid inside one group. Each
 * world's column and row from WorldData are projected along a normalized tile-shaped axis. Each
 * button gets a callback that either opens that world's level select screen or spends stars to
 * unlock it, and locked worlds show their price. After all actors are added, decorate adds random
 * decor and sorts every child with ActorZOrderComparator.
 */
package com.welnovel.shades.Menu;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Sort;
import com.welnovel.shades.ActorZOrderComparator;
import com.welnovel.shades.DailyLevelsManager;
import com.welnovel.shades.ICallback;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;
import com.welnovel.shades.Tiles.TileDecor;
import com.welnovel.shades.WorldData;

import java.util.ArrayList;
import java.util.List;

class WorldChooseButtons extends Group {

    /**
     * Normalized in the constructor, so only the tile's width-to-height direction remains and
     * buttonPadding supplies the distance.
     */
    final Vector2 axis = new Vector2(MainGame.tileWidth, MainGame.tileHeight);

    final float buttonPadding = 900f;
    final float scrollMargins = 200f;
    private final float logoOffset = 200;
    private final float logoHeight = 500;
    private final int worldsCount = 8;

    Vector2 positionDragOffset = new Vector2(0, 0);

    List<WorldChooseButton> buttons = new ArrayList<WorldChooseButton>();

    private ResourceHelper resourceHelper;

    WorldChooseButtons(MainGame mainGame, ResourceHelper resourceHelper){
        axis.nor();

        this.resourceHelper = resourceHelper;

        for(int i=0; i<worldsCount; i++){
            final WorldData worldData = WorldData.getWorldDataByNum(i);

            final WorldChooseButton button = new WorldChooseButton(resourceHelper.buttonWorld[i], resourceHelper);
            this.addActor(button);

            button.setSize(resourceHelper.buttonWorld[i].getRegionWidth(), resourceHelper.buttonWorld[i].getRegionHeight());
            // x grows with column+row and y with column-row. For example, column 1, row 0 lands at
            // (axis.x*900, axis.y*900), and column 0, row 1 at (axis.x*900, -axis.y*900).
            button.setPosition(
                    axis.x * buttonPadding * (worldData.columnNumber + worldData.rowNumber),
                    axis.y * buttonPadding * (worldData.columnNumber - worldData.rowNumber)
            );
            DailyLevelsManager.UpdateWorld(worldData.name); // update daily level
            // A final copy of the loop index so the anonymous callback can capture it.
            final int worldNum = i;
            button.onClick = new ICallback() {
                @Override
                public void action() {
                    // World 0 is treated as open without any storage check; every other world
                    // opens only once storage reports it unlocked.
                    if (worldNum == 0 || StorageManager.isWorldUnlocked(worldData.name)){
                        mainGame.setScreen(new LevelSelectScreen(worldNum, mainGame));
                    }else{
                        // A negative addStars is used as the spend; the world is unlocked, the
                        // sound played and the button redrawn as unlocked only when it returns
                        // true. No screen change happens on this click.
                        if(StorageManager.addStars(-worldData.cost)) {
                            StorageManager.unlockWorld(worldData.name);
                            resourceHelper.worldOpened.play(StorageManager.getSoundVolume());
                            button.unlock();
                        }
                    }
                }
            };

            if (i != 0 && !StorageManager.isWorldUnlocked(worldData.name)){
                button.setStarsToUnlock(worldData.cost);
            }

            buttons.add(button);
        }

        Logo logo = new Logo(resourceHelper);
        this.addActor(logo);
        logo.setScale(0.8f);
        // With logoOffset 200 and logoHeight 500, this gives (-300*axis.x, 700*axis.y).
        logo.setPosition(
                axis.x * logoOffset - (axis.x * logoHeight),
                axis.y * logoOffset + (axis.y * logoHeight)
        );
        decorate();
    }

    private void decorate(){
        Vector2[] points = new Vector2[]{
                new Vector2( 700,     0),
                new Vector2( 400,  -700),
                new Vector2(-500,  -800),

                new Vector2(1500,   400),
                new Vector2(2800,   150),
                new Vector2(-600,  400),

                new Vector2(2100,  -300),
                new Vector2(3150,  1200),
                new Vector2(3900,  800),

                new Vector2(1300, 1300),
                new Vector2(1800, 1500),
                new Vector2(2800, 1900)
        };

        for(Vector2 p : points){
            // Each fixed point gets a decor variant chosen at random across all entries of
            // resourceHelper.decor.
            TileDecor decor = TileDecor.createRandomDecor(resourceHelper, MainGame.random.nextInt(resourceHelper.decor.length));
            decor.drawBase = true;
            decor.setPosition(p.x, p.y);
            this.addActor(decor);
        }

        // Group draws children in array order, so sorting after every actor is added lets the
        // comparator decide overlap instead of insertion order.
        Sort sorter = new Sort();
        sorter.sort(this.getChildren(), new ActorZOrderComparator());
    }
}
