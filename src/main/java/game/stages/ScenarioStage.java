package game.stages;

import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;

/**
 * Stage class 100 of ZaltaRo's stage table: a stage loaded as part of a scenario.
 */
public class ScenarioStage extends DefinitionMaterialTyped {

	public ScenarioStage(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}
}
