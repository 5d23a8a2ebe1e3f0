/*
 * Tracks a downloadable daily level for each world. UpdateWorld fetches it asynchronously over
 * HTTP, and the response callbacks fill two concurrent maps that the getters read. A world stays
 * Locked until a response arrives. A 200 response stores the cleaned text and marks the world
 * Completed or Available by comparing its first line with the last daily level saved by
 * StorageManager, while other statuses and failures set Locked. Only four world names take part.
 */
package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.welnovel.shades.Menu.LevelState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DailyLevelsManager {

    /**
     * Written from the HTTP response callback and read by the getters; concurrent maps let those
     * run on different threads.
     */
    private static Map<String, LevelState> levelStates = new ConcurrentHashMap<String, LevelState>();

    private static Map<String, String> levelContents = new ConcurrentHashMap<String, String>();

    //Get=======================
    public static LevelState getDailyLevelState(String world) {
        if (levelStates.containsKey(world))
            return levelStates.get(world);
        else return LevelState.Locked;
    }

    public static boolean isDailyExists(String world) {
        return world.equals("world1") || world.equals("world3") || world.equals("worldI") || world.equals("worldIII");
    }

    //Get=======================
    static String getDailyLevelContent(String world) {
        // Null until a 200 response for that world has arrived.
        return levelContents.get(world);
    }


    //Update & Hosting==================
    public static void UpdateWorld(final String world) {
        if (isDailyExists(world)) {
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
            Net.HttpRequest httpRequest = requestBuilder.newRequest().method(Net.HttpMethods.GET).url("http://levels.example/" + world + ".php").build();
            Gdx.net.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    if (httpResponse.getStatus().getStatusCode() == 200) {
                        String level = httpResponse.getResultAsString();
                        level = stripGarbageFromHosting(level);
                        // The first line identifies the day's level; e.g. a body "17\nrest" yields
                        // "17", which is compared below.
                        String nextDailyLevel = level.split("\n")[0];
                        // The content is stored first, so a world read as open always has it.
                        levelContents.put(world, level);
                        if (StorageManager.getLastDailyLevel(world).equals(nextDailyLevel))
                            levelStates.put(world, LevelState.Completed);
                        else {
                            levelStates.put(world, LevelState.Available);
                        }
                    } else {
                        levelStates.put(world, LevelState.Locked);
                    }
                }

                public void failed(Throwable t) {
                    levelStates.put(world, LevelState.Locked);
                }

                // A cancelled request leaves the world's state unchanged.
                public void cancelled() { }
            });
        }
    }

    /**
     * E.g. "abc\r\n<b>" becomes "abc": the text is cut at the first '<', then trailing CR and LF
     * characters are removed one at a time.
     */
    private static String stripGarbageFromHosting(String str){
        // cut everything from the first markup tag and trailing line breaks
        if(str.indexOf('<')>-1) str = str.substring(0, str.indexOf('<'));
        while(str.endsWith("\n") || str.endsWith("\r")) str = str.substring(0, str.length()-1);
        return str;
    }
}
