/*
 * Moves relative to wherever the actor is, so other moves made at the same time still add up.
 */
package axl.actors.actions;

/**
 * Moves the actor by (amountX, amountY) over the duration.
 */
public class ClippedMoveByAction extends ClippedAction {

	public float amountX, amountY;
	private transient float lastPercent;

	public ClippedMoveByAction() {
	}

	public ClippedMoveByAction(float amountX, float amountY, float duration) {
		this.amountX = amountX;
		this.amountY = amountY;
		this.duration = duration;
	}

	@Override
	protected void begin() {
		lastPercent = 0;
	}

	@Override
	protected void update(float percent) {
		// Adds only the progress since the last frame: with amountX 10, percents 0.3 then 0.5 move
		// it 3, then 2.
		actor.translate(amountX * (percent - lastPercent), amountY * (percent - lastPercent));
		lastPercent = percent;
	}
}
