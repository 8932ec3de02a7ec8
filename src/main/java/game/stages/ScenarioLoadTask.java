package game.stages;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

/**
 * Loads the stages of a scenario after the previous one was unloaded: makes it current, appends one
 * stage per stage option in list order (with a current level, a stage option named as one of
 * EditorDefaults.StageName plays that level's scene; every other one loads its own file), tells the stages and then the game logic that the scenario
 * has loaded. Without a loader stage it also ends the load that startScenarioInWorld began; with
 * one, the loader sequence ends it.
 */
public class ScenarioLoadTask extends Timer.Task {

	private final DefinitionScenario previous;
	private final DefinitionScenario scenario;
	private final DefinitionProjectWorldItem world;
	private final DefinitionProjectLevel level;
	private final boolean kryo;

	public ScenarioLoadTask(DefinitionScenario previous, DefinitionScenario scenario, DefinitionProjectWorldItem world, DefinitionProjectLevel level, boolean kryo) {
		this.previous = previous;
		this.scenario = scenario;
		this.world = world;
		this.level = level;
		this.kryo = kryo;
	}

	@Override
	public void run() {
		ScenarioScreenManager.setWorldAndLevel(world, level);
		ScenarioScreenManager.setScenario(scenario);
		scenario.setState(ClippedStates.SCENARIO_LOADING);

		Array<ActorContainer> created = new Array<ActorContainer>(ActorContainer.class);
		int index = 0;
		for (DefinitionScenarioStageOptions options : scenario.stagesInScenario) {
			// the current level's scene plays in place of a stage option named for the level stage
			boolean levelStage = false;
			for (EditorDefaults.StageName name : EditorDefaults.StageName.values())
				levelStage |= name.name().equalsIgnoreCase(options.stageFilename);
			String file = levelStage && level != null ? level.fileSource.getFilename() : options.stageFilename;
			ActorContainer stage = ScenarioScreenManager.loadStageFromFile(file, kryo, options, -1);
			if (stage != null) {
				stage.setScenarioLoadIndex(index);
				created.add(stage);
			}
			index++;
		}
		// the stages are loaded: they and the logic are told so with input no longer blocked
		AppState.inputBlocked = false;
		for (ActorContainer stage : created) {
			stage.onLoadEndScenario(scenario);
		}
		scenario.setState(ClippedStates.SCENARIO_LOADED);
		FileLocator.game.getLogic().onLoadEndScenario(previous, scenario, created);
		Gdx.app.debug("SCENARIO", "Loaded scenario " + scenario + " with " + created.size + " stages");

		if (ScenarioScreenManager.loaderStage == null) {
			ScenarioScreenManager.scenarioLoading = false;
		}
		AppState.inputBlocked = ScenarioScreenManager.scenarioLoading;
	}
}
