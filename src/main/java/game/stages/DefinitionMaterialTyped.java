package game.stages;

import axl.core.AppState;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.render.RenderState;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The stage type the editor works on (StageEditor casts its scene to it), and the base of the
 * stage classes that a save file's stageClassID selects.
 */
public class DefinitionMaterialTyped extends PhysicsStage {

	public DefinitionMaterialTyped(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}

	public DefinitionMaterialTyped(Savefile savefile, Viewport viewport, AppState appState, RenderState renderState, ShapeRenderer shapeRenderer, DefinitionScenarioStageOptions options) {
		super(savefile, viewport, appState, renderState, shapeRenderer, options);
	}
}
