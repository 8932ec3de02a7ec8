package gamelogic.bounce;

import axl.actors.EventTarget;
import axl.core.FileLocator;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.DefinitionMaterialTyped;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.utils.Array;

/**
 * The level being played: its player, its blue coins (counted as BOUNCEStageSimulationPreload
 * counts them) and the EXIT actor. It is the logic's playingScene while it has a player.
 */
public class BOUNCEStagePlay extends DefinitionMaterialTyped {

	public transient BOUNCEActorPlayer player;
	/** the coins of the level */
	public transient int maxPoint;
	/** coins not collected yet */
	transient Array<EventTarget> coins;
	transient EventTarget exit;
	/** the level is a tutorial part (its id contains bondi-tutorial) */
	transient boolean tutorial;

	public BOUNCEStagePlay(Savefile savefile, DefinitionScenarioStageOptions opt) {
		super(savefile, opt);
	}

	/** an actor made from a prefab whose name contains GRUPA_COINS_BLUE */
	static boolean isBlueCoin(ExplosionSaveable def) {
		return def != null && def.mDefinitionPrefabSource != null && def.mDefinitionPrefabSource.prefabActorName.toString().indexOf("GRUPA_COINS_BLUE") >= 0;
	}

	@Override
	public void applyFromSaveFile(Savefile save) {
		super.applyFromSaveFile(save);
		player = null;
		coins = new Array<EventTarget>();
		for (EventTarget a : getRoot().getAllActors()) {
			if (a instanceof BOUNCEActorPlayer) player = (BOUNCEActorPlayer) a;
			if (isBlueCoin(a.mExplosionSaveable)) coins.add(a);
		}
		exit = getRoot().findActorByTag(BOUNCE.TAGS.EXIT.toString());
		maxPoint = coins.size;
		DefinitionProjectLevel level = ScenarioScreenManager.getLevel();
		tutorial = level != null && level.levelID.toLowerCase().indexOf("bondi-tutorial") >= 0;
		BOUNCE.currentScore = 0;
		BOUNCE.currentScoreMax = maxPoint;
		if (FileLocator.game != null && FileLocator.game.getLogic() instanceof BOUNCE) {
			BOUNCE logic = (BOUNCE) FileLocator.game.getLogic();
			if (player != null) logic.playingScene = this;
			else if (logic.playingScene == this) logic.playingScene = null;
		}
	}

	/** An unfinished run of a tutorial level carries its time into the next run. */
	@Override
	public void onBeforeUnloadScenario(DefinitionScenario definition) {
		super.onBeforeUnloadScenario(definition);
		if (tutorial && player != null && !player.stopTime) {
			BOUNCE.tutorialTime1 = BOUNCE.tutorialTime;
			BOUNCE.tutorialTime2 = player.runTime(this);
		}
	}

	@Override
	public void dispose() {
		if (FileLocator.game != null && FileLocator.game.getLogic() instanceof BOUNCE && ((BOUNCE) FileLocator.game.getLogic()).playingScene == this)
			((BOUNCE) FileLocator.game.getLogic()).playingScene = null;
		super.dispose();
	}
}
