package com.welnovel.shades;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.welnovel.shades.Menu.IAdShower;
import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Random;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

/**
 * Runs the game's classes on a headless libGDX with no GL: blank 110x110 regions, mock sounds, a
 * stand-in stage that only holds its actors, and a MainGame that records the screen it is asked to
 * open instead of showing it.
 */
public abstract class GameTestBase {
    protected MainGame game;
    protected TestAds ads = new TestAds();

    /** No test reaches past this machine: the daily-level requests go to a closed loopback port. */
    protected static void closeLevelServer() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
    }

    @BeforeClass
    public static void startHeadless() {
        closeLevelServer();
        if (Gdx.app == null) {
            GdxNativesLoader.disableNativesLoading = true;
            new HeadlessApplication(new ApplicationAdapter() {});
        }
    }

    @Before
    public void newGame() throws Exception {
        Gdx.app.getPreferences("Prefs").clear();
        Gdx.app.getPreferences("Prefs").flush();
        setStars(0);
        MainGame.random = new Random(7);
        game = new MainGame(ads) {
            @Override
            public void setScreen(Screen screen) {
                this.screen = screen;
            }
        };
        fillResources(game.resourceHelper);
    }

    /** The star balance is cached once per process, so it is set by paying the difference. */
    protected static void setStars(int stars) {
        StorageManager.addStars(stars - StorageManager.getStars());
    }

    private static void fillResources(ResourceHelper res) throws IllegalAccessException {
        Sound sound = Gdx.audio.newSound(Gdx.files.internal("click.ogg"));
        for (Field field : ResourceHelper.class.getFields()) {
            Class<?> type = field.getType();
            if (type == TextureRegion.class)
                field.set(res, new BlankRegion());
            else if (type == TextureRegion[].class)
                field.set(res, regions(8));
            else if (type == TextureRegion[][].class)
                field.set(res, new TextureRegion[][]{regions(5), regions(5)});
            else if (type == TextureRegion[][][].class)
                field.set(res, new TextureRegion[][][]{{regions(100), regions(100), regions(100)}, {regions(100), regions(100), regions(100)}});
            else if (type == Sound.class)
                field.set(res, sound);
            else if (type == Music[].class)
                field.set(res, new Music[]{Gdx.audio.newMusic(Gdx.files.internal("music0.mp3")), Gdx.audio.newMusic(Gdx.files.internal("music1.mp3"))});
        }
    }

    private static TextureRegion[] regions(int count) {
        TextureRegion[] regions = new TextureRegion[count];
        for (int i = 0; i < count; i++)
            regions[i] = new BlankRegion();
        return regions;
    }

    /** A 1920x1080 stage that keeps its actors in a plain root group and draws nothing. */
    protected static Stage newStage() {
        final Group root = new Group();
        Stage stage = mock(Stage.class);
        when(stage.getWidth()).thenReturn(1920f);
        when(stage.getHeight()).thenReturn(1080f);
        when(stage.getRoot()).thenReturn(root);
        doAnswer(invocation -> {
            root.addActor(invocation.getArgument(0));
            return null;
        }).when(stage).addActor(any(Actor.class));
        return stage;
    }

    /** A screen's private field, to set as its show() would or to read. */
    protected static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The input listener that a screen's show() installs. */
    protected static InputProcessor inputListener(Object screen) throws Exception {
        Class<?> listener = Class.forName(screen.getClass().getName() + "$MyInputListener");
        Constructor<?> constructor = listener.getDeclaredConstructor(screen.getClass());
        constructor.setAccessible(true);
        return (InputProcessor) constructor.newInstance(screen);
    }

    private static class BlankRegion extends TextureRegion {
        @Override
        public int getRegionWidth() {
            return 110;
        }

        @Override
        public int getRegionHeight() {
            return 110;
        }
    }

    protected static class TestAds implements IAdShower {
        boolean adsAvailable = false;
        int pagesOpened = 0;

        @Override
        public void showFullScreenVideo(ICallback onComplete) {
            onComplete.action();
        }

        @Override
        public void openOtherGameGooglePlayPage() {
            pagesOpened++;
        }

        @Override
        public boolean isAdsAvailible() {
            return adsAvailable;
        }
    }
}
