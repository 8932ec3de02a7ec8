package axl.actors.actions;

import axl.spine.SpineAnimation;

import com.esotericsoftware.spine.AnimationState;

/**
 * Holds a sequence until release() is called, typically from a Spine listener attached with
 * attach() when an animation reaches the wanted point.
 */
public class AnimationWaitAction extends ClippedAction {

	private transient volatile boolean released;

	public void release() {
		released = true;
	}

	@Override
	public boolean act(float delta) {
		return released;
	}

	@Override
	public void reset() {
		super.reset();
		released = false;
	}

	public static void attach(SpineAnimation animation, AnimationState.AnimationStateListener listener) {
		animation.animationState.addListener(listener);
	}
}
