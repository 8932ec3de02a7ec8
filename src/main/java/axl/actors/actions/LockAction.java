package axl.actors.actions;

import game.stages.ScenarioScreenManager;

/**
 * Holds the scenario loader's sequence while no scenario is current, that is from the unload of
 * the old scenario until the load task has made the new one current and loaded its stages.
 */
public class LockAction extends ClippedAction {

	@Override
	public boolean act(float delta) {
		return ScenarioScreenManager.getScenario() != null;
	}
}
