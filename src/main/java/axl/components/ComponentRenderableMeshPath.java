package axl.components;

import axl.actors.EventTarget;
import axl.editor.EditorPanel;
import axl.editor.FloatSliderField;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ShortArray;

/**
 * Draws a band of the given width along the geometry's points as an open path.
 */
public class ComponentRenderableMeshPath extends ComponentRenderablePolygon {

	public float thickness = 8f;

	@Override
	protected float meshParameter() {
		return thickness;
	}

	/** The band's width. */
	@Override
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
		FloatSliderField.add(panel, skin, "Thickness", 0, 200, 0.5f, () -> thickness, v -> thickness = v);
	}

	/** Whether the band also runs from the last point back to the first. */
	protected boolean closed() {
		return false;
	}

	/** One quad (two triangles) per segment, offset by half the thickness on each side. */
	@Override
	protected PolygonRegion buildMesh(float[] points) {
		FloatArray v = new FloatArray();
		ShortArray t = new ShortArray();
		int n = points.length / 2, segments = closed() ? n : n - 1;
		Vector2 normal = new Vector2();
		for (int i = 0; i < segments; i++) {
			int j = (i + 1) % n;
			float x1 = points[i * 2], y1 = points[i * 2 + 1], x2 = points[j * 2], y2 = points[j * 2 + 1];
			normal.set(y1 - y2, x2 - x1).nor().scl(thickness / 2);
			short b = (short) (v.size / 2);
			v.addAll(x1 + normal.x, y1 + normal.y, x2 + normal.x, y2 + normal.y, x2 - normal.x, y2 - normal.y, x1 - normal.x, y1 - normal.y);
			t.addAll(b, (short) (b + 1), (short) (b + 2), b, (short) (b + 2), (short) (b + 3));
		}
		return new PolygonRegion(region(), v.toArray(), t.toArray());
	}
}
