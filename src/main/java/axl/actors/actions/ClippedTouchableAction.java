package axl.actors.actions;

import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Sets whether the actor (and, for a group, its children) takes touches.
 */
public class ClippedTouchableAction extends ClippedAction {

	public Touchable touchable = Touchable.enabled;

	public ClippedTouchableAction() {
	}

	public ClippedTouchableAction(Touchable touchable) {
		this.touchable = touchable;
	}

	@Override
	public boolean act(float delta) {
		actor.setTouchable(touchable);
		return true;
	}
}
