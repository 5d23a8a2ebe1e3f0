/*
 * Orders actors for sorting: bedrock tiles come before every other actor, and the rest sort by
 * falling y, e.g. y 10 before y 5.
 */
package com.welnovel.shades;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnovel.shades.Tiles.TileBadrock;

import java.util.Comparator;

public class ActorZOrderComparator implements Comparator<Actor> {

    @Override
    public int compare(Actor a, Actor b) {
        // Left at -1 when a is null, so a null a sorts first, even against a null b.
        int res = -1;
        if (a != null) {
            if (b == null) res = 1;
            else if (a instanceof TileBadrock && b instanceof TileBadrock) {
                res = 0;
            } else if (a instanceof TileBadrock) {
                // bedrock tiles always go first
            } else if (b instanceof TileBadrock) res = 1;
            else res = (int) Math.signum(b.getY() - a.getY());
        }
        return res;
    }
}
