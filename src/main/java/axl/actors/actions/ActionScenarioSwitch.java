package axl.actors.actions;

import axl.core.FileLocator;
import axl.editor.io.DefinitionScenario;
import game.stages.ScenarioScreenManager;

/**
 * Starts the scenario with the given UUID; with useCurrentStateContext it keeps the current
 * world and level.
 */
public class ActionScenarioSwitch extends ClippedAction {

	public String scenarioUUID;
	public boolean useCurrentStateContext;

	@Override
	public boolean act(float delta) {
		DefinitionScenario scenario = FileLocator.getProject().mScenarios.find(scenarioUUID);
		if (scenario == null) return true;
		if (useCurrentStateContext) {
			ScenarioScreenManager.startScenarioInWorld(ScenarioScreenManager.getWorld(), ScenarioScreenManager.getLevel(), scenario, true);
		} else {
			ScenarioScreenManager.startScenario(scenario, true);
		}
		return true;
	}
}
