package axl.actors.actions;

import axl.actors.EventTarget;
import game.stages.PhysicsStage;

/**
 * Removes the actor that runs it from the stage, destroying its body if it has one.
 */
public class ClippedRemoveActorOwner extends ClippedAction {

	@Override
	public boolean act(float delta) {
		EventTarget owner = actor;
		if (owner.getBody() != null && owner.getStage() instanceof PhysicsStage) {
			PhysicsStage stage = (PhysicsStage) owner.getStage();
			stage.box2dworld.destroyBody(stage, owner.getBody(), false);
		}
		owner.remove();
		return true;
	}
}
