package axl.editor.io;

import axl.scenarios.ScenarioLoadMode;
import axl.scenarios.ScenarioType;
import game.stages.ClippedStates;

import java.util.ArrayList;

/**
 * A scenario: a named set of stages shown together (main menu, world select, gameplay, loader...).
 * Its type decides how ScenarioScreenManager starts it; loadMode decides what is unloaded first.
 */
public class DefinitionScenario extends _SharedDefinition {
	public String name = "scenario";
	public ScenarioType tp = ScenarioType.GAMEPLAY0;
	public ScenarioLoadMode loadMode = ScenarioLoadMode.CLEAR_ALL;
	public ArrayList<DefinitionScenarioStageOptions> stagesInScenario = new ArrayList<DefinitionScenarioStageOptions>();
	public transient ClippedStates state;

	public void setState(ClippedStates state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return name + " (" + tp + ")";
	}
}
