/*
 * Scales by straight-line steps from the actor's scale when the action starts to the target.
 */
package axl.actors.actions;

import com.badlogic.gdx.math.Interpolation;

/**
 * Scales the actor from its current scale to (scaleX, scaleY) over the duration.
 */
public class ClippedScaleToAction extends ClippedAction {

	public float scaleX, scaleY;
	private transient float startX, startY;

	public ClippedScaleToAction() {
	}

	public ClippedScaleToAction(float duration, Interpolation interpolation, float scaleX, float scaleY) {
		this.duration = duration;
		// A plain interpolation set here takes the place of any stored easing.
		this.interpolation = interpolation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	protected void begin() {
		// The start is read on the first frame, not at construction, so it is the current scale.
		startX = actor.getScaleX();
		startY = actor.getScaleY();
	}

	@Override
	protected void update(float percent) {
		// With start 1, target 2 and percent 0.25, the scale is 1.25.
		actor.setScale(startX + (scaleX - startX) * percent, startY + (scaleY - startY) * percent);
	}
}
