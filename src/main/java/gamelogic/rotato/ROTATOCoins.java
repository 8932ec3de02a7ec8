package gamelogic.rotato;

import axl.actors.TaggedActor;
import axl.actors.generators.sensors.SensorableActor;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * A star to collect: the first touch of the player scores a point and takes it out of the level.
 */
public class ROTATOCoins extends TaggedActor {

	transient boolean collected;

	public ROTATOCoins(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}

	@Override
	public void onBeginContactSensorable(SensorableActor other, Contact contact, PhysicsStage stage, Fixture myFixture) {
		super.onBeginContactSensorable(other, contact, stage, myFixture);
		if (collected || !(other instanceof ROTATOActorPlayer)) return;
		collected = true;
		ROTATO.currentScore++;
		// the world is locked during a contact: the body goes, and the actor with it, at the next step
		if (getBody() == null) remove();
		else stage.box2dworld.destroyBody(stage, getBody(), true);
	}
}
