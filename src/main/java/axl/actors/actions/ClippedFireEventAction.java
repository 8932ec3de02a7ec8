package axl.actors.actions;

import axl.actors.BaseStage;
import axl.actors.EventSignalInt;
import axl.actors.EventTarget;

/**
 * Fires a signal carrying {@link #mode} at the actor whose definition UUID is {@link #taUUID}
 * (the actor running the action when no UUID is set).
 */
public class ClippedFireEventAction extends ClippedAction {

	public int mode;
	public String taUUID;

	@Override
	public boolean act(float delta) {
		BaseStage stage = actor.getStage();
		EventTarget target = taUUID == null ? actor : stage == null ? null : stage.getRoot().findActorByUUID(taUUID);
		if (target != null) {
			EventSignalInt signal = new EventSignalInt();
			signal.signalValue = mode;
			signal.setStage(stage);
			target.fire(signal);
		}
		return true;
	}
}
