/*
 * Tests the daily-level fetch against a local HTTP server that answers every path with the status
 * and body a test sets, reached through the proxy port. The update helper asks DailyLevelsManager
 * to refresh a world, then polls its state. One test follows that state through server answers, a
 * stored last id and a stopped server; the other checks that a daily pays its stars once per id.
 */
package com.welnovel.shades;

import com.sun.net.httpserver.HttpServer;
import com.welnovel.shades.Menu.LevelSelectScreen;
import com.welnovel.shades.Menu.LevelState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

/**
 * The daily-level address stays as the game names it; the JVM's proxy settings send the request to
 * a server on a free loopback port.
 */
public class DailyLevelTest extends GameTestBase {
    private HttpServer server;
    /**
     * Volatile, as the server's handler thread reads these while the test thread changes them
     * between updates.
     */
    private volatile int status = 200;
    private volatile String body = "";

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body sends length -1, which HttpServer takes as no body at all; a zero
            // would mean a chunked one.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The proxy host is already loopback from closeLevelServer, so this port alone points the
        // game's requests here.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Puts the proxy port back to the closed port 1 for the tests that follow.
        closeLevelServer();
    }

    static void update(String world, LevelState expected) throws InterruptedException {
        DailyLevelsManager.UpdateWorld(world);
        // The state may change after UpdateWorld returns, so this waits up to 100 polls of 50 ms,
        // about five seconds, before the final assert.
        for (int i = 0; i < 100 && DailyLevelsManager.getDailyLevelState(world) != expected; i++)
            Thread.sleep(50);
        assertEquals(expected, DailyLevelsManager.getDailyLevelState(world));
    }

    @Test
    public void theDailyStateFollowsTheServerAndTheLastCompletedId() throws Exception {
        body = "2026-12-01\n4043\n4142\r\n<div>hosting banner</div>";
        update("world3", LevelState.Available);
        // The stored content keeps only the first three lines; the CRLF and the line after it are
        // left out.
        assertEquals("2026-12-01\n4043\n4142", DailyLevelsManager.getDailyLevelContent("world3"));

        StorageManager.setLastDailyLevel("world3", "2026-12-01");
        update("world3", LevelState.Completed);

        status = 404;
        update("world3", LevelState.Locked);

        status = 200;
        body = "2026-12-02\n4043\n4142";
        update("world3", LevelState.Available);
        server.stop(0);
        update("world3", LevelState.Locked);
    }

    @Test
    public void aDailyPaysThreeStarsOncePerId() throws Exception {
        body = "2026-12-03\n4343\n4142";
        update("worldI", LevelState.Available);
        // Playing the same daily twice leaves the balance at 3: the second completion finds its id
        // already stored and pays nothing.
        for (int stars : new int[]{3, 3}) {
            GameScreen screen = new GameScreen(4, game);
            screen.stage = newStage();
            screen.startLevel();
            assertNull("no skip on a daily", screen.gui.floatingButton);
            GameScreenTest.tapTile(screen, 0, 0);
            GameScreenTest.finish(screen);
            assertEquals(stars, StorageManager.getStars());
            assertTrue(game.getScreen() instanceof LevelSelectScreen);
        }
        assertEquals("2026-12-03", StorageManager.getLastDailyLevel("worldI"));
        update("worldI", LevelState.Completed);
    }
}
