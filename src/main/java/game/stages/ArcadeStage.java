package game.stages;

import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;

/**
 * Stage class 101 of ZaltaRo's stage table: an arcade gameplay stage.
 */
public class ArcadeStage extends DefinitionMaterialTyped {

	public ArcadeStage(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}
}
