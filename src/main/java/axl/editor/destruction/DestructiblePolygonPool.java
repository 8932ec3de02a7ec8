package axl.editor.destruction;

import com.badlogic.gdx.utils.Pool;

/**
 * Pool of the CutPolygon pieces that cuts create and dispose.
 */
public class DestructiblePolygonPool extends Pool<CutPolygon> {

	public DestructiblePolygonPool() {
	}

	@Override
	protected CutPolygon newObject() {
		return new CutPolygon();
	}
}
