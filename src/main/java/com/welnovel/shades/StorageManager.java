package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Base64Coder;
import com.welnovel.shades.Menu.LevelState;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Static access to the single "Prefs" preferences store. Every setter flushes right away, so each
 * change is persisted on its own.
 */
public class StorageManager 
{
	// Stars
	private static final int salt = 0b01011100001011011111000011011011;
	/**
	 * The value -1 means the balance has not been read from storage in this process yet.
	 */
	private static int stars = -1;

	/*
	 * GENERAL
	 */
	
	/**
	 * Gets the unique id, creating and storing a new one if none exists yet
	 * @return Unique ID
	 */
	public static String getUniqueId() {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
        String uniqueId;
		// The key is spelled "uniqeId". Renaming it would make existing installs generate and
		// store a new ID.
		if (prefs.contains("uniqeId")) {
			uniqueId = prefs.getString("uniqeId");
        } else {
			// Get new guid
			uniqueId = UUID.randomUUID().toString();
			prefs.putString("uniqeId", uniqueId);
        	prefs.flush();
        }
        
		return uniqueId;
	}
	
	/*
	 * WORLDS AND LEVELS
	 */
	
	/**
	 * Gets the state of the level; the first level is always at least available
	 * @param world World to check
	 * @param level Level to check
	 * @return State of the level
	 */
	public static LevelState getLevelState(String world, int level) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		
		// Get level state
        int state = prefs.getInteger(world + "-" + level, 0);
        
        prefs.flush();
        // If the first level is still locked..
        if (state == 0 && level == 1) {
        	// Return unlocked state
        	return LevelState.Available;
        }
        
        // Return corresponding level state
        switch (state) {
        case 1:
        	return LevelState.Available;
        case 2:
        	return LevelState.Completed;
        case 3:
        	return LevelState.CompletedWithBonus;
		default:
			return LevelState.Locked;
        }
	}
	
	/**
	 * Sets the state of the level
	 * @param world World of level to set
	 * @param level Level to set
	 * @param state State of level
	 */
	public static void setLevelState(String world, int level, LevelState state) {
		// Convert state to int value
		int val = 0;
		// Locked keeps the default of 0. A null state throws here before anything is written.
		switch (state) {
		case Available:
			val = 1;
			break;
		case Completed:
			val = 2;
			break;
		case CompletedWithBonus:
			val = 3;
			break;
		}

		// Set level state
		Preferences prefs = Gdx.app.getPreferences("Prefs");
    	prefs.putInteger(world + "-" + level, val);
    	prefs.flush();
	}
	
	public static boolean isWorldUnlocked(String world) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		boolean unlocked = prefs.getBoolean(world + "Unlocked", false);
        prefs.flush();
        return unlocked;
	}
	
	public static void unlockWorld(String world) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putBoolean(world + "Unlocked", true);
		prefs.flush();
	}
	
	public static boolean isCarUnlocked(int graphics, int car) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		boolean unlocked = prefs.getBoolean("car" + graphics + "-" + car + "Unlocked", false);
        prefs.flush();
        return unlocked;
	}
	
	public static void unlockCar(int graphics, int car) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putBoolean("car" + graphics + "-" + car + "Unlocked", true);
		prefs.flush();
	}
	
	public static int getActiveCarId(int graphics) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		int carId = prefs.getInteger("activeCar" + graphics, -1);
		prefs.flush();
        return carId;
	}
	
	public static void setActiveCarId(int graphics, int carId) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putInteger("activeCar" + graphics, carId);
		prefs.flush();
	}
	
	/**
	 * Negative amounts spend stars. The balance is loaded first so the check uses the stored
	 * value. A spend that would go below zero returns false and changes nothing.
	 */
	public static boolean addStars(int amount) {
		// Get stars
		StorageManager.getStars();

		// Never let the balance drop below zero
		if (StorageManager.stars + amount < 0) {
			return false;
		}
		StorageManager.stars += amount;
		
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		// Written in encoded form, so getStars must decode it and a plain integer under this key
		// would not read back.
		prefs.putString("Stars", encodeValue(StorageManager.stars));
		prefs.flush();
		return true;
	}
	
	/**
	 * Reads storage once per process and then serves the cached value, so later changes to "Prefs"
	 * made outside addStars are not seen.
	 */
	public static int getStars() {
		// If stars are not initialized..
		if (stars == -1) {
			Preferences prefs = Gdx.app.getPreferences("Prefs");
			if (prefs.contains("Stars")) {
				stars = decodeValue(prefs.getString("Stars"));
			} else {
				stars = 0;
			}
			prefs.flush();
		}
		
		// Return stars
		return stars;
	}
	
	public static String getLastDailyLevel(String world) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		String date = prefs.getString("lastDailyLevel-" + world, "-");
        prefs.flush();
        return date;
	}
	
	public static void setLastDailyLevel(String world, String date) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putString("lastDailyLevel-" + world, date);
		prefs.flush();
	}
	
	/*
	 * MENU
	 */
	
	public static Vector2 getLastMenuPosition(int x, int y) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		x = prefs.getInteger("lastMenuX", x);
		y = prefs.getInteger("lastMenuY", y);
        prefs.flush();
        return new Vector2(x, y);
	}
	
	public static void setLastMenuPosition(int x, int y) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putInteger("lastMenuX", x);
		prefs.putInteger("lastMenuY", y);
		prefs.flush();
	}
	
	public static Vector2 getLastShopPosition(int x, int y) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		x = prefs.getInteger("lastShopX", x);
		y = prefs.getInteger("lastShopY", y);
        prefs.flush();
        return new Vector2(x, y);
	}
	
	public static void setLastShopPosition(int x, int y) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putInteger("lastShopX", x);
		prefs.putInteger("lastShopY", y);
		prefs.flush();
	}
	
	
	/*
	 * SETTINGS
	 */
	
	public static float getSoundVolume() {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
        boolean isSoundEnabled = prefs.getBoolean("isSoundEnabled", true);
	    prefs.flush();
	    
	    // Sound is either off or a fixed 0.68. Only the on or off flag is stored.
	    return isSoundEnabled ? 0.68f : 0;
	}
	
	public static void setSoundEnabled(boolean isEnabled) {
        Preferences prefs = Gdx.app.getPreferences("Prefs");
        prefs.putBoolean("isSoundEnabled", isEnabled);
        prefs.flush();
	}
	
	public static float getMusicVolume() {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
        boolean isMusicEnabled = prefs.getBoolean("isMusicEnabled", true);
	    prefs.flush();
	    
	    // Music is either off or a fixed 0.45.
	    return isMusicEnabled ? 0.45f : 0;
	}
	
	public static void setMusicEnabled(boolean isEnabled) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
        prefs.putBoolean("isMusicEnabled", isEnabled);
        prefs.flush();
	}
	
	public static int getLastMusicId() {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		int musicId = prefs.getInteger("musicId", 0);
	    prefs.flush();
	    
	    return musicId;
	}
	
	public static void setLastMusicId(int id) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
        prefs.putInteger("musicId", id);
        prefs.flush();
	}
	
	public static boolean isControlReversed() {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		boolean result = prefs.getBoolean("isControlReversed", false);
	    prefs.flush();
		return result;
	}
	
	public static void setControlReversed(boolean isReversed) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putBoolean("isControlReversed", isReversed);
        prefs.flush();
	}
	
	/*
	 * ADS
	 */
	
	public static boolean isMyAdShowed() {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		boolean result = prefs.getBoolean("isMyAdShowed", false);
	    prefs.flush();
		return result;
	}
	
	public static void setMyAdShowed(boolean show) {
		Preferences prefs = Gdx.app.getPreferences("Prefs");
		prefs.putBoolean("isMyAdShowed", show);
        prefs.flush();
	}
	
	/*
	 * PARSING
	 */
	
	/**
	 * Obfuscates value by XOR with the salt and Base64 encoding
	 * @param value Value to encode
	 * @return Encoded value
	 */
	private static String encodeValue(int value) {
		// Create byte buffer and insert bytes
		byte[] bytes = ByteBuffer.allocate(4).putInt(value ^ salt).array();
		return new String(Base64Coder.encode(bytes));
	}
	
	/**
	 * Decodes value from encoded
	 * @param encodedValue Encoded value
	 * @return Original value
	 */
	private static int decodeValue(String encodedValue) {
		// XOR with the same salt undoes encodeValue. A malformed string makes the Base64 decode
		// throw, and fewer than 4 decoded bytes make getInt throw.
		return ByteBuffer.wrap(Base64Coder.decode(encodedValue)).getInt() ^ salt;
	}

}
