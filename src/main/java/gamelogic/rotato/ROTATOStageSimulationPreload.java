/*
 * Before the HUD base applies its scene, reads the chosen level's best time and star count into
 * ROTATO's shared fields, then names the level on the episode label. The best time is stored in
 * milliseconds under the level key plus "_bt", so 83500 becomes 83.5 seconds; a missing key gives
 * 0. The star count comes from loading the level's own scene file and counting with
 * ROTATOGameplayStage.countStars.
 */
package gamelogic.rotato;

import axl.actors.EventTarget;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.SavefileLoader;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import game.stages.ScenarioScreenManager;

/**
 * The screen before a level: the HUD labels with the chosen level's stars to collect
 * (CURRENT_POINT_MAX), its best time (BEST_TIME) and "LEVEL n" (LEVEL_LISTER_EPISODE_NAME).
 */
public class ROTATOStageSimulationPreload extends ROTATOGameHudStage {

	public ROTATOStageSimulationPreload(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}

	@Override
	public void applyFromSaveFile(Savefile savefile) {
		DefinitionProjectWorldItem world = ScenarioScreenManager.getWorld();
		DefinitionProjectLevel level = ScenarioScreenManager.getLevel();
		if (world != null && level != null) {
			ROTATO.bestTime = FileLocator.game.getLogic().getConfig().getLong(ROTATO.getKey(world, level) + "_bt", 0) / 1000f;
			Savefile levelFile = SavefileLoader.load(level.fileSource.getFilename(), GameCore.Mode.SAVEFILE);
			// A scene file that does not load leaves 0 stars to collect.
			ROTATO.currentScoreMax = levelFile == null ? 0 : ROTATOGameplayStage.countStars(levelFile);
		}
		super.applyFromSaveFile(savefile);
		EventTarget name = getRoot().findActorByTag(ROTATO.TAGS.LEVEL_LISTER_EPISODE_NAME.toString());
		// The label is the 1-based index in the world, so the level at index 2 reads "LEVEL 3"; a
		// level not in the list gives indexOf -1 and so "LEVEL 0".
		if (name != null && world != null && level != null)
			((Component_Text) name.mExplosionSaveable.findComponent(Component_Text.class)).setText("LEVEL " + (world.levels.indexOf(level) + 1), true);
	}
}
