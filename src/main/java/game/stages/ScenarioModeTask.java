package game.stages;

import axl.core.AppState;
import axl.editor.io.DefinitionScenario;
import axl.scenarios.ScenarioLoadMode;

import com.badlogic.gdx.utils.Timer;

/**
 * Reloads the current scenario in its current world and level, unloading with the given mode
 * instead of the scenario's own one. Does nothing while a scenario is loading or none is current.
 */
public class ScenarioModeTask extends Timer.Task {

	private final ScenarioLoadMode mode;

	public ScenarioModeTask(ScenarioLoadMode mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		DefinitionScenario current = ScenarioScreenManager.getScenario();
		if (current == null || ScenarioScreenManager.scenarioLoading) {
			return;
		}
		AppState.instance.scenarioManager.unloadScenario(mode);
		new ScenarioLoadTask(current, current, ScenarioScreenManager.getWorld(), ScenarioScreenManager.getLevel(), AppState.instance.editorMode).run();
	}
}
