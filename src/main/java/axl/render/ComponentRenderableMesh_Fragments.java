/*
 * Ear-clips the polygon outline into triangles and gives each triangle its own three vertices,
 * moved together along the unit vector from the outline's vertex average to the triangle's
 * centroid, scaled by spread. The result is one PolygonRegion over region(), and the editor slider
 * changes spread between 0 and 100.
 */
package axl.render;

import axl.actors.EventTarget;
import axl.components.ComponentRenderablePolygon;
import axl.editor.EditorPanel;
import axl.editor.FloatSliderField;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ShortArray;

/**
 * The filled geometry drawn as separate triangles, each pushed away from the outline's centre by
 * spread (0 draws the whole polygon), e.g. for a shattering look.
 */
public class ComponentRenderableMesh_Fragments extends ComponentRenderablePolygon {

	public float spread;

	@Override
	protected float meshParameter() {
		return spread;
	}

	/** How far the triangles are pushed apart. */
	@Override
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
		FloatSliderField.add(panel, skin, "Spread", 0, 100, 0.5f, () -> spread, v -> spread = v);
	}

	@Override
	protected PolygonRegion buildMesh(float[] outline) {
		ShortArray tris = new EarClippingTriangulator().computeTriangles(outline);
		// cx, cy is the plain average of the outline vertices, since each coordinate is weighted
		// by 2/length, which is 1/vertexCount. For example, the square (0,0),(2,0),(2,2),(0,2) has
		// length 8 and gives cx = cy = 1.
		float cx = 0, cy = 0;
		for (int i = 0; i < outline.length; i += 2) {
			cx += outline[i] * 2 / outline.length;
			cy += outline[i + 1] * 2 / outline.length;
		}
		float[] v = new float[tris.size * 2];
		short[] t = new short[tris.size];
		for (int i = 0; i < tris.size; i += 3) {
			float tx = 0, ty = 0;
			for (int k = 0; k < 3; k++) {
				tx += outline[tris.get(i + k) * 2] / 3;
				ty += outline[tris.get(i + k) * 2 + 1] / 3;
			}
			// The floor of 1e-3 avoids dividing by zero when a centroid sits on the average, and
			// such a triangle then barely moves.
			float len = Math.max(1e-3f, (float) Math.hypot(tx - cx, ty - cy));
			for (int k = 0; k < 3; k++) {
				v[(i + k) * 2] = outline[tris.get(i + k) * 2] + (tx - cx) / len * spread;
				v[(i + k) * 2 + 1] = outline[tris.get(i + k) * 2 + 1] + (ty - cy) / len * spread;
				// Triangles share no vertices, so indices simply run 0..n-1 and each triangle can
				// move on its own.
				t[i + k] = (short) (i + k);
			}
		}
		return new PolygonRegion(region(), v, t);
	}
}
