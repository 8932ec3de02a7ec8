package axl.actors.actions;

/**
 * A delay placed between two steps of a sequence that hand work to each other.
 */
public class ClippedDelayDelegateAction extends ClippedDelayAction {

	public ClippedDelayDelegateAction(float seconds) {
		super(seconds);
	}
}
