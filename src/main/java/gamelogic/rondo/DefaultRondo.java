package gamelogic.rondo;

import axl.actors.Actor;
import axl.components.ComponentSpawn;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import axl.actors.generators.sensors.Sensor;

/**
 * The rondo ball of the levels: it rolls at the spawner's "speedActor" factor (for its ball type;
 * none: gravity alone) and hops once when it stands still after landing on something.
 */
public class DefaultRondo extends _RondoBall {

	/** angular speed (rad/s) of speed factor 1, and the hop's velocity change (m/s) */
	static final float ROLL = 10f, HOP = 4f;

	boolean canJump = true;
	transient boolean landed;
	transient ComponentSpawn pComponent;

	public DefaultRondo(Fixture fixture, Body body, Actor owner, Integer ballType,
			PhysicsStage box2dStage) {
		super(fixture, body, owner, ballType, box2dStage);
		if (owner != null && owner.mExplosionSaveable != null) {
			pComponent = (ComponentSpawn) owner.mExplosionSaveable.findComponent(ComponentSpawn.class);
		}
	}

	public DefaultRondo() {
		super();
	}

	@Override
	public void onBeginContactSensorable(Sensor other, Contact contact, PhysicsStage stage, Fixture otherFixture) {
		super.onBeginContactSensorable(other, contact, stage, otherFixture);
		landed = true;
	}

	@Override
	public void actSensorable(float delta, PhysicsStage box2dStage) {
		super.actSensorable(delta, box2dStage);
		if (body == null) return;
		float speed = pComponent == null ? 0 : pComponent.getCustomValue("speedActor", ballType, 0);
		if (speed != 0) body.setAngularVelocity(-ROLL * speed);
		if (canJump && landed && body.getLinearVelocity().len2() < 0.01f) {
			body.applyLinearImpulse(0, HOP * body.getMass(), body.getWorldCenter().x, body.getWorldCenter().y, true);
			canJump = false;
		}
	}
}
