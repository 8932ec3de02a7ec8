package game.stages;

/**
 * Life-cycle states of a scenario, set by ScenarioLoadTask and ScenarioScreenManager.unloadScenario.
 */
public enum ClippedStates {
	SCENARIO_LOADING, SCENARIO_LOADED, SCENARIO_UNLOADING, SCENARIO_UNLOADED
}
