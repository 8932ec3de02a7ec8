package axl.editor.destruction;

import game.stages.PhysicsStage;

import com.badlogic.gdx.math.GeometryUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Pool;

/**
 * One convex piece of destructible terrain: its vertices in stage units and the static Box2D
 * body built from them. Obtained from the stage's DestructiblePolygonPool.
 */
public class CutPolygon implements Pool.Poolable {

	/** Box2D allows at most 8 vertices per polygon fixture */
	static final int MAX_FIXTURE_VERTICES = 8;
	/** pieces smaller than this (square box units) are dropped, Box2D cannot hold them */
	static final float MIN_AREA_BOX = 0.0005f;
	/** points nearer than this (box units) are merged, as Box2D would weld them */
	static final float WELD_BOX = 0.005f;

	/** convex, counter-clockwise, x,y pairs in stage units */
	public float[] vertices;
	public Body body;

	/**
	 * Sets the vertices and builds the body: one polygon fixture per fan of up to 8 vertices.
	 * Returns false, building nothing, when the piece is too small for Box2D.
	 */
	public boolean init(float[] convex, PhysicsStage stage) {
		float[] box = toBox(convex, stage.WORLD_TO_BOX);
		if (box == null) {
			return false;
		}
		vertices = convex;
		BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.StaticBody;
		body = stage.box2dworld.createBody(def);
		PolygonShape shape = new PolygonShape();
		int n = box.length / 2;
		for (int start = 1; start < n - 1; start += MAX_FIXTURE_VERTICES - 2) {
			int count = Math.min(MAX_FIXTURE_VERTICES - 1, n - start);
			float[] fan = new float[(count + 1) * 2];
			fan[0] = box[0];
			fan[1] = box[1];
			System.arraycopy(box, start * 2, fan, 2, count * 2);
			if (toBox(fan, 1) == null) {
				continue;
			}
			shape.set(fan);
			body.createFixture(shape, 0);
		}
		shape.dispose();
		return true;
	}

	/**
	 * The vertices in box units with near points merged, or null when fewer than 3 remain or the
	 * area is too small.
	 */
	static float[] toBox(float[] convex, float worldToBox) {
		float[] out = new float[convex.length];
		int n = 0;
		for (int i = 0; i + 1 < convex.length; i += 2) {
			float x = convex[i] * worldToBox, y = convex[i + 1] * worldToBox;
			if (n > 0 && Math.abs(x - out[n * 2 - 2]) < WELD_BOX && Math.abs(y - out[n * 2 - 1]) < WELD_BOX) {
				continue;
			}
			out[n * 2] = x;
			out[n * 2 + 1] = y;
			n++;
		}
		if (n > 1 && Math.abs(out[0] - out[n * 2 - 2]) < WELD_BOX && Math.abs(out[1] - out[n * 2 - 1]) < WELD_BOX) {
			n--;
		}
		if (n < 3 || Math.abs(GeometryUtils.polygonArea(out, 0, n * 2)) < MIN_AREA_BOX) {
			return null;
		}
		float[] result = new float[n * 2];
		System.arraycopy(out, 0, result, 0, n * 2);
		return result;
	}

	/**
	 * Destroys the body (deferred by the world while it steps) and returns this piece to the stage's pool.
	 */
	public void dispose(PhysicsStage stage) {
		if (body != null && stage.box2dworld != null) {
			stage.box2dworld.destroyBody(stage, body, false);
		}
		body = null;
		stage.mPoolDestructiblePolygon.free(this);
	}

	@Override
	public void reset() {
		vertices = null;
		body = null;
	}
}
