/*
 * Adds no behaviour of its own: both constructors pass their arguments unchanged to
 * DefinitionMaterialTyped. The short one takes a save file and stage options; the long one also
 * takes the viewport, app state, render state and shape renderer.
 */
package game.stages;

import axl.core.AppState;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.render.RenderState;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Base of game HUD stages (RONDO's and ROTATO's HUD).
 */
public class GameStage extends DefinitionMaterialTyped {

	public GameStage(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}

	public GameStage(Savefile savefile, Viewport viewport, AppState appState, RenderState renderState, ShapeRenderer shapeRenderer, DefinitionScenarioStageOptions options) {
		super(savefile, viewport, appState, renderState, shapeRenderer, options);
	}
}
