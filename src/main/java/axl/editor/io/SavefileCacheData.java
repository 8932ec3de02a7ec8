package axl.editor.io;

import java.util.HashMap;

/**
 * Data computed once for a scene and stored beside it as scenes/&lt;name&gt;.kr_cache (Kryo), so the
 * game need not compute it again: triangulated vertices keyed by the UUID of the component they
 * belong to. GameCore.applyCache hands them back.
 */
public class SavefileCacheData {
	public String filename;
	public HashMap<String, float[]> vertices = new HashMap<String, float[]>();

	@Override
	public String toString() {
		return "SavefileCacheData[" + filename + ", " + vertices.size() + " entries]";
	}
}
