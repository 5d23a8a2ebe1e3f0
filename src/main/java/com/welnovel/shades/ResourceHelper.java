/*
 * Queues the game's fonts, textures, sounds, music and texture atlas on a libGDX AssetManager in
 * two batches, then copies the loaded assets into public fields once loading is done.
 * LoadStartupResources queues a small first batch and LoadAllResources queues the rest.
 * GrabResources should only run after the manager has finished both, because AssetManager.get
 * throws for assets that are not loaded and GrabGui reads the startup font. GrabResources also
 * compiles two shaders and cuts sprite sheets into animation frames. act advances a shared clock
 * that callers can feed to those shaders.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Every public field stays null until GrabResources fills it, so screens must not read them before
 * that call.
 */
public class ResourceHelper {

    // Font
    public BitmapFont font;
    /**
     * font comes from the startup batch and font2 from the full batch; both are read in GrabGui.
     */
    public BitmapFont font2;

    // Sounds
    public Sound click;
    public Sound blockRotate;
    public Sound levelComplete;
    public Sound starGained;
    public Sound worldOpened;

    // Music
    public Music[] worldMusic;

    // Tiles
    public TextureRegion[] grass;
    public TextureRegion[] cross;
    /**
     * turn, road, Tcross and tunnel are indexed [i][j] and filled from atlas regions named prefix
     * + i + "-" + j, with two rows each.
     */
    public TextureRegion[][] turn;
    public TextureRegion[][] road;
    public TextureRegion[][] Tcross;
    public TextureRegion[][] tunnel;
    public TextureRegion shop;
    public TextureRegion millBase;
    public TextureRegion[] tileBase;
    public TextureRegion[] millBlade;
    public TextureRegion[][] decor;
    public TextureRegion[] sideGrass;
    /**
     * Indexed [graphics setting][car][frame]: 2 settings, 3 cars each and 100 frames per car, all
     * filled in GrabResources.
     */
    public TextureRegion[][][] car;

    // Blocks #1
    public TextureRegion[] waterRoad;
    public TextureRegion waterCross;
    public TextureRegion[] waterTurn;
    public TextureRegion[] waterRoadCross;
    public TextureRegion[] waterTCross;
    public TextureRegion[] waterTunnel;
    public TextureRegion badrock;

    // UI
    public ShaderProgram starShader;
    public ShaderProgram grayscaleShader;
    /**
     * Seconds summed from every act call since construction; nothing here resets it.
     */
    public float ShaderTime = 0;

    private TextureRegion pixel;

    public TextureRegion logo;
    public TextureRegion hudGame;
    public TextureRegion hudShop;
    public TextureRegion menuHud;
    public TextureRegion settingsHud;
    public TextureRegion shopHud;
    public TextureRegion starsHud;
    public TextureRegion star;
    public TextureRegion starSmall;

    public TextureRegion musicOn;
    public TextureRegion musicOff;
    public TextureRegion soundOn;
    public TextureRegion soundOff;

    public TextureRegion carIcon;
    public TextureRegion oxfIcon;

    public TextureRegion[] carStand;
    public TextureRegion carStandTop;
    public TextureRegion skipButton;
    public TextureRegion buttonWide;
    public TextureRegion[] buttonWorld;
    public TextureRegion menuButton;
    public TextureRegion settingsButton;
    public TextureRegion dialog;
    public TextureRegion showVideoButton;
    public TextureRegion levelSelectButton;
    public TextureRegion levelSelectButtonGreen;
    public TextureRegion levelSelectButtonGray;

    public TextureRegion directionCW;
    public TextureRegion directionCCW;
    public TextureRegion clockBackground;

    // Assets
    private final TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
    /**
     * Each texture and font load shares these two parameter objects, so any change to them affects
     * every asset queued with them.
     */
    private final BitmapFontLoader.BitmapFontParameter bitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();

    // Graphical settings count
    private final int graphicalSettingsCount = 2;

    public ResourceHelper()
    {
        // Setup texture parameter
        textureParameter.minFilter = Texture.TextureFilter.Linear;
        // Linear filtering for both shrinking and enlarging smooths sprites that are drawn at
        // other than their native size.
        textureParameter.magFilter = Texture.TextureFilter.Linear;

        bitmapFontParameter.minFilter = Texture.TextureFilter.Linear;
        bitmapFontParameter.magFilter = Texture.TextureFilter.Linear;
    }

    public void act(float delta)
    {
        // The caller decides the units, which are normally the frame delta in seconds.
        this.ShaderTime += delta;
    }

    public void LoadStartupResources(AssetManager assetManager) {
        // This batch must also be loaded before GrabResources, because GrabGui fetches "1.fnt"
        // from the manager.
        assetManager.load("1.fnt", BitmapFont.class, bitmapFontParameter);
        assetManager.load("loadHud.png", Texture.class, textureParameter);
    }

    public void LoadAllResources(AssetManager assetManager) {
        // Queuing only adds requests; nothing is usable until the manager's update or
        // finishLoading has completed them.
        assetManager.load("2.fnt", BitmapFont.class, bitmapFontParameter);
        assetManager.load("star.png", Texture.class, textureParameter);

        // Sounds
        assetManager.load("click.ogg", Sound.class);
        assetManager.load("blockRotate.wav", Sound.class);
        assetManager.load("levelComplete.wav", Sound.class);
        assetManager.load("starGained.wav", Sound.class);
        assetManager.load("worldOpened.wav", Sound.class);

        // Music
        for (int i = 0; i < 2; i++) {
            // Queues music0.mp3 and music1.mp3; the count of 2 must match the size of worldMusic
            // in GrabSounds, or get will ask for an asset that was never queued.
            assetManager.load("music" + i + ".mp3", Music.class);
        }

        // Gameplay + UI
        assetManager.load("pack/output/shadesAssets.pack", TextureAtlas.class);
    }

    /**
     * Precondition: both load methods were called and the manager has finished loading. Otherwise
     * the first get call throws.
     */
    public void GrabResources(AssetManager assetManager)
    {
        // The shaders are built straight from internal files, not through the manager, so they
        // compile on this call on the current thread.
        LoadShaders();

        // Get gameplay resources
        TextureAtlas packAtlas = assetManager.get("pack/output/shadesAssets.pack", TextureAtlas.class);
        // TextureAtlas.findRegion returns null for an unknown name, so a misspelled region leaves
        // a null slot without any error here.
        GrabMillBlade(packAtlas);
        GrabTiles(packAtlas);
        GrabGui(assetManager, packAtlas);
        GrabSounds(assetManager);

        // Built here so that GrabCar can write into car[i][j] without allocating the outer levels
        // itself.
        car = new TextureRegion[graphicalSettingsCount][][];
        for (int i = 0; i < graphicalSettingsCount; i++) {
            car[i] = new TextureRegion[3][];
            for (int j = 0; j < car[i].length; j++) {
                // Passes the setting and car index, which GrabCar joins into the region name "car"
                // + i + "-" + j.
                GrabCar(packAtlas, i, j);
            }
        }

        carStandTop = packAtlas.findRegion("carStandTop");
        carStand = new TextureRegion[graphicalSettingsCount];
        for (int i = 0; i < carStand.length; i++) {
            // Reads regions carStand0 and carStand1, one for each graphics setting.
            carStand[i] = packAtlas.findRegion("carStand" + i);
        }

    }

    /**
     * Each car region is a sheet of 240x135 frames laid out 7 per row, so 100 frames need 15 rows,
     * a 1680x2025 region. The last row holds only frames 98 and 99.
     */
    private void GrabCar(TextureAtlas packAtlas, int graphics, int i) {
        // Get car sprite sheet region
        TextureRegion carTexture = packAtlas.findRegion("car" + graphics + "-" + i);

        // Populate car animation array
        car[graphics][i] = new TextureRegion[100];
        // Example: k = 15 gives x = 15 % 7 * 240 = 240 and y = 15 / 7 * 135 = 270, the second
        // column of the third row.
        for (int k = 0; k < car[graphics][i].length; k++) {
            // Calculate position in spritesheet
            int x = k % 7 * 240;
            int y = k / 7 * 135;
            // Grab animation frame
            car[graphics][i][k] = new TextureRegion(carTexture, x, y, 240, 135);
        }
    }

    /**
     * Cuts the blade sheet into 20 frames of 480x270, laid out 4 per row in 5 rows, which needs a
     * 1920x1350 region.
     */
    private void GrabMillBlade(TextureAtlas packAtlas) {
        // Get mill blade region
        TextureRegion bladeSheet = packAtlas.findRegion("millBlade");

        // Populate mill blade animation array
        millBlade = new TextureRegion[20];
        // Example: i = 6 gives x = 6 % 4 * 480 = 960 and y = 6 / 4 * 270 = 270, the third frame of
        // the second row.
        for (int i = 0; i < millBlade.length; i++) {
            // Calculate position in mill blade
            int x = i % 4 * 480;
            int y = i / 4 * 270;
            // Grab animation frame
            millBlade[i] = new TextureRegion(bladeSheet, x, y, 480, 270);
        }
    }

    /**
     * Both programs reuse the same vertex shader and differ only in their fragment shader.
     */
    private void LoadShaders()
    {
        starShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragStar.frag"));
        grayscaleShader = new ShaderProgram(Gdx.files.internal("vert.vert"), Gdx.files.internal("fragGrayscale.frag"));
    }

    /**
     * Fills every tile field from the atlas by building each region name from a prefix and the
     * array indexes.
     */
    private void GrabTiles(TextureAtlas packAtlas) {
        // Tiles
        grass = new TextureRegion[2];
        for (int i = 0; i < grass.length; i++) {
            grass[i] = packAtlas.findRegion("grass" + i);
        }
        cross = new TextureRegion[2];
        for (int i = 0; i < cross.length; i++) {
            cross[i] = packAtlas.findRegion("cross" + i);
        }
        road = new TextureRegion[2][];
        for (int i = 0; i < road.length; i++) {
            road[i] = new TextureRegion[2];
            for (int j = 0; j < road[i].length; j++) {
                road[i][j] = packAtlas.findRegion("road" + i + "-" + j);
            }
        }
        Tcross = new TextureRegion[2][];
        for (int i = 0; i < Tcross.length; i++) {
            Tcross[i] = new TextureRegion[4];
            for (int j = 0; j < Tcross[i].length; j++) {
                Tcross[i][j] = packAtlas.findRegion("Tcross" + i + "-" + j);
            }
        }
        turn = new TextureRegion[2][];
        for (int i = 0; i < turn.length; i++) {
            turn[i] = new TextureRegion[4];
            for (int j = 0; j < turn[i].length; j++) {
                turn[i][j] = packAtlas.findRegion("turn" + i + "-" + j);
            }
        }
        tunnel = new TextureRegion[2][4];
        for (int i = 0; i < tunnel.length; i++) {
            tunnel[i] = new TextureRegion[4];
            for (int j = 0; j < tunnel[i].length; j++) {
                // The atlas regions use the prefix "tonnel", so renaming that string would require
                // renaming the regions in the pack.
                tunnel[i][j] = packAtlas.findRegion("tonnel" + i + "-" + j);
            }
        }
        decor = new TextureRegion[2][];
        // Both decor rows hold 5 regions, decor0-0 to decor1-4.
        decor[0] = new TextureRegion[5];
        decor[1] = new TextureRegion[5];
        for (int i = 0; i < decor.length; i++) {
            for (int j = 0; j < decor[i].length; j++) {
                decor[i][j] = packAtlas.findRegion("decor" + i + "-" + j);
            }
        }
        sideGrass = new TextureRegion[2];
        for (int i = 0; i < sideGrass.length; i++) {
            sideGrass[i] = packAtlas.findRegion("sideGrass" + i);
        }
        tileBase = new TextureRegion[2];
        for (int i = 0; i < tileBase.length; i++) {
            tileBase[i] = packAtlas.findRegion("tileBase" + i);
        }
        shop = packAtlas.findRegion("shop");
        millBase = packAtlas.findRegion("millBase");

        // Water tiles have one graphics setting; the region names follow the tile files.
        waterRoad = new TextureRegion[2];
        for (int i = 0; i < waterRoad.length; i++) {
            waterRoad[i] = packAtlas.findRegion("waterRoad" + i);
        }
        waterRoadCross = new TextureRegion[2];
        for (int i = 0; i < waterRoadCross.length; i++) {
            waterRoadCross[i] = packAtlas.findRegion("waterRoadCross" + i);
        }
        waterTurn = new TextureRegion[4];
        waterTunnel = new TextureRegion[4];
        waterTCross = new TextureRegion[4];
        // One loop fills three 4-entry arrays. Note that the third uses the region prefix
        // "waterTcross" with a lowercase c, unlike the field name.
        for (int i = 0; i < 4; i++) {
            waterTurn[i] = packAtlas.findRegion("waterTurn" + i);
            waterTunnel[i] = packAtlas.findRegion("waterTunnel" + i);
            waterTCross[i] = packAtlas.findRegion("waterTcross" + i);
        }
        waterCross = packAtlas.findRegion("waterCross");
        badrock = packAtlas.findRegion("badrock");
    }

    /**
     * Reads the two fonts and the star texture from the manager and takes every other GUI image
     * from the atlas.
     */
    private void GrabGui(AssetManager assetManager, TextureAtlas packAtlas) {
        // The target type comes from the field, so the asset at this path must have been loaded as
        // a BitmapFont, or a cast exception follows.
        font = assetManager.get("1.fnt");
        font2 = assetManager.get("2.fnt");
        pixel = packAtlas.findRegion("pixel");

        hudGame = packAtlas.findRegion("hudGame");
        hudShop = packAtlas.findRegion("hudShop");

        logo = packAtlas.findRegion("logo");
        menuHud = packAtlas.findRegion("menuHud");
        starsHud = packAtlas.findRegion("starsHud");
        // star is the only GUI image taken from its own texture rather than from the atlas; it
        // wraps the whole of star.png.
        star = new TextureRegion(assetManager.<Texture>get("star.png"));
        starSmall = packAtlas.findRegion("starSmall");

        carIcon = packAtlas.findRegion("carIcon");
        oxfIcon = packAtlas.findRegion("oxfIcon");

        buttonWide = packAtlas.findRegion("buttonWide");
        showVideoButton = packAtlas.findRegion("showVideoButton");
        levelSelectButton = packAtlas.findRegion("levelSelectButton");
        levelSelectButtonGreen = packAtlas.findRegion("levelSelectButtonGreen");
        levelSelectButtonGray = packAtlas.findRegion("levelSelectButtonGray");

        dialog = packAtlas.findRegion("dialog");

        settingsHud = packAtlas.findRegion("settingsHud");
        shopHud = packAtlas.findRegion("shopHud");

        soundOff = packAtlas.findRegion("soundOff");
        soundOn = packAtlas.findRegion("soundOn");

        musicOff = packAtlas.findRegion("musicOff");
        musicOn = packAtlas.findRegion("musicOn");

        menuButton = packAtlas.findRegion("menuButton");
        settingsButton = packAtlas.findRegion("settingsButton");
        skipButton = packAtlas.findRegion("skipButton");

        directionCW = packAtlas.findRegion("directionCW");
        directionCCW = packAtlas.findRegion("directionCCW");
        clockBackground = packAtlas.findRegion("clockBackground");

        // Get world button regions
        buttonWorld = new TextureRegion[8];
        for (int i = 0; i < buttonWorld.length; i++) {
            // Region names run from buttonWorld1 to buttonWorld8, so array index i holds world i +
            // 1.
            buttonWorld[i] = packAtlas.findRegion("buttonWorld" + (i + 1));
        }
    }

    /**
     * Fetches the five sound effects and the world music, which must all have been queued by
     * LoadAllResources.
     */
    private void GrabSounds(AssetManager assetManager)
    {
        // Get sound
        click = assetManager.get("click.ogg");
        blockRotate = assetManager.get("blockRotate.wav");
        levelComplete = assetManager.get("levelComplete.wav");
        starGained = assetManager.get("starGained.wav");
        worldOpened = assetManager.get("worldOpened.wav");

        // The size must stay equal to the loop count in LoadAllResources, because each entry is
        // fetched by the same music + i + ".mp3" name.
        worldMusic = new Music[2];
        for (int i = 0; i < worldMusic.length; i++) {
            worldMusic[i] = assetManager.get("music" + i + ".mp3");
        }
    }

}
