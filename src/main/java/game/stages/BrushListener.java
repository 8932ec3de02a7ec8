package game.stages;

import axl.editor.brushes._BrushItem;

/**
 * Told by PhysicsStage.executeBrush each time a brush runs, before it creates an actor or cuts.
 */
public interface BrushListener {

	void onExecute(float x, float y, _BrushItem brush, boolean isLoad, boolean isPlayer);
}
