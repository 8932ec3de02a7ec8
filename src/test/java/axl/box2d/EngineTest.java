/*
 * Builds a box2dworld on a bare PhysicsStage, drops one dynamic circle, and checks that tweening
 * timeScale slows the world's steps. It then checks that togglePhysics and reset change the
 * world's state. A headless application is created once per class before anything else.
 */
package axl.box2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.stages.PhysicsStage;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;

import org.junit.BeforeClass;
import org.junit.Test;

/** The physics world, headless. */
public class EngineTest {

	@BeforeClass
	public static void headless() {
		// Gdx globals must exist before a PhysicsStage or world is built.
		new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
	}

	@Test
	public void worldSlowsDownAndResets() {
		PhysicsStage stage = new PhysicsStage();
		stage.BOX_TO_WORLD = 50;
		box2dworld w = new box2dworld(stage);
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(1, 10);
		Body b = w.createBody(bd);
		CircleShape c = new CircleShape();
		c.setRadius(0.5f);
		b.createFixture(c, 1);
		c.dispose();
		// One normal-speed step gives the body a downward velocity before the slow-down.
		w.step(stage, 1 / 60f);
		// 800 runs the world at a ninth of real time
		TweenManager tweens = new TweenManager();
		Tween.to(w.timeScale, 1, 1f).target(800f).start(tweens);
		// Two seconds of updates finish the one-second tween, so timeScale ends exactly at 800.
		tweens.update(2f);
		assertEquals(800, w.timeScale.floatValue(), 1e-3f);
		float y = b.getPosition().y, vy = b.getLinearVelocity().y;
		// 0.225 s of real time at a ninth is 0.025 s of simulated time, so the assertion expects
		// the velocity to drop by about 10 * 0.025 = 0.25.
		w.step(stage, 0.9f / 4);
		assertEquals(vy - 10 * 0.025f, b.getLinearVelocity().y, 0.2f);
		assertTrue(b.getPosition().y < y);
		// The test expects the world to be stopped after the toggle.
		w.togglePhysics();
		assertFalse(w.running);
		// reset is expected to leave the world with no bodies, the circle included.
		w.reset(stage);
		assertEquals(0, w.world.getBodyCount());
		w.dispose();
	}
}
