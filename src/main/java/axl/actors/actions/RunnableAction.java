package axl.actors.actions;

/**
 * Runs once and is done: attaches its wrapped action to the actor (so a sequence can start
 * another one). Subclasses override act for their own one-off work.
 */
public class RunnableAction extends ClippedAction {

	public TimedAction action;

	public void setAction(TimedAction action) {
		this.action = action;
	}

	@Override
	public boolean act(float delta) {
		if (action != null && actor != null) actor.addAction(action);
		return true;
	}
}
