/*
 * Ball type derived from _RondoBall whose contact and per-step hooks only forward to the base
 * class. Its onSleepChange override does nothing, so sleep and wake changes of its body run no
 * base handling.
 */
package gamelogic.rondo;

import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class TimedDetonator extends _RondoBall {
	
	public TimedDetonator(Fixture fixture, Body body, axl.actors.Actor owner, Integer ballType,
			PhysicsStage box2dStage) {
		super(fixture,body,owner,ballType,box2dStage);
	}
	
	public TimedDetonator() {
		super();
	}

	@Override
	public void onBeginContactSensorable(axl.actors.generators.sensors.Sensor other, Contact contact, PhysicsStage stage,
			Fixture otherFixture) {
		super.onBeginContactSensorable(other, contact, stage, otherFixture);
	}

	@Override
	protected void onSleepChange(boolean asleep) {
		//ignore
	}

	@Override
	public void actSensorable(float delta, PhysicsStage box2dStage) {
		super.actSensorable(delta, box2dStage);
	}
	

}
