package axl.editor.brushes;

import axl.actors.EventTarget;
import axl.editor.EditorDefaults;
import axl.editor.destruction.DestructibleLayer;
import axl.enums.CUT_MODE;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * Runs its shape on the destructible layer the save file names for cuts
 * (mSettings.mBrushPlayerCutLayerID), creating the layers up to it: in CUT_MODE.DIFFERENCE it
 * cuts the shape out of the terrain, in any other mode it adds the shape as new terrain.
 */
public class BrushCutRectangle extends _BrushItem {

	public BrushCutRectangle() {
		super("Cut rectangle");
	}

	BrushCutRectangle(String name) {
		super(name);
	}

	@Override
	public EventTarget execute(float x, float y, PhysicsStage stage, ExplosionSaveable saveable, boolean isLoad) {
		int layerID = stage.mInstanceLocalSaveFile.mSettings.mBrushPlayerCutLayerID;
		while (stage.mDestructibleLayers.size <= layerID) {
			stage.mDestructibleLayers.add(new DestructibleLayer());
		}
		// the run records its cut mode and a replay restores it (executeBrush restores the editor's
		// own mode afterwards)
		if (saveable != null && !isLoad) {
			saveable.properties.put("cutMode", EditorDefaults.cutMode);
		} else if (saveable != null && saveable.properties.get("cutMode") instanceof CUT_MODE) {
			EditorDefaults.cutMode = (CUT_MODE) saveable.properties.get("cutMode");
		}
		stage.mDestructibleLayers.get(layerID).addCut(x, y, 1, 1, this, saveable, false, stage, null, false);
		return null;
	}
}
