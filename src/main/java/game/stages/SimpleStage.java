package game.stages;

import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;

/**
 * Stage class 1 of ZaltaRo's stage table: a plain editable stage.
 */
public class SimpleStage extends DefinitionMaterialTyped {

	public SimpleStage(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}
}
