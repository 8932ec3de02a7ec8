package axl.actors.morph;

import axl.editor.io.ExplosionSaveable;
import axl.render.ClippedBatchStatus;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Vector2;

/**
 * A morphable actor that also fills the polygon of its definition (x,y pairs relative to the
 * actor) in its tint.
 */
public class MorphablePolygonActor extends MorphableActor {

	private static final EarClippingTriangulator triangulator = new EarClippingTriangulator();
	private static final Vector2 tmp = new Vector2();
	/** The polygon last triangulated, its triangles (vertex indices) and its stage positions. */
	private transient float[] triangulated, v;
	private transient short[] triangles;

	public MorphablePolygonActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}

	@Override
	public void draw(float delta, ShapeRenderer shapes) {
		super.draw(delta, shapes);
		float[] p = mExplosionSaveable == null ? null : mExplosionSaveable.polygon;
		if (p == null || p.length < 6 || shapes == null) return;
		// the triangles of the local polygon stay triangles wherever the actor is placed
		if (triangulated != p) {
			triangles = triangulator.computeTriangles(p).toArray();
			triangulated = p;
			v = new float[p.length];
		}
		for (int i = 0; i < p.length; i += 2) {
			localToStageCoordinates(tmp.set(p[i], p[i + 1]));
			v[i] = tmp.x;
			v[i + 1] = tmp.y;
		}
		short[] t = triangles;
		ClippedBatchStatus.end();
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		shapes.setColor(color);
		for (int i = 0; i + 2 < t.length; i += 3) {
			shapes.triangle(v[t[i] * 2], v[t[i] * 2 + 1], v[t[i + 1] * 2], v[t[i + 1] * 2 + 1], v[t[i + 2] * 2], v[t[i + 2] * 2 + 1]);
		}
		shapes.end();
		ClippedBatchStatus.begin();
	}
}
