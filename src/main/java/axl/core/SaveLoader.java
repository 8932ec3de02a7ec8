package axl.core;

import axl.editor.io.Savefile;

/** The games' name for SavefileLoader.load(name, kryo). */
public final class SaveLoader {

	public static Savefile load(String name, boolean kryo) {
		return SavefileLoader.load(name, kryo);
	}
}
