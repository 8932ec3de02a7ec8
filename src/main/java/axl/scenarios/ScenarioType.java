package axl.scenarios;

/** The role of a scenario; ScenarioScreenManager picks the loader and level handling by it. */
public enum ScenarioType {
	MAINMENU, SELECT_WORLD, SELECT_LEVEL, GAMEPLAY0, GAMEPLAY0_PAUSE, GAMEPLAY0_SUCCESS, PAUSED_LOADER
}
