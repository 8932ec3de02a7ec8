package axl.scenarios;

/** Which stages unloading a scenario disposes. */
public enum ScenarioLoadMode {
	CLEAR_ALL, CLEAR_STAGES_HUD, CLEAR_PAUSES, NO_CLEAR
}
