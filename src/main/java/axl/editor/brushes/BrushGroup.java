package axl.editor.brushes;

import axl.actors.ActorGroup;
import axl.actors.EventTarget;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * Brush "group": creates an empty group actor that other actors can be added to (PhysicsStage
 * puts new actors into the selected group).
 */
public class BrushGroup extends _BrushItem {

	public BrushGroup() {
		super("Group");
	}

	BrushGroup(String name) {
		super(name);
	}

	@Override
	public EventTarget execute(float x, float y, PhysicsStage stage, ExplosionSaveable saveable, boolean isLoad) {
		return new ActorGroup(x, y, saveable, stage);
	}
}
