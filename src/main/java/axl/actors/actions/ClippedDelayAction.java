package axl.actors.actions;

/**
 * Waits the given number of seconds.
 */
public class ClippedDelayAction extends ClippedAction {

	public ClippedDelayAction() {
	}

	public ClippedDelayAction(float seconds) {
		duration = seconds;
	}
}
