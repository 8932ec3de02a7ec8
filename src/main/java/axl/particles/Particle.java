package axl.particles;

import axl.actors.Actor;
import axl.actors.EventTarget;
import axl.actors.generators.sensors.Sensor;
import axl.editor.EditorPanel;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A physics particle (a ball) spawned by a ComponentSpawn: one body with one circle fixture,
 * the actor that spawned it and its ball type. The body's user data is the particle. Game
 * particles subclass it with the same public constructor, and a no-argument one for the
 * prototype whose editor properties the spawner shows.
 */
public class Particle implements Sensor {

	public Fixture fixture;
	public Body body;
	public Actor owner;
	public int ballType;
	public PhysicsStage stage;
	public boolean alive = true;
	private boolean asleep;

	public Particle() {
	}

	public Particle(Fixture fixture, Body body, Actor owner, Integer ballType, PhysicsStage stage) {
		this.fixture = fixture;
		this.body = body;
		this.owner = owner;
		this.ballType = ballType;
		this.stage = stage;
	}

	@Override
	public Body getBody() {
		return body;
	}

	/** Per-frame update while alive: reports changes of the body's sleep state. */
	public void actSensorable(float delta, PhysicsStage stage) {
		if (body != null && body.isAwake() == asleep) {
			asleep = !asleep;
			onSleepChange(asleep);
		}
	}

	protected void onSleepChange(boolean asleep) {
	}

	/**
	 * The ball began touching fixture otherFixture, owned by other (null when that owner is no
	 * sensor party, e.g. plain terrain).
	 */
	public void onBeginContactSensorable(Sensor other, Contact contact, PhysicsStage stage, Fixture otherFixture) {
	}

	/** Editor rows of this ball type's settings, shown with the spawner actor toWhat. */
	public void onCreateEditorProperties(EditorPanel panel, EventTarget toWhat, Skin skin) {
	}

	/** Radius of the ball in world pixels. */
	public float getRadius() {
		return fixture.getShape().getRadius() * stage.BOX_TO_WORLD;
	}

	/** The ball as the region, sized to its diameter and turned with the body. */
	public void draw(Batch batch, TextureRegion region) {
		if (body == null) return;
		float r = getRadius();
		batch.draw(region, body.getPosition().x * stage.BOX_TO_WORLD - r, body.getPosition().y * stage.BOX_TO_WORLD - r, r, r, 2 * r, 2 * r,
				1, 1, body.getAngle() * MathUtils.radiansToDegrees);
	}

	/** Removes the ball from the world. */
	public void destroy() {
		if (alive && body != null && stage.box2dworld != null) stage.box2dworld.destroyBody(stage, body, false);
		alive = false;
		body = null;
	}
}
