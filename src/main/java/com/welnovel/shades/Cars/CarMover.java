/*
 * Moves one Car over the TileMap one tile at a time, after a countdown shown by a CarSpawnClock.
 * The map holds the current tile in parent.carTilePosition. Here progress, fromDirection and
 * moveDirection define the path across that tile, and act turns them into a screen position and a
 * sprite frame. spawnCar sets the first path. When progress reaches 1, moveToNextTile steps onto
 * the neighbour, crashes the car or sends it through a tunnel. checkNextTileTunnel, also run by
 * updateMap, decides whether the car fades before the next tile.
 */
package com.welnovel.shades.Cars;

import com.badlogic.gdx.math.Vector2;
import com.welnovel.shades.MainGame;
import com.welnovel.shades.ResourceHelper;
import com.welnovel.shades.StorageManager;
import com.welnovel.shades.TileMap;
import com.welnovel.shades.Tiles.PathType;
import com.welnovel.shades.Tiles.Tile;
import com.welnovel.shades.Tiles.TileCross;
import com.welnovel.shades.Tiles.TileTCross;
import com.welnovel.shades.Tiles.TileTunnel;

import java.util.ArrayList;
import java.util.List;

public class CarMover {

    /**
     * Share of the current tile already driven; 0.5 is the tile centre, and any excess over 1
     * carries into the next tile.
     */
    private float progress;
    /**
     * Edge the car entered by, in the order of directionToOffset: 0 is the +x side, 1 is +y, 2 is
     * -x and 3 is -y.
     */
    private int fromDirection = 0;
    private float timeToStartDriving = 3;
    /**
     * Set after a tunnel jump so the car fades in over the first half of the next tile.
     */
    private boolean isAppearing = false;
    private CarMoveDirection moveDirection = CarMoveDirection.Left;
    private boolean isNextTileTunnel = false;

    private Car car;
    private TileMap parent;

    public CarStatus status = CarStatus.Waiting;
    public CarSpawnClock carSpawnClock;

    public CarMover(Car car, TileMap parent, float timeToStartDriving, ResourceHelper resourceHelper) {
        this.car = car;
        this.parent = parent;
        this.timeToStartDriving = timeToStartDriving;
        carSpawnClock = new CarSpawnClock(resourceHelper);
        setClockText();
        parent.addActor(carSpawnClock);
    }

    private void setClockText() {
        carSpawnClock.setPosition(car.getX(), car.getY() + 80);
        // Shows the whole part of the remaining time plus one as two digits: 2.4 gives 3.4, cut to
        // 3, so "00:03", while 9.5 gives "00:10".
        carSpawnClock.text = "00:" + (timeToStartDriving + 1 < 10 ? "0" : "") + (int) (timeToStartDriving + 1);
    }

    /**
     * Left adds 1, Right adds 3 and Forward adds 2 to the entry edge, modulo 4; e.g. entering by
     * edge 3 and turning Left leaves by edge 0.
     */
    private int getToDirection() {
        int toDirection;

        switch (moveDirection) {
            case Left:
                toDirection = (fromDirection + 1) % 4;
                break;
            case Right:
                toDirection = (fromDirection + 3) % 4;
                break;
            default:
                toDirection = (fromDirection + 2) % 4;
        }
        return toDirection;
    }

    /**
     * Returns false only on the frame progress reaches 1 and the car steps on or crashes. Returns
     * true otherwise, including while the pause dialog is open, when nothing changes.
     */
    public boolean act(float delta) {
        if (parent.parent.pauseDialog != null)
            return true;

        switch (status) {
            case Driving:
                progress += car.carSpeed * delta;
                if (progress >= 1) {
                    isAppearing = false;
                    moveToNextTile();
                    return false;
                }
                //Рассчитываем прозрачность для анимаций проезда тоннеля
                car.alpha = calculateCarAlpha();
                break;
            case Waiting:
                timeToStartDriving -= delta;
                if (timeToStartDriving <= 0) {
                    status = CarStatus.Driving;
                    carSpawnClock.remove();
                    carSpawnClock = null;
                } else setClockText();
                break;
        }

        //Позиционирование машины
        Vector2 carInTilePosition = calculateInTilePosition();
        Vector2 carScreenPosition = parent.tileToGroup(carInTilePosition.add(parent.carTilePosition));
        car.setPosition(carScreenPosition.x, carScreenPosition.y);

        return true;
    }

    public void updateMap() {
        checkNextTileTunnel();
    }

    /**
     * Fades out over the second half of a tile leading into a tunnel, where progress 0.75 gives
     * 0.5. Fades in over the first half after a tunnel jump, where 0.25 gives 0.5.
     */
    private float calculateCarAlpha() {
        float alpha = 1;
        if (isNextTileTunnel && progress > 0.5f) {
            alpha = (1 - progress) * 2;
        } else {
            if (isAppearing && progress < 0.5f)
                alpha = progress * 2;
        }
        return alpha;
    }

    /**
     * Returns the offset from the tile centre, from -0.5 to 0.5 per axis, and sets the frame.
     * Forward runs straight to the opposite edge. A turn follows a quarter circle of radius 0.5
     * around the corner between the entry and exit edges, e.g. entering by edge 0 and turning Left
     * goes from (0.5, 0) to (0, 0.5).
     */
    private Vector2 calculateInTilePosition() {
        Vector2 carInTilePosition = null;
        switch (moveDirection) {
            case Forward:
                switch (fromDirection) {
                    case 0:
                        carInTilePosition = new Vector2(-progress + .5f, 0);
                        break;
                    case 1:
                        carInTilePosition = new Vector2(0, -progress + .5f);
                        break;
                    case 2:
                        carInTilePosition = new Vector2(progress - .5f, 0);
                        break;
                    default:
                        carInTilePosition = new Vector2(0, progress - .5f);
                        break;
                }

                // Entry edges 0 to 3 give frames 75, 50, 25 and 0.
                car.rotation = (75 - fromDirection * 25) % 100;
                break;
            case Left:
            case Right:
                int rightOrLeft;
                if (moveDirection == CarMoveDirection.Right)
                    rightOrLeft = -1;
                else
                    rightOrLeft = 1;
                switch (fromDirection) {
                    case 0:
                        carInTilePosition = new Vector2((float) (-Math.sin(progress * Math.PI / 2) / 2 + 0.5),
                                rightOrLeft * (float) (-Math.cos(progress * Math.PI / 2) / 2 + .5));
                        break;
                    case 1:
                        carInTilePosition = new Vector2(rightOrLeft * (float) (Math.cos(progress * Math.PI / 2) / 2 - 0.5),
                                (float) (-Math.sin(progress * Math.PI / 2) / 2 + 0.5));
                        break;
                    case 2:
                        carInTilePosition = new Vector2((float) (Math.sin(progress * Math.PI / 2) / 2 - 0.5),
                                rightOrLeft * (float) (Math.cos(progress * Math.PI / 2) / 2 - .5f));
                        break;
                    default:
                        carInTilePosition = new Vector2(rightOrLeft * (float) (-Math.cos(progress * Math.PI / 2) / 2 + .5),
                                (float) (Math.sin(progress * Math.PI / 2) / 2 - 0.5));
                        break;
                }

                // A turn sweeps 25 frames across the tile, e.g. edge 0 turning Left at progress
                // 0.5 gives 87. A negative result wraps, so -25 becomes 75, which keeps frames
                // within 0 to 99 for progress from 0 to 1.
                car.rotation = (int) (75 + 25 * progress * rightOrLeft - fromDirection * 25) % 100;
                if (car.rotation < 0)
                    car.rotation = 100 + car.rotation;
                break;
        }
        return carInTilePosition;
    }

    private Vector2 directionToOffset(int direction) {
        Vector2 vector;
        switch (direction) {
            case 0:
                vector = new Vector2(1, 0);
                break;
            case 1:
                vector = new Vector2(0, 1);
                break;
            case 2:
                vector = new Vector2(-1, 0);
                break;
            default:
                vector = new Vector2(0, -1);
                break;
        }
        return vector;
    }

    //Проверка нужно ли скрыть машину из-за проезда тоннеля
    private void checkNextTileTunnel() {
        Vector2 nextTilePosition = directionToOffset(getToDirection()).add(parent.carTilePosition);
        Tile nextTile = parent.getTile(nextTilePosition);
        int nextFromDirection = (getToDirection() + 2) % 4;
        isNextTileTunnel = (nextTile != null && nextTile instanceof TileTunnel && nextTile.possiblePaths[nextFromDirection] == PathType.Road);
    }

    /**
     * Переезд на следующую плитку
     */
    private void moveToNextTile() {
        int toDirection = getToDirection();
        //Находим плитку на которую придется перемещаться
        Vector2 nextTileCoordinates = parent.carTilePosition.cpy();
        nextTileCoordinates.add(directionToOffset(toDirection));
        Tile nextTile = parent.getTile(nextTileCoordinates);
        if (nextTile == null) {
            status = CarStatus.Crashed;
            car.fadeOut();
            return;
        }

        //Устанавливаем направление с которого приехали
        int newFromDirection = (toDirection + 2) % 4;

        //Проверяем, нет ли разрушения на следующей плитке
        if (nextTile.possiblePaths[newFromDirection] != PathType.Road) {
            // The neighbour is entered by the edge opposite the exit, e.g. leaving by edge 0
            // enters by edge 2; if that edge has no road, the car crashes.
            status = CarStatus.Crashed;
            car.fadeOut();
            return;
        }

        boolean jumpOverNextTile = false;
        // Turns leading into a tunnel are tried only when nothing else is left; if even those
        // fail, the car jumps to a random tunnel.
        moveDirection = getRandomDirection(nextTileCoordinates, newFromDirection, false);
        //Когда попадаем в тоннель и не находим дальше дорогу, нужно выбрать другой тоннель на карте сквозь который проползем
        if (moveDirection == null) {
            moveDirection = getRandomDirection(nextTileCoordinates, newFromDirection, true);
            if (moveDirection == null) {
                if (parent.isThereAreTunnel()) {
                    do {
                        // The loop ends only when a random cell holds a TileTunnel, so it relies
                        // on parent.isThereAreTunnel() having found one; the same tunnel may be
                        // picked again.
                        nextTileCoordinates.set(MainGame.random.nextInt(parent.tiles[0].length), MainGame.random.nextInt(parent.tiles.length));
                        nextTile = parent.getTile(nextTileCoordinates);
                    }
                    while (!(nextTile instanceof TileTunnel));

                    // The car drives straight out through the tunnel's road edge, entering by the
                    // opposite edge. With several road edges the last match in the order 0 to 3
                    // wins, e.g. roads at 0 and 3 give entry edge 1.
                    if (nextTile.possiblePaths[0] == PathType.Road)
                        newFromDirection = 2;
                    if (nextTile.possiblePaths[1] == PathType.Road)
                        newFromDirection = 3;
                    if (nextTile.possiblePaths[2] == PathType.Road)
                        newFromDirection = 0;
                    if (nextTile.possiblePaths[3] == PathType.Road)
                        newFromDirection = 1;

                    moveDirection = CarMoveDirection.Forward;
                    isAppearing = true;
                    jumpOverNextTile = true;
                } else
                    moveDirection = CarMoveDirection.Forward;
            }
        }

        // fromDirection and the map position must be set before checkNextTileTunnel, which reads
        // them along with moveDirection.
        fromDirection = newFromDirection;

        parent.carTilePosition.set(nextTileCoordinates);

        checkNextTileTunnel();

        // After a jump, the car moves on past the tunnel tile in the same frame. Only the
        // innermost call lowers progress, so an overshoot such as 1.03 becomes 0.03 once.
        if (jumpOverNextTile)
            moveToNextTile();
        else
            progress--;
    }

    /**
     * Picks a random allowed turn from the given entry edge, or returns null when none is left.
     * Railway cars always go straight over a TileCross and never go straight on a TileTCross.
     * Unless driveToTunnels is true, exits whose neighbour is a tunnel are skipped. The tile's
     * paths are read without a null check.
     */
    private CarMoveDirection getRandomDirection(Vector2 tileCoordinates, int fromDirection, boolean driveToTunnels) {
        Tile currentTile = parent.getTile(tileCoordinates);

        CarMoveDirection direction;
        if (car.movementStyle == CarMovementStyle.Railway && currentTile instanceof TileCross)
            direction = CarMoveDirection.Forward;
        else {
            List<CarMoveDirection> possibleDirections = new ArrayList<CarMoveDirection>();

            //Слева
            if (currentTile.possiblePaths[(fromDirection + 1) % 4] == PathType.Road) {
                Tile nextTile = parent.getTile(tileCoordinates.cpy().add(directionToOffset((fromDirection + 1) % 4)));
                if (driveToTunnels || nextTile == null || !(nextTile instanceof TileTunnel))
                    possibleDirections.add(CarMoveDirection.Left);
            }

            //Прямо
            if (currentTile.possiblePaths[(fromDirection + 2) % 4] == PathType.Road) {
                Tile nextTile = parent.getTile(tileCoordinates.cpy().add(directionToOffset((fromDirection + 2) % 4)));
                if (driveToTunnels || nextTile == null || !(nextTile instanceof TileTunnel))
                    possibleDirections.add(CarMoveDirection.Forward);
            }

            //Справа
            if (currentTile.possiblePaths[(fromDirection + 3) % 4] == PathType.Road) {
                Tile nextTile = parent.getTile(tileCoordinates.cpy().add(directionToOffset((fromDirection + 3) % 4)));
                if (driveToTunnels || nextTile == null || !(nextTile instanceof TileTunnel))
                    possibleDirections.add(CarMoveDirection.Right);
            }

            //Т-образный переход
            if (car.movementStyle == CarMovementStyle.Railway && currentTile instanceof TileTCross) {
                possibleDirections.remove(CarMoveDirection.Forward);
            }

            direction = possibleDirections.isEmpty() ? null : possibleDirections.get(MainGame.random.nextInt(possibleDirections.size()));
        }
        return direction;
    }

    /**
     * Places the car at its tile's centre with a random road entry edge, or edge 0 if there is
     * none. It picks a random turn with tunnels allowed, using Forward when none fits. updateMap
     * then sets the tunnel fade flag.
     */
    public void spawnCar() {
        Tile currentTile = parent.getTile(parent.carTilePosition);

        //Ищем из каких направлений можно приехать (не необходимо, что с них можно уехать)
        List<Integer> possibleFromDirections = new ArrayList<Integer>();
        for (int i = 0; i < 4; i++) {
            if (currentTile.possiblePaths[i] == PathType.Road) {
                possibleFromDirections.add(i);
            }
        }

        //Выбираем из каких направлений приедем
        if (possibleFromDirections.isEmpty())
            fromDirection = 0;
        else
            fromDirection = possibleFromDirections.get(MainGame.random.nextInt(possibleFromDirections.size()));

        progress = .5f;
        moveDirection = getRandomDirection(parent.carTilePosition, fromDirection, true);
        if (moveDirection == null)
            moveDirection = CarMoveDirection.Forward;

        updateMap();
    }

    /**
     * Shifts the entry edge by one step: +1 when StorageManager reports reversed controls, -1
     * otherwise, wrapping 0 to 3. moveDirection is relative to the entry edge, so the planned turn
     * moves with it.
     */
    public void rotateOneTime() {
        if (StorageManager.isControlReversed())
            fromDirection = (fromDirection + 1) % 4;
        else
            fromDirection = fromDirection - 1;
        if (fromDirection < 0)
            fromDirection = fromDirection + 4;
    }

    private enum CarMoveDirection {Forward, Left, Right}
}
