package axl.render;

import axl.editor.io.pshInfo;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

/**
 * Reads a psh file: a JSON list of pshInfo entries (texture file name and triangulated outline).
 */
public class PshTextureLoader {

	@SuppressWarnings("unchecked")
	public Array<pshInfo> loadPsh(FileHandle file) {
		return new Json().fromJson(Array.class, pshInfo.class, file);
	}
}
