import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game's daily-level server, which cannot be had: run from the project folder as
 * `java stubs/LevelServer.java PORT`. It listens on 127.0.0.1 only and answers GET /WORLD.php for
 * the four worlds with daily levels: the first line is the day's id (yyyy-MM-dd), then the rows of
 * one of that world's level files, chosen by the date. Any other path gets 404. The game reaches it
 * through the JVM's http.proxyHost and http.proxyPort settings.
 */
public class LevelServer {
    private static final List<String> worlds = Arrays.asList("world1", "world3", "worldI", "worldIII");
    private static final int levelsInWorld = 50;

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", LevelServer::answer);
        server.start();
        System.out.println("Level server stand-in on 127.0.0.1:" + args[0]);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String world = path.startsWith("/") && path.endsWith(".php") ? path.substring(1, path.length() - 4) : "";
        int status = 404;
        byte[] body = new byte[0];
        if (exchange.getRequestMethod().equals("GET") && worlds.contains(world)) {
            LocalDate today = LocalDate.now();
            int level = (int) (today.toEpochDay() % levelsInWorld) + 1;
            List<String> lines = Files.readAllLines(Paths.get("src/main/resources/levels", world, level + ".txt"), StandardCharsets.UTF_8);
            // The level file's first line is its tip; the day's id takes its place.
            lines.set(0, today.toString());
            body = String.join("\n", lines).getBytes(StandardCharsets.UTF_8);
            status = 200;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
