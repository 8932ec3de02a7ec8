package game.stages;

import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionScenario;

/**
 * Short names for the current scenario and level that ScenarioScreenManager holds.
 */
public final class ScenarioManager {

	private ScenarioManager() {
	}

	public static DefinitionScenario getCurrentScenario() {
		return ScenarioScreenManager.getScenario();
	}

	public static DefinitionProjectLevel getCurrentLevel() {
		return ScenarioScreenManager.getLevel();
	}
}
