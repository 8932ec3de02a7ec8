package game.stages;

import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;

/**
 * Base of game HUD stages that play the project's sound materials (ROTATO's HUD).
 */
public class DefinitionMaterialSound extends DefinitionMaterialTyped {

	public DefinitionMaterialSound(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}
}
