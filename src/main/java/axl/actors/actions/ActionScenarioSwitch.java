package axl.actors.actions;

import axl.core.FileLocator;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import game.stages.ScenarioScreenManager;

/**
 * Starts the scenario with the given UUID in the current world and level, or in the world and
 * level of the project that worldIndex and levelIndex name (another world starts with no level).
 */
public class ActionScenarioSwitch extends ClippedAction {

	public String scenarioUUID;
	public boolean useCurrentStateContext;
	/** indices in the project's worlds and in that world's levels; -1 keeps the current one */
	public int worldIndex = -1, levelIndex = -1;

	@Override
	public boolean act(float delta) {
		DefinitionScenario scenario = FileLocator.getProject().mScenarios.find(scenarioUUID);
		if (scenario == null) return true;
		DefinitionProjectWorldItem world = worldIndex < 0 ? ScenarioScreenManager.getWorld() : FileLocator.getProject().mWorlds.get(worldIndex);
		ScenarioScreenManager.startScenarioInWorld(world, levelIndex >= 0 ? world.levels.get(levelIndex) : worldIndex < 0 ? ScenarioScreenManager.getLevel() : null,
				scenario, true);
		return true;
	}
}
