/*
 * Moves from the success scenario to the next level of the same world, using one fixed scenario
 * definition. On any other scenario, or after the world's last level, it does nothing.
 */
package gamelogic.rotato;

import axl.actors.actions.GameAction;
import axl.core.FileLocator;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.scenarios.ScenarioType;
import game.stages.ScenarioScreenManager;

/**
 * On the success screen, starts the next level of the current world, if there is one.
 */
public class ROTATOActionNext extends GameAction {


	@Override
	public boolean act(float delta) {
		if (ScenarioScreenManager.getScenario().tp.equals(ScenarioType.GAMEPLAY0_SUCCESS)) {
			DefinitionProjectWorldItem world = ScenarioScreenManager.getWorld();
			DefinitionProjectLevel lastPlayed = ScenarioScreenManager.getLevel();
			// indexOf gives -1 when the played level is not in the world's list. The check then
			// passes and level index 0 is started.
			int lastPlayedLevel = world.levels.indexOf(lastPlayed);
			// For example, in a world of 5 levels, finishing index 3 starts index 4, while
			// finishing index 4 starts nothing.
			if(lastPlayedLevel+1 < world.levels.size()){
				// The scenario is looked up by its fixed id, and the result is passed on
				// unchanged.
				final DefinitionScenario scenario = FileLocator.getGame().mScenarios.find("2cb13c3a-accb-48b6-8ed9-3f1a5acdb426");
				ScenarioScreenManager.startScenarioInWorld(
						world, world.levels.get(lastPlayedLevel + 1),
						scenario, true);
			}

		}
		return true;
	}
}
