/*
 * Tests TileMap on small maps written as level text. The text is an empty first line, then one
 * line per row with two characters per tile: the tile kind and its number of turns. Tiles are
 * addressed from (1, 1), the first character pair of the first row. The tests cover the sides each
 * kind opens after turning, the turn direction, whether all shared sides match, and car routes
 * driven by calling act in fixed 0.05 second steps.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.welnovel.shades.Cars.CarStatus;
import com.welnovel.shades.Tiles.PathType;
import com.welnovel.shades.Tiles.Tile;
import com.welnovel.shades.Tiles.TileEmpty;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class TileMapTest extends GameTestBase {
    /**
     * Short names let the side tables below read as grids.
     */
    static final PathType B = PathType.Blocked, R = PathType.Road, W = PathType.Water;

    TileMap map(int worldNum, String text) {
        // Builds the map for level 1 of the given world from text instead of a level file.
        TileMap map = new TileMap(true, new GameScreen(worldNum, 1, game));
        map.loadFromText(text);
        return map;
    }

    @Test
    public void eachTileKindTurnsItsSidesOneStepPerRotation() {
        // One tile of each kind, then the same tile turned once: side i takes side i + 1.
        String kinds = "-12345678 9qwe".replace(" ", "");
        // Row i gives the four sides of kinds.charAt(i) when unturned. The 13 rows match the 13
        // characters left once the space is removed.
        PathType[][] sides = {
                {B, B, B, B}, {B, B, B, B}, {R, B, B, B}, {B, R, B, R}, {R, R, B, B}, {R, R, B, R}, {R, R, R, R},
                {B, W, B, W}, {W, W, B, B}, {W, R, W, R}, {W, B, B, B}, {W, W, W, W}, {W, W, B, W}};
        for (int i = 0; i < kinds.length(); i++) {
            // Each map is one row of two tiles: the kind unturned at (1, 1) and turned once at (2,
            // 1). For kind 4, {R, R, B, B} turned once becomes {R, B, B, R}.
            TileMap map = map(4, "\n" + kinds.charAt(i) + "0" + kinds.charAt(i) + "1");
            PathType[] turned = {sides[i][1], sides[i][2], sides[i][3], sides[i][0]};
            assertArrayEquals("kind " + kinds.charAt(i), sides[i], map.getTile(1, 1).possiblePaths);
            assertArrayEquals("kind " + kinds.charAt(i) + " turned", turned, map.getTile(2, 1).possiblePaths);
        }
        // The character '-' gives a TileEmpty.
        assertTrue(map(4, "\n-0").getTile(1, 1) instanceof TileEmpty);
    }

    @Test
    public void reversedControlTurnsTheOtherWay() {
        // With reversed control, side i takes side i - 1. Kind 4's {R, R, B, B} therefore becomes
        // {B, R, R, B}, the opposite of the turn written in text.
        StorageManager.setControlReversed(true);
        TileMap map = map(0, "\n40");
        map.rotateTile(new Vector2(1, 1));
        assertArrayEquals(new PathType[]{B, R, R, B}, map.getTile(1, 1).possiblePaths);
    }

    @Test
    public void everySharedSideMustMeet() {
        // Four kind 4 corners turned 0, 3, 1 and 2 close a 2x2 ring. A lone kind 3, with one road
        // side, ends at the border and does not connect.
        assertTrue(map(0, "\n4043\n4142").isEverythingConnected());
        assertFalse("a road into the border", map(0, "\n30").isEverythingConnected());
        assertFalse("a road into water", map(4, "\n4043\n4182").isEverythingConnected());
        assertTrue("water meets water", map(4, "\n8083\n8182").isEverythingConnected());
        assertTrue("holes and grass", map(4, "\n-010\n10-0").isEverythingConnected());
    }

    /** Drives the car and returns the tiles it passed, in order. */
    static List<Vector2> route(TileMap map, float seconds) {
        // A tile is added only when the car's tile changes, so the list holds one entry per tile
        // entered. Each entry is a copy, so later steps cannot alter stored entries.
        List<Vector2> route = new ArrayList<Vector2>();
        for (float t = 0; t < seconds; t += 0.05f) {
            map.act(0.05f);
            if (route.isEmpty() || !route.get(route.size() - 1).equals(map.carTilePosition))
                route.add(map.carTilePosition.cpy());
        }
        return route;
    }

    @Test
    public void railwayCarsGoStraightThroughCrossesAndTurnAtTCrosses() {
        StorageManager.setActiveCarId(1, 0);
        // A figure of eight crossing itself at (2, 2), and a ring with a T-cross on each long side.
        for (String text : new String[]{"\n404310\n416043\n104142", "\n405343\n415142"}) {
            TileMap map = map(4, text);
            map.spawnCar(0);
            List<Vector2> route = route(map, 60);
            assertNotEquals(CarStatus.Crashed, map.carMover.status);
            int checked = 0;
            // In is the step onto the tile and out the step off it. On kind 6, with all sides
            // road, they must match; on kind 5, with three road sides, they must differ. More than
            // 3 checks show these tiles were really crossed within 60 seconds.
            for (int i = 1; i < route.size() - 1; i++) {
                Vector2 in = route.get(i).cpy().sub(route.get(i - 1)), out = route.get(i + 1).cpy().sub(route.get(i));
                char kind = kindAt(text, route.get(i));
                if (kind == '6') {
                    assertEquals("straight through the cross", in, out);
                    checked++;
                } else if (kind == '5') {
                    assertNotEquals("no straight on at a T-cross", in, out);
                    checked++;
                }
            }
            assertTrue(checked > 3);
        }
    }

    static char kindAt(String text, Vector2 tile) {
        String[] rows = text.split("\n");
        return rows[(int) tile.y].charAt(((int) tile.x - 1) * 2);
    }

    @Test
    public void aTunnelWithNoWayOnSendsTheCarOutOfATunnel() {
        StorageManager.setActiveCarId(0, 0);
        TileMap map = map(0, "\n203122");
        // The route must hold only (2, 1), so the car never registers on another tile, and it must
        // still be Driving after 30 seconds.
        map.spawnCar(0);
        // Into either tunnel, out of one of them, and straight back onto the road within a step.
        assertEquals(Arrays.asList(new Vector2(2, 1)), route(map, 30));
        assertEquals(CarStatus.Driving, map.carMover.status);
    }

    @Test
    public void everyLevelFileLoadsUnsolved() {
        // For all 8 worlds and every level, no tile may be missing after loading, and no level may
        // open already solved.
        for (int worldNum = 0; worldNum < 8; worldNum++) {
            FileHandle folder = Gdx.files.internal("levels/" + WorldData.getWorldDataByNum(worldNum).name);
            for (int level = 1; level <= MainGame.levelsInWorld; level++) {
                TileMap map = new TileMap(true, new GameScreen(worldNum, level, game));
                map.loadFromFile(folder.child(level + ".txt").path());
                for (Tile[] row : map.tiles)
                    assertFalse(folder + "/" + level, Arrays.asList(row).contains(null));
                assertFalse(folder + "/" + level + " opens solved", map.isEverythingConnected());
            }
        }
    }
}
