/*
 * Exercises a camera component and the spawned ball types on physics stages that RondoKit builds
 * under a gameplay scenario. The camera test finds the sliders the component adds to an
 * EditorPanel, moves them and checks the component's fields, then records the rectangles its debug
 * draw emits. The ball test sets one spawner per ball type over a static ground box, sets the boss
 * spawner's speed through its editor slider, steps the stage, and finds each ball by the exact
 * class of its body's user data.
 */
package gamelogic.rondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import axl.actors.EventTarget;
import axl.components.ComponentSpawn;
import axl.core.AppState;
import axl.editor.EditorPanel;
import axl.editor.io.Savefile;
import axl.particles.Particle;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.Test;

/** The camera component in the editor and in debug draw; the ball types spawned through the logic. */
public class RondoComponentAndBallsTest {

	/**
	 * Runs once for the class, so both tests share one booted kit.
	 */
	@BeforeClass
	public static void boot() throws Exception {
		RondoKit.boot();
	}

	/**
	 * Collects sliders depth first in child order, so list positions follow the order the panel
	 * added them.
	 */
	private static Array<Slider> sliders(Group group, Array<Slider> out) {
		for (Actor a : group.getChildren()) {
			if (a instanceof Slider) out.add((Slider) a);
			else if (a instanceof Group) sliders((Group) a, out);
		}
		return out;
	}

	/** the first particle of exactly that type in the stage's world */
	private static <T extends Particle> T ball(PhysicsStage stage, Class<T> type) {
		// Compares classes with ==, so an instance of a subclass is not taken for its parent type.
		for (Body b : stage.box2dworld.bodies)
			if (b.getUserData() != null && b.getUserData().getClass() == type) return type.cast(b.getUserData());
		return null;
	}

	@Test
	public void cameraComponentSlidersAndOutline() {
		RondoKit.scenario(ScenarioType.GAMEPLAY0, "play");
		Savefile scene = RondoKit.scene("camera", 2);
		Rondo_ComponentCamera camera = new Rondo_ComponentCamera();
		RondoKit.actor(scene, "camera", 100, 50, camera);
		PhysicsStage stage = RondoKit.stage(scene, false);
		// null means the component's requirements are met.
		assertNull(camera.checkRequirements());

		Skin skin = AppState.getSkin();
		EditorPanel panel = new EditorPanel(skin);
		camera.onCreateComponentUI(panel, skin, camera.getOwner());
		Array<Slider> s = sliders(panel, new Array<Slider>());
		assertEquals(3, s.size);
		assertEquals(0.1f, s.get(0).getValue(), 1e-4f);
		// Slider order: timeToTarget, then speed x, then speed y.
		s.get(0).setValue(0.5f);
		s.get(1).setValue(1.5f);
		s.get(2).setValue(-2f);
		assertEquals(0.5f, camera.timeToTarget, 1e-4f);
		assertEquals(1.5f, camera.speed.x, 1e-4f);
		assertEquals(-2f, camera.speed.y, 1e-4f);

		final Array<float[]> rects = new Array<float[]>();
		// Records each rect call and still draws it.
		ShapeRenderer shapes = new ShapeRenderer() {
			@Override
			public void rect(float x, float y, float width, float height) {
				rects.add(new float[] { x, y, width, height });
				super.rect(x, y, width, height);
			}
		};
		camera.drawComponentDebug(stage, shapes, Color.RED, 1);
		assertFalse(shapes.isDrawing());
		assertEquals(2, rects.size);
		// the minimum (1280 x 800) and maximum (1400 x 900) world sizes, centred on the owner
		assertEquals(100 - 640, rects.get(0)[0], 1e-3f);
		assertEquals(50 - 400, rects.get(0)[1], 1e-3f);
		assertEquals(1400, rects.get(1)[2], 1e-3f);
		assertEquals(50 - 450, rects.get(1)[1], 1e-3f);
	}

	@Test
	public void ballTypesSpawnThroughTheLogic() {
		RondoKit.scenario(ScenarioType.GAMEPLAY0, "play");
		Savefile scene = RondoKit.scene("balls", 2);
		int[] types = { 2, 3, 4 };
		for (int i = 0; i < types.length; i++) {
			ComponentSpawn spawn = new ComponentSpawn();
			spawn.mBallType = types[i];
			// One live ball per spawner, so a replacement appears only after its ball is gone.
			spawn.config_max_alive = 1;
			RondoKit.actor(scene, "spawner" + i, 200 * i, 100, spawn);
		}
		PhysicsStage stage = RondoKit.stage(scene, false);
		BodyDef d = new BodyDef();
		Body ground = stage.box2dworld.createBody(d);
		PolygonShape box = new PolygonShape();
		box.setAsBox(100, 0.5f, new com.badlogic.gdx.math.Vector2(0, stage.convertToBox(50)), 0);
		ground.createFixture(box, 0);
		box.dispose();

		// the speed slider of the boss ball sets its spawner's speed factor, and its balls roll at it
		EventTarget bossSpawner = stage.getRoot().findActorByTag("spawner1");
		ComponentSpawn bossSpawn = (ComponentSpawn) bossSpawner.mExplosionSaveable.findComponent(ComponentSpawn.class);
		Skin skin = AppState.getSkin();
		EditorPanel panel = new EditorPanel(skin);
		new RondoForBoss().onCreateEditorProperties(panel, bossSpawner, skin);
		// The last slider sets the speed; it is stored as the custom value "speedActor".
		sliders(panel, new Array<Slider>()).peek().setValue(1.2f);
		assertEquals(1.2f, bossSpawn.getCustomValue("speedActor", 3, 0), 1e-4f);

		RondoKit.act(stage, 0.3f);
		DefaultRondo rondo = ball(stage, DefaultRondo.class);
		RondoForBoss boss = ball(stage, RondoForBoss.class);
		TimedDetonator detonator = ball(stage, TimedDetonator.class);
		assertFalse(boss.canJump);
		// The boss ball rolls at -ROLL × 1.2, the factor set above.
		assertEquals(-DefaultRondo.ROLL * 1.2f, boss.body.getAngularVelocity(), 1e-3f);
		// a rondo that landed and stands still hops once
		for (int i = 0; i < 40 && rondo.canJump; i++)
			RondoKit.act(stage, 0.1f);
		assertFalse(rondo.canJump);

		// a resting ball is gone so its spawner makes a new one; a timed detonator stays
		detonator.onSleepChange(true);
		assertTrue(detonator.alive);
		boss.onSleepChange(true);
		assertFalse(boss.alive);
		RondoKit.act(stage, 0.2f);
		// After 0.2 s the spawner has made a different boss ball.
		assertTrue(ball(stage, RondoForBoss.class) != boss);
	}
}
