package axl.actors.actions;

import axl.actors.EventTarget;

import com.badlogic.gdx.utils.Array;

/**
 * Runs its actions one after another on the same actor; done when the last one is.
 */
public class ClippedSequenceAction extends ClippedAction {

	protected Array<TimedAction> actions = new Array<TimedAction>();
	private transient int index;

	public void addAction(TimedAction action) {
		actions.add(action);
		if (actor != null) action.setActor(actor);
	}

	@Override
	public boolean act(float delta) {
		if (index >= actions.size) return true;
		if (actions.get(index).act(delta)) {
			// an action that cleared the actor's actions has ended this sequence too
			if (actor == null) return true;
			index++;
		}
		return index >= actions.size;
	}

	@Override
	public void setActor(EventTarget actor) {
		for (TimedAction action : actions) action.setActor(actor);
		super.setActor(actor);
	}

	@Override
	public void reset() {
		super.reset();
		index = 0;
		for (TimedAction action : actions) action.reset();
	}
}
