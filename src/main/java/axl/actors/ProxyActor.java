package axl.actors;

import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * An actor standing for a definition of the scene file: it is placed at the definition's
 * position and carries it, so that its components can be loaded onto it (PhysicsStage.requestActor).
 */
public class ProxyActor extends Actor {

	public ProxyActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		this.mExplosionSaveable = saveable;
		setPosition(x, y);
		if (saveable != null) setName(saveable.name);
	}
}
