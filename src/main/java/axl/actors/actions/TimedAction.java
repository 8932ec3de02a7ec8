package axl.actors.actions;

import axl.actors.EventTarget;
import axl.enums.Interpolations;

import com.badlogic.gdx.math.Interpolation;

/**
 * Base of all actor actions. act() runs every frame while the action is on an actor and returns
 * true once it is done. The default act() runs for {@link #duration} seconds: begin() on the first
 * frame, update(percent) every frame with the eased progress 0..1, end() on the last one.
 */
public class TimedAction {

	protected transient EventTarget actor;
	public float duration;
	/** stored easing; a plain interpolation set with setInterpolation takes its place */
	public Interpolations in;
	protected transient Interpolation interpolation;
	protected transient float time;
	private transient boolean began, complete;

	public boolean act(float delta) {
		if (complete) return true;
		if (!began) {
			began = true;
			begin();
		}
		time += delta;
		complete = time >= duration;
		float percent = complete ? 1 : time / duration;
		Interpolation easing = interpolation != null ? interpolation : in != null ? in.interpolation : null;
		update(easing == null ? percent : easing.apply(percent));
		if (complete) end();
		return complete;
	}

	protected void begin() {
	}

	protected void update(float percent) {
	}

	protected void end() {
	}

	/** Makes the action run again from its start. */
	public void reset() {
		time = 0;
		began = complete = false;
	}

	public EventTarget getActor() {
		return actor;
	}

	public void setActor(EventTarget actor) {
		this.actor = actor;
	}

	public void setInterpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
