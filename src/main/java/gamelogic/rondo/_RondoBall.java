package gamelogic.rondo;

import axl.actors.Actor;
import axl.actors.EventTarget;
import axl.actors.generators.sensors.Sensor;
import axl.particles.Particle;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;

/**
 * A rondo ball: it collects the stars it touches and finishes the level at the exit sensor. A
 * ball that comes to rest is gone, so that its spawner can make a new one.
 */
public class _RondoBall extends Particle {

	/** stars and exits touched during the physics step, taken after it (bodies are locked during the step) */
	transient Array<EventTarget> touched = new Array<EventTarget>();

	public _RondoBall(Fixture fixture, Body body, Actor owner, Integer ballType,
			PhysicsStage box2dStage) {
		super(fixture, body, owner, ballType, box2dStage);
		if (box2dStage instanceof RONDOStageSimulation) RONDO.liczbaRonow++;
	}

	public _RondoBall() {
		super();
	}

	@Override
	public void onBeginContactSensorable(Sensor other, Contact contact, PhysicsStage stage,
			Fixture otherFixture) {
		super.onBeginContactSensorable(other, contact, stage, otherFixture);
		if (other instanceof EventTarget && (RONDO.TAGS.STAR.toString().equals(((EventTarget) other).getTAG())
				|| RONDO.TAGS.SENSOR_EXIT.toString().equals(((EventTarget) other).getTAG()))) {
			touched.add((EventTarget) other);
		}
	}

	@Override
	protected void onSleepChange(boolean asleep) {
		if (asleep) destroy();
	}

	@Override
	public void actSensorable(float delta, PhysicsStage box2dStage) {
		super.actSensorable(delta, box2dStage);
		for (EventTarget t : touched) {
			if (!t.getBody().isActive()) continue;
			// the exit turning inactive ends the level (RONDOStageSimulation.act)
			t.getBody().setActive(false);
			if (RONDO.TAGS.STAR.toString().equals(t.getTAG())) {
				t.setVisible(false);
				RONDOStageHud0.collectCoin();
			} else destroy();
		}
		touched.clear();
	}
}
