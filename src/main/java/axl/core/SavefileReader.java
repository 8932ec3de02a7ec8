package axl.core;

import axl.editor.io.Savefile;

/** The editor's name for SavefileLoader.load(name, kryo). */
public final class SavefileReader {

	public static Savefile read(String name, boolean kryo) {
		return SavefileLoader.load(name, kryo);
	}
}
