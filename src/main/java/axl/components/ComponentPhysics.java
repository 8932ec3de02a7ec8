package axl.components;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.box2d.FixtureDefClipped;
import axl.core.AppState;
import axl.editor.EditorPanel;
import axl.editor.io.DefinitionComponent;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ShortArray;

/**
 * The actor's Box2D body, built when the actor loads: the body settings and the fixture settings
 * (the project's physics material and the collision bits, as for a spawner's particles), shaped as
 * the actor's geometry outline (one fixture when it is convex with at most 8 vertices, else one
 * triangle fixture each) or, without one, its width x height box. The body's user data is the
 * actor, so contacts reach it; a body that is not static moves its actor every frame while the
 * world runs. The body goes with the actor (EventTarget.remove) and with the stage's reset.
 */
public class ComponentPhysics extends DefinitionComponent {

	public ComponentSpawn.BodyPhysics mBodyPhysics = new ComponentSpawn.BodyPhysics();
	public ComponentSpawn.FixtureSpawner mFixtureSpawner = new ComponentSpawn.FixtureSpawner();
	private static final Vector2 tmp = new Vector2();

	@Override
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		super.onLoad(owner, stage);
		if (stage == null || stage.box2dworld == null) return;
		if (owner.body != null) stage.box2dworld.destroyBody(stage, owner.body, false);
		BodyDef bd = AppState.instance.kryo.copy(mBodyPhysics.mBodyDef);
		Vector2 p = owner.localToStageCoordinates(new Vector2());
		bd.position.set(stage.convertToBox(p.x), stage.convertToBox(p.y));
		bd.angle = (owner.getRotation() + parentRotation(owner)) * MathUtils.degRad;
		Body body = stage.box2dworld.createBody(bd);
		FixtureDefClipped fd = mFixtureSpawner.createFixtureDef(mBodyPhysics, stage);
		PolygonShape shape = new PolygonShape();
		fd.shape = shape;
		ComponentGeometry g = owner.mExplosionSaveable == null ? null : (ComponentGeometry) owner.mExplosionSaveable.findComponent(ComponentGeometry.class);
		float sx = owner.getScaleX() * stage.WORLD_TO_BOX, sy = owner.getScaleY() * stage.WORLD_TO_BOX;
		float[] outline = g == null ? null : convexOutline(g.vertices, sx, sy);
		if (g == null || g.vertices.length < 6) {
			shape.setAsBox(Math.max(owner.getWidth(), 1) * Math.abs(sx) / 2, Math.max(owner.getHeight(), 1) * Math.abs(sy) / 2);
			body.createFixture(fd);
		} else if (outline != null) {
			// a convex outline of at most 8 vertices (Box2D's polygon limit) is one fixture: one touch, one contact
			shape.set(outline);
			body.createFixture(fd);
		} else {
			float[] v = g.vertices;
			ShortArray t = new EarClippingTriangulator().computeTriangles(v);
			for (int i = 0; i + 2 < t.size; i += 3) {
				int a = t.get(i) * 2, b = t.get(i + 1) * 2, c = t.get(i + 2) * 2;
				float[] tri = { v[a] * sx, v[a + 1] * sy, v[b] * sx, v[b + 1] * sy, v[c] * sx, v[c + 1] * sy };
				// Box2D cannot hold a (nearly) flat triangle
				if (Math.abs((tri[2] - tri[0]) * (tri[5] - tri[1]) - (tri[4] - tri[0]) * (tri[3] - tri[1])) < 1e-4f) continue;
				shape.set(tri);
				body.createFixture(fd);
			}
		}
		shape.dispose();
		body.setUserData(owner);
		owner.body = body;
	}

	/** The body settings (type, damping, ...), the physics material's UUID and the collision bits; used from the next load on. */
	@Override
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
		super.onCreateComponentUI(panel, skin, toWhat);
		panel.addFields(mBodyPhysics.mBodyDef);
		panel.addFields(mBodyPhysics);
		panel.addFields(mFixtureSpawner);
	}

	/** The outline scaled, when it has 3 to 8 vertices and turns the same way at each (a flat one does not); else null. */
	private static float[] convexOutline(float[] v, float sx, float sy) {
		if (v.length < 6 || v.length > 16) return null;
		float[] o = new float[v.length];
		for (int i = 0; i < v.length; i += 2) {
			o[i] = v[i] * sx;
			o[i + 1] = v[i + 1] * sy;
		}
		int n = v.length / 2, turn = 0;
		for (int i = 0; i < n; i++) {
			int a = i * 2, b = (i + 1) % n * 2, c = (i + 2) % n * 2;
			float cross = (o[b] - o[a]) * (o[c + 1] - o[b + 1]) - (o[b + 1] - o[a + 1]) * (o[c] - o[b]);
			int sign = cross > 1e-4f ? 1 : cross < -1e-4f ? -1 : 0;
			if (sign != 0 && turn != 0 && sign != turn) return null;
			if (sign != 0) turn = sign;
		}
		return turn != 0 ? o : null;
	}

	private static float parentRotation(EventTarget owner) {
		float r = 0;
		for (EventTarget t = owner.getParent(); t != null; t = t.getParent()) r += t.getRotation();
		return r;
	}

	/** Moves the actor to its (not static) body while the world runs (a stopped editor world leaves drags alone). */
	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		Body b = owner.body;
		if (b == null || b.getType() == BodyDef.BodyType.StaticBody || !world.box2dworld.running) return;
		Vector2 p = tmp.set(b.getPosition()).scl(world.BOX_TO_WORLD);
		if (owner.getParent() != null) owner.getParent().stageToLocalCoordinates(p);
		owner.setPosition(p.x, p.y);
		owner.setRotation(b.getAngle() * MathUtils.radDeg - parentRotation(owner));
	}
}
