package axl.actors;

import axl.actors.generators.sensors.SensorableActor;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * The default scene actor: a stage actor found by its editor tag (getTAG) that the physics world
 * tells about sensor contacts with other sensorable actors.
 */
public class TaggedActor extends StageActor implements SensorableActor {

	public TaggedActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}

	/** Called by the physics world when one of this actor's fixtures starts touching another sensorable actor. */
	@Override
	public void onBeginContactSensorable(SensorableActor other, Contact contact, PhysicsStage stage, Fixture myFixture) {
	}
}
