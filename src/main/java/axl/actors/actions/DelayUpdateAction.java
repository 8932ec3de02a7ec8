package axl.actors.actions;

/**
 * A delay whose update(percent) subclasses override to do something while it runs.
 */
public class DelayUpdateAction extends ClippedDelayAction {

	public DelayUpdateAction(float seconds) {
		super(seconds);
	}
}
