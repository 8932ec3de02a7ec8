package axl.actors;

import axl.editor.io.DefinitionActionsList;

/**
 * The listener the editor gives a button: a touch that is not blocked queues copies of the
 * touch-down actions on the touched actor.
 */
public class ActionLauncherInputListener extends ActorInputListener {

	public DefinitionActionsList mTouchDownActionsGroup = new DefinitionActionsList();

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (super.touchDown(event, x, y, pointer, button)) return true;
		mTouchDownActionsGroup.addToActor(event.getListenerActor());
		return true;
	}
}
