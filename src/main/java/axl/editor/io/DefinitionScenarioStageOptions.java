package axl.editor.io;

/** One stage of a scenario: the scene file it is loaded from (the name may carry an extension). */
public class DefinitionScenarioStageOptions {
	public String stageFilename;

	@Override
	public String toString() {
		return "" + stageFilename;
	}
}
