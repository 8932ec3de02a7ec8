package axl.actors.editor;

import game.stages.PhysicsStage;

/**
 * What an action's editor section may need from the editor: the stage being edited.
 */
public class EditorInfo {

	public final PhysicsStage stage;

	public EditorInfo(PhysicsStage stage) {
		this.stage = stage;
	}
}
