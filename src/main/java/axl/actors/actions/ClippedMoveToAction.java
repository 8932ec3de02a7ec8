package axl.actors.actions;

/**
 * Moves the actor from where it is to (x, y) over the duration.
 */
public class ClippedMoveToAction extends ClippedAction {

	public float x, y;
	private transient float startX, startY;

	public ClippedMoveToAction() {
	}

	public ClippedMoveToAction(float duration, float x, float y) {
		this.duration = duration;
		this.x = x;
		this.y = y;
	}

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		actor.setPosition(startX + (x - startX) * percent, startY + (y - startY) * percent);
	}
}
