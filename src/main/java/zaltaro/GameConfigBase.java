package zaltaro;

import axl.core.FileLocator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game's persistent key/value config (scores, unlocks, purchases), kept in libGDX Preferences
 * named after the project. Numbers, longs and strings go straight into the preferences, flags
 * live in boolMap; changes reach the storage on save().
 */
public class GameConfigBase {

	private static final String BOOL_PREFIX = "bool.";

	/**
	 * flags by key; read() fills it from the storage and save() writes it back
	 */
	public ObjectMap<String, Boolean> boolMap = new ObjectMap<String, Boolean>();

	private transient Preferences preferences;

	public GameConfigBase() {
	}

	/**
	 * Opens the project's preferences and loads the flags, then returns this config.
	 */
	public GameConfigBase read() {
		preferences = Gdx.app.getPreferences("axl." + (FileLocator.game != null ? FileLocator.game.projectID : "default"));
		boolMap.clear();
		for (String key : preferences.get().keySet()) {
			if (key.startsWith(BOOL_PREFIX)) {
				boolMap.put(key.substring(BOOL_PREFIX.length()), preferences.getBoolean(key));
			}
		}
		return this;
	}

	/**
	 * Writes the flags and flushes every pending change to the storage.
	 */
	public void save() {
		for (ObjectMap.Entry<String, Boolean> e : boolMap) {
			preferences.putBoolean(BOOL_PREFIX + e.key, e.value);
		}
		preferences.flush();
	}

	public int getNumber(String key) {
		return getNumber(key, 0);
	}

	public int getNumber(String key, int defaultValue) {
		return preferences.getInteger(key, defaultValue);
	}

	/**
	 * @param saveNow true saves the whole config at once
	 */
	public void setNumber(String key, int value, boolean saveNow) {
		preferences.putInteger(key, value);
		if (saveNow) {
			save();
		}
	}

	public long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public void setLong(String key, long value) {
		preferences.putLong(key, value);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void setString(String key, String value) {
		preferences.putString(key, value);
	}

	public boolean getBool(String key, boolean defaultValue) {
		return boolMap.get(key, defaultValue);
	}
}
