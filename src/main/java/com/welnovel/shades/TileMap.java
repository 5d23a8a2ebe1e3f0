/*
 * Holds an isometric level as a scene2d group: a grid of tile actors built from a text
 * description, optional bedrock tiles drawn under them, random decorations, and one car driven by
 * a CarMover. loadFromText clears the previous level, fills `tiles` (indexed [y][x]) with a
 * one-tile grass border around the described cells, sizes the group and scatters decorations.
 * spawnCar has to run after a level is loaded because it picks its start cell from that grid.
 * rotateTile and swapTiles change the grid and keep the car's mover in step, while act advances
 * the mover each frame.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.PerformanceCounter;
import com.badlogic.gdx.utils.Sort;
import com.welnovel.shades.Cars.Car;
import com.welnovel.shades.Cars.CarData;
import com.welnovel.shades.Cars.CarMover;
import com.welnovel.shades.Tiles.PathType;
import com.welnovel.shades.Tiles.Tile;
import com.welnovel.shades.Tiles.TileBadrock;
import com.welnovel.shades.Tiles.TileCross;
import com.welnovel.shades.Tiles.TileDecor;
import com.welnovel.shades.Tiles.TileEmpty;
import com.welnovel.shades.Tiles.TileGrass;
import com.welnovel.shades.Tiles.TileRoad;
import com.welnovel.shades.Tiles.TileSideGrass;
import com.welnovel.shades.Tiles.TileTCross;
import com.welnovel.shades.Tiles.TileTunnel;
import com.welnovel.shades.Tiles.TileTurn;
import com.welnovel.shades.Tiles.TileWaterCross;
import com.welnovel.shades.Tiles.TileWaterRoad;
import com.welnovel.shades.Tiles.TileWaterRoadCross;
import com.welnovel.shades.Tiles.TileWaterTCross;
import com.welnovel.shades.Tiles.TileWaterTunnel;
import com.welnovel.shades.Tiles.TileWaterTurn;

import java.util.ArrayList;
import java.util.List;

public class TileMap extends Group {
    /**
     * Grid cell chosen by spawnCar for the car; rotateTile compares it with the rotated cell.
     */
    public Vector2 carTilePosition;
    public Tile[][] tiles;
    public ResourceHelper resourceHelper;
    public GameScreen parent;
    Vector2 positionDragOffset = new Vector2(0, 0);
    float oldScale = 1;
    /**
     * Set by spawnCar when no non-tunnel cell has a road side, so no car exists for this level.
     */
    boolean isCarUnavailable = false;
    Car car;
    CarMover carMover;
    /**
     * Decorations placed outside the grid; those placed on a grid cell live in `tiles` instead, so
     * clearLevel removes these separately.
     */
    private List<TileDecor> decors = new ArrayList<TileDecor>();
    private PerformanceCounter drawCounter = new PerformanceCounter("map");
    /**
     * Parallel grid of bedrock actors, allocated only when spawnBadrock is true.
     */
    private Tile[][] badrockLevel;
    private boolean spawnBadrock;
    private int graphicsSettingId;

    public TileMap(boolean spawnBadrock, GameScreen parent) {
        this.spawnBadrock = spawnBadrock;
        this.resourceHelper = parent.mainGame.resourceHelper;
        this.parent = parent;
        // Every tile, decoration and the car are created with this id, so it selects the art set
        // for the whole map.
        this.graphicsSettingId = parent.worldData.graphicsSettingId;
    }

    /**
     * Isometric projection into group space: each x step moves right and down, each y step left
     * and down, plus a half-tile downward shift. Example: tile (1,0) lands at (tileWidth/2,
     * -tileHeight/2 minus that shift).
     */
    public Vector2 tileToGroup(Vector2 tile) {
        Vector2 screen = new Vector2();
        screen.x = (tile.x - tile.y) * MainGame.tileWidth / 2f;
        screen.y = (tile.x + tile.y) * -MainGame.tileHeight / 2f;
        screen.y -= MainGame.tileHeight / 2;
        return screen;
    }

    /**
     * Same projection multiplied by the group's x scale, without the half-tile shift.
     */
    public Vector2 tileToScreen(Vector2 tile) {
        Vector2 screen = new Vector2();
        screen.x = (tile.x - tile.y) * MainGame.tileWidth / 2f * getScaleX();
        screen.y = (tile.x + tile.y) * -MainGame.tileHeight / 2f * getScaleX();
        return screen;
    }

    /**
     * Inverse of the first two lines of tileToGroup, not undoing the half-tile shift. Example:
     * point (W/2, -3H/2) gives x = 1/2 + 3/2 = 2 and y = 3/2 - 1/2 = 1.
     */
    public Vector2 groupToTile(Vector2 screen) {
        float x = screen.x / MainGame.tileWidth + screen.y / -MainGame.tileHeight;
        float y = screen.y / -MainGame.tileHeight - screen.x / MainGame.tileWidth;
        return new Vector2(x, y);
    }

    /**
     * Inverse of tileToScreen: the same formulas divided by the x scale.
     */
    public Vector2 screenToTile(Vector2 screen) {
        float x = (screen.x / MainGame.tileWidth + screen.y / -MainGame.tileHeight) / getScaleX();
        float y = (screen.y / -MainGame.tileHeight - screen.x / MainGame.tileWidth) / getScaleX();
        return new Vector2(x, y);
    }

    /**
     * The int cast truncates toward zero, so -0.5 becomes cell 0 rather than falling outside.
     */
    public Tile getTile(Vector2 tileCoordinates) {
        return getTile((int) tileCoordinates.x, (int) tileCoordinates.y);
    }

    public Tile getTile(int x, int y) {
        // Returns null for any cell outside the grid instead of throwing.
        return y < 0 || x < 0 || y >= tiles.length || x >= tiles[y].length ? null : tiles[y][x];
    }

    public void rotateLinkedTiles(int linkId) {
    }

    /**
     * Sets the distortion flag on the four edge neighbours of a cell, skipping neighbours that are
     * not movable, such as the fixed grass in the first row and column.
     */
    void distortTilesAround(Vector2 tileCoords, boolean distorted) {
        if (getTile(tileCoords.cpy().add(1, 0)).movable)
            getTile(tileCoords.cpy().add(1, 0)).isDistorted = distorted;
        if (getTile(tileCoords.cpy().add(-1, 0)).movable)
            getTile(tileCoords.cpy().add(-1, 0)).isDistorted = distorted;
        if (getTile(tileCoords.cpy().add(0, 1)).movable)
            getTile(tileCoords.cpy().add(0, 1)).isDistorted = distorted;
        if (getTile(tileCoords.cpy().add(0, -1)).movable)
            getTile(tileCoords.cpy().add(0, -1)).isDistorted = distorted;

    }

    public void swapTiles(Vector2 coords1, Vector2 coords2) {
        int x1 = (int) coords1.x, y1 = (int) coords1.y;
        int x2 = (int) coords2.x, y2 = (int) coords2.y;
        // The array swap comes first so the moveTo calls below act on the tiles at their new
        // cells.
        Tile tmp = tiles[y1][x1];
        tiles[y1][x1] = tiles[y2][x2];
        tiles[y2][x2] = tmp;

        // Each tile is sent to the group position of the cell it now occupies.
        Vector2 position1 = tileToGroup(new Vector2(x2, y2));
        Vector2 position2 = tileToGroup(new Vector2(x1, y1));
        tiles[y1][x1].moveTo(position2);
        tiles[y2][x2].moveTo(position1);
    }

    public void rotateTile(Vector2 tileCoords) {
        Tile tile = getTile(tileCoords);
        if (tile != null) {
            tile.rotateOneTime();
            // With reversed controls the tile turns three steps in total, which over its four
            // sides ends one step the other way.
            if (StorageManager.isControlReversed()) {
                tile.rotateOneTime();
                tile.rotateOneTime();
            }
            // If the car sits on this cell its mover turns with the tile; in every case the mover
            // then refreshes its view of the map.
            if (car != null && (int) tileCoords.x == (int) carTilePosition.x && (int) tileCoords.y == (int) carTilePosition.y)
                carMover.rotateOneTime();
            if (carMover != null)
                carMover.updateMap();
            resourceHelper.blockRotate.play(StorageManager.getSoundVolume());
        }
    }

    private void decorateMap() {
        // Places 5 to 11 decorations, since nextInt(7) gives 0 to 6.
        int decorsCount = MainGame.random.nextInt(7) + 5;
        for (int i = 0; i < decorsCount; i++) {
            Vector2 decorTileCoordinates = new Vector2();
            do {
                // Candidates range from -5 to width+4 and height+4, so decorations can fall in a
                // five-cell margin around the grid; the loop retries only while a candidate is
                // inside the grid and not plain grass.
                decorTileCoordinates.set(MainGame.random.nextInt(tiles[0].length + 10) - 5, MainGame.random.nextInt(tiles.length + 10) - 5);
            } while (decorTileCoordinates.x >= 0 && decorTileCoordinates.y >= 0 &&
                    decorTileCoordinates.x < tiles[0].length && decorTileCoordinates.y < tiles.length &&
                    getTile(decorTileCoordinates).getClass() != TileGrass.class);
            TileDecor tile = TileDecor.createRandomDecor(this, graphicsSettingId);
            Vector2 decorCoordinates = tileToGroup(decorTileCoordinates);
            tile.setPosition(decorCoordinates.x, decorCoordinates.y);
            addActor(tile);
            // Inside the grid the decoration replaces the grass tile in `tiles` and draws its
            // base; outside it goes to `decors`.
            if (getTile(decorTileCoordinates) != null) {
                getTile(decorTileCoordinates).remove();
                tiles[(int) decorTileCoordinates.y][(int) decorTileCoordinates.x] = tile;
                tile.drawBase = true;
            } else {
                decors.add(tile);
            }
            // Re-sorts after every addition so the new actor takes its place in the comparator's
            // order.
            sortByY();
        }

    }

    /**
     * Reorders the group's children, which sets scene2d draw order, using ActorZOrderComparator.
     */
    public void sortByY() {
        Sort s = new Sort();
        s.sort(getChildren(), new ActorZOrderComparator());
    }

    void spawnCar(float timeToStartDriving) {
        // This check means the retry loop below has at least one cell it can accept.
        if (!isThereAreCarSpawnPosition())
            isCarUnavailable = true;
        else {
            isCarUnavailable = false;
            carTilePosition = new Vector2(0, 0);
            // Retries random cells until one is not a tunnel and has a road on at least one of its
            // four sides; && binds tighter than ||, so the condition reads tunnel OR no road side.
            do {
                carTilePosition.set(MainGame.random.nextInt(tiles[0].length), MainGame.random.nextInt(tiles.length));
            } while (getTile(carTilePosition) instanceof TileTunnel || (getTile(carTilePosition).possiblePaths[0] != PathType.Road)
                    && (getTile(carTilePosition).possiblePaths[1] != PathType.Road)
                    && (getTile(carTilePosition).possiblePaths[2] != PathType.Road)
                    && (getTile(carTilePosition).possiblePaths[3] != PathType.Road));
            // The car's data comes from the stored active car for this art set.
            car = new Car(CarData.getCarData(graphicsSettingId, StorageManager.getActiveCarId(graphicsSettingId)), resourceHelper);
            addActor(car);
            // The car is added to the group before its mover is built and told to spawn it.
            carMover = new CarMover(car, this, timeToStartDriving, resourceHelper);
            carMover.spawnCar();
        }
    }

    /**
     * Same cell test as spawnCar's loop, stopping at the first match.
     */
    private boolean isThereAreCarSpawnPosition() {
        boolean result = false;
        outerloop:
        for (Tile[] row : tiles)
            for (Tile tile : row)
                if (!(tile instanceof TileTunnel))
                    if ((tile.possiblePaths[0] == PathType.Road) || (tile.possiblePaths[1] == PathType.Road) || (tile.possiblePaths[2] == PathType.Road) || (tile.possiblePaths[3] == PathType.Road)) {
                        result = true;
                        break outerloop;
                    }
        return result;
    }

    public boolean isThereAreTunnel() {
        boolean result = false;
        outerloop:
        for (Tile[] row : tiles)
            for (Tile tile : row) {
                if (tile instanceof TileTunnel) {
                    result = true;
                    break outerloop;
                }
            }
        return result;
    }

    @Override
    public void act(float delta) {
        // Children act first, then the car mover advances with the same delta.
        super.act(delta);

        if (carMover != null)
            carMover.act(delta);
    }

    /**
     * Removes every actor of the previous level, then allocates fresh grids two cells larger than
     * the described level in each direction to hold the border.
     */
    private void clearLevel(int levelHeight, int levelWidth) {
        if (tiles != null) {
            for (Tile[] row : tiles)
                for (Tile tile : row)
                    tile.remove();
            // spawnBadrock is fixed at construction, so badrockLevel exists whenever a previous
            // level is being cleared here.
            if (spawnBadrock)
                for (Tile[] row : badrockLevel)
                    for (Tile tile : row)
                        tile.remove();
        }
        for (TileDecor tileDecor : decors)
            tileDecor.remove();
        decors.clear();
        tiles = new Tile[levelHeight + 2][];
        for (int y = 0; y < levelHeight + 2; y++)
            tiles[y] = new Tile[levelWidth + 2];

        if (spawnBadrock) {
            badrockLevel = new Tile[levelHeight + 2][];
            for (int y = 0; y < levelHeight + 2; y++)
                badrockLevel[y] = new Tile[levelWidth + 2];
        }

        // The car, its mover and any pending spawn clock are dropped so a later spawnCar starts
        // from nothing.
        if (car != null) {
            if (carMover.carSpawnClock != null)
                carMover.carSpawnClock.remove();

            car.remove();
            car = null;
            carMover = null;
        }
    }

    String loadFromFile(String fileName) {
        FileHandle handler = Gdx.files.internal(fileName);
        // Reads an internal asset and parses it exactly as loadFromText does.
        return loadFromText(handler.readString());
    }

    String loadFromText(String mapDescription) {
        // Carriage returns are stripped so CRLF files parse the same. The first line is returned
        // untouched; the remaining lines are the grid.
        String[] lines = mapDescription.replaceAll("[\r]", "").split("\n");
        String additionalInformation = lines[0];
        String[] level = new String[lines.length - 1];
        System.arraycopy(lines, 1, level, 0, lines.length - 1);

        int levelHeight = level.length;
        // Each cell takes two characters, a type code and a rotation digit, so width is half the
        // first row's length. Example: row "3142" gives a road turned once and a turn piece turned
        // twice.
        int levelWidth = level[0].length() / 2;

        clearLevel(levelHeight, levelWidth);

        for (int y = 0; y < levelHeight + 2; y++)
            for (int x = 0; x < levelWidth + 2; x++) {
                // The last row and column get side grass, the first row and column get fixed
                // grass, and described cells fill indices 1 to the level size.
                if (y == levelHeight + 1 || x == levelWidth + 1)
                    tiles[y][x] = new TileSideGrass(this, graphicsSettingId);
                else if (y == 0 || x == 0) {
                    tiles[y][x] = new TileGrass(this, graphicsSettingId);
                    tiles[y][x].movable = false;
                } else {
                    char tileIndex = level[y - 1].charAt((x - 1) * 2);
                    // Subtracting '0' turns the digit into the number of rotateOneTime calls
                    // below.
                    int tileRotation = level[y - 1].charAt((x - 1) * 2 + 1) - '0';
                    tiles[y][x] = createTileByMapIndex(tileIndex);

                    for (int j = 0; j < tileRotation; j++)
                        tiles[y][x].rotateOneTime();
                }

                Vector2 position = tileToGroup(new Vector2(x, y));
                // Each bedrock actor is added before the tile of the same cell and placed 5 units
                // higher in y.
                if (spawnBadrock) {
                    badrockLevel[y][x] = new TileBadrock(this, graphicsSettingId);
                    badrockLevel[y][x].setPosition(position.x, position.y + 5);
                    addActor(badrockLevel[y][x]);
                }
                tiles[y][x].setPosition(position.x, position.y);
                addActor(tiles[y][x]);
            }

        // Sizing and decorating come last because both read the filled grid.
        autoSetSize();
        decorateMap();
        return additionalInformation;
    }

    /**
     * Looks only at grid tiles; decorations in `decors` and bedrock are not checked.
     */
    boolean isAllAnimationsOver() {
        boolean result = true;
        outerLoop:
        for (Tile[] row : tiles)
            for (Tile tile : row)
                if (tile.isAnimated()) {
                    result = false;
                    break outerLoop;
                }
        return result;
    }

    /**
     * Maps a level character to a tile class; any other character yields null.
     */
    private Tile createTileByMapIndex(char mapIndex) {
        Tile tile;
        switch (mapIndex) {
            case '-':
                tile = new TileEmpty(this, graphicsSettingId);
                break;
            case '0':
                tile = new TileSideGrass(this, graphicsSettingId);
                break;
            case '1':
                tile = new TileGrass(this, graphicsSettingId);
                break;
            case '2':
                tile = new TileTunnel(this, graphicsSettingId);
                break;
            case '3':
                tile = new TileRoad(this, graphicsSettingId);
                break;
            case '4':
                tile = new TileTurn(this, graphicsSettingId);
                break;
            case '5':
                tile = new TileTCross(this, graphicsSettingId);
                break;
            case '6':
                tile = new TileCross(this, graphicsSettingId);
                break;
            case '7':
                tile = new TileWaterRoad(this, graphicsSettingId);
                break;
            case '8':
                tile = new TileWaterTurn(this, graphicsSettingId);
                break;
            case '9':
                tile = new TileWaterRoadCross(this, graphicsSettingId);
                break;
            case 'q':
                tile = new TileWaterTunnel(this, graphicsSettingId);
                break;
            case 'w':
                tile = new TileWaterCross(this, graphicsSettingId);
                break;
            case 'e':
                tile = new TileWaterTCross(this, graphicsSettingId);
                break;
            default:
                tile = null;
        }

        return tile;
    }

    private void autoSetSize() {
        // Example: a 5-row, 6-column grid gives sumSides 11, so the group measures 4.5 tile widths
        // by 4.5 tile heights.
        float sumSides = tiles.length + tiles[0].length;
        setSize((sumSides - 2) / 2 * MainGame.tileWidth, (sumSides - 2) / 2 * MainGame.tileHeight);
    }

    float getLeftSide() {
        // Horizontal extents of the projected grid: since y steps move left and x steps move
        // right, the leftmost point comes from the row count and the rightmost from the column
        // count.
        return -(tiles.length - 1) * MainGame.tileWidth / 2;
    }

    float getRightSide() {
        return (tiles[0].length - 1) * MainGame.tileWidth / 2;
    }

    boolean isEverythingConnected() {
        // Stops one short of the last row and column so every checked cell has an east and a south
        // neighbour inside the grid.
        for (int y = 0; y < tiles.length - 1; y++)
            for (int x = 0; x < tiles[y].length - 1; x++)
                if (!isTileConnectedWithNeighbours(new Vector2(x, y)))
                    return false;
        return true;
    }

    private boolean isTileConnectedWithNeighbours(Vector2 tileCoordinates) {
        Tile currentTile = getTile(tileCoordinates);
        Tile dir0Tile = getTile(tileCoordinates.cpy().add(1, 0));
        Tile dir1Tile = getTile(tileCoordinates.cpy().add(0, 1));

        // Side 0 faces +x and must equal that neighbour's side 2; side 1 faces +y and must equal
        // its side 3. Equal path types on facing sides count as connected.
        return currentTile.possiblePaths[0] == dir0Tile.possiblePaths[2] &&
                currentTile.possiblePaths[1] == dir1Tile.possiblePaths[3];
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The counter times only this group's draw and ticks once per frame.
        drawCounter.start();
        super.draw(batch, parentAlpha);
        drawCounter.stop();
        drawCounter.tick();
    }
}
