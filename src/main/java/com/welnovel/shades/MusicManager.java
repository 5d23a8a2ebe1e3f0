/*
 * Keeps one world track looping at a time at the stored music volume, and records the id of the
 * track that is playing.
 */
package com.welnovel.shades;

import com.badlogic.gdx.audio.Music;

public class MusicManager {

    private static Music currentMusic;

    public static void switchToMusic(int musicId, ResourceHelper res){
        Music newMusic = res.worldMusic[musicId];

        // Asking for the track that is already playing does nothing, so it is neither restarted
        // nor saved again.
        if(currentMusic == null || !currentMusic.equals(newMusic)) {
            if(currentMusic != null)
                currentMusic.stop();

            newMusic.setVolume(StorageManager.getMusicVolume());
            newMusic.setLooping(true);
            newMusic.play();

            currentMusic = newMusic;

            StorageManager.setLastMusicId(musicId);
        }
    }

    public static void volumeUpdated(){
        if(currentMusic != null)
            currentMusic.setVolume(StorageManager.getMusicVolume());
    }
}
