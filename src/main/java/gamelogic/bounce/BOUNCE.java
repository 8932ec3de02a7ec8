package gamelogic.bounce;

import axl.actors.Actor;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.ActorContainer;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.utils.ObjectMap;

import zaltaro.ZaltaRo;

/**
 * BOUNCE: a ball (the PLAYER actor) rolled and jumped through a level with on-screen controls,
 * collecting blue coins, on the clock until it reaches the EXIT actor.
 */
public class BOUNCE extends ZaltaRo {

	/** carry-over of unfinished tutorial runs, added to the clock (tutorialTime = tutorialTime1 + tutorialTime2), in s */
	public static float tutorialTime = 0, tutorialTime1 = 0, tutorialTime2 = 0;
	/** time of the last finished run, in s */
	public static float currentTime = 0;
	/** 1-based number of the current level in its world */
	public static int currentLevel = 0;
	/** coins collected in the last run, and the level's coins */
	public static int currentScore = 0, currentScoreMax = 0;

	/** the level being played (a play stage with a player), or null */
	public BOUNCEStagePlay playingScene;

	public BOUNCE() {
		tagClass = TAGS.class;
		eventClass = EVENTS.class;
	}

	@Override
	protected void configureStageClasses(ObjectMap<Integer, Class<?>> list) {
		list.put(2, BOUNCEStagePlay.class);
		list.put(3, BOUNCEStageSimulationHud.class);
		list.put(4, BOUNCEStageSimulationPreload.class);
	}

	/** Keeps currentLevel (1 for the first level of the world) for the stages of a level. */
	@Override
	public ActorContainer requestStageSimulation(Savefile file, DefinitionScenarioStageOptions opt) {
		DefinitionProjectWorldItem world = ScenarioScreenManager.getWorld();
		DefinitionProjectLevel level = ScenarioScreenManager.getLevel();
		if (world != null && level != null) currentLevel = world.levels.indexOf(level) + 1;
		return super.requestStageSimulation(file, opt);
	}

	@Override
	public Actor requestActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		if (TAGS.PLAYER.name().equalsIgnoreCase(saveable.actorTAG))
			return new BOUNCEActorPlayer(x, y, saveable, stage);
		return super.requestActor(x, y, saveable, stage);
	}

	/** config key of the best time (ms) of a level */
	public static String getKey(DefinitionProjectWorldItem pw, DefinitionProjectLevel pl) {
		return pw != null && pl != null ? "worldlevel=" + pw.getUUID() + "." + pl.getUUID() : "nullset_world_level";
	}

	enum EVENTS {undefined}

	public enum TAGS {
		undefined,
		/** the ball */
		PLAYER,
		/** reaching it ends the level */
		EXIT,
		NEXT_BUTTON,
		PREFAB_TIMER,
		PREFAB_COUNTER,
		CURRENT_TIME,
		CURRENT_POINT_MAX,
		BEST_TIME,
		BEST_TIME_TEXT,
		SCORE,
		HUD_JUMP,
		HUD_GO_LEFT,
		HUD_GO_RIGHT,
		LEVEL_LISTER_EPISODE_NAME
	}
}
