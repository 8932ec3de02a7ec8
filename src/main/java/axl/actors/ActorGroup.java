package axl.actors;

import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * A group placed in a scene from a definition (group brushes): it sits at the definition's
 * position and moves, scales and rotates its children with it.
 */
public class ActorGroup extends GroupActor {

	public ActorGroup(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		this.mExplosionSaveable = saveable;
		setPosition(x, y);
	}
}
