package axl.actors.generators.sensors;

import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * An actor that takes part in sensor contacts: the physics world calls it when one of its
 * fixtures begins touching another sensorable actor.
 */
public interface SensorableActor extends Sensor {

	void onBeginContactSensorable(SensorableActor other, Contact contact, PhysicsStage stage, Fixture myFixture);
}
