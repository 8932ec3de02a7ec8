package gamelogic.bounce;

import static axl.GameRun.actor;
import static axl.GameRun.await;
import static axl.GameRun.awaitScenario;
import static axl.GameRun.onApp;
import static axl.GameRun.run;
import static axl.GameRun.tap;
import static axl.Scenes.button;
import static axl.Scenes.scenario;
import static axl.Scenes.scenarioSwitch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import axl.GameRun;
import axl.Scenes;
import axl.actors.InputEvent;
import axl.components.ComponentGeometry;
import axl.components.ComponentPhysics;
import axl.components.Component_Text;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioLoadMode;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * BOUNCE from the game start: the pre-level stage of the first world's first level, its level
 * (the ball rests on a floor with a blue coin under it and rolls right into the EXIT in about 1.3 s),
 * the HUD, the end screen and the next level; a tutorial level in a second world.
 */
public class BounceTest {

	static BOUNCE logic;
	static DefinitionProjectWorldItem world;

	@BeforeClass
	public static void start() throws Exception {
		DefinitionProject p = GameRun.start(BOUNCE.class, BounceTest::write);
		logic = (BOUNCE) p.getLogic();
		world = p.mWorlds.get(0);
	}

	@AfterClass
	public static void quit() throws Exception {
		GameRun.quit();
	}

	static void write(DefinitionProject p) {
		DefinitionScenario pre = scenario(p, ScenarioType.SELECT_LEVEL, "bounce-pre");
		DefinitionScenario play = scenario(p, ScenarioType.GAMEPLAY0, "RONDO_GAMEPLAY", "bounce-hud");
		play.setUUID("4aa4048d-c0c1-40a8-a38f-15a28786f8d6");
		DefinitionScenario fresh = scenario(p, ScenarioType.GAMEPLAY0, "RONDO_GAMEPLAY", "bounce-hud");
		fresh.name = "RESTART level";
		scenario(p, ScenarioType.GAMEPLAY0_SUCCESS, "bounce-end");
		DefinitionScenario pause = scenario(p, ScenarioType.GAMEPLAY0_PAUSE, "bounce-paused");
		pause.loadMode = ScenarioLoadMode.NO_CLEAR;
		DefinitionScenario timerOnly = scenario(p, ScenarioType.GAMEPLAY0, "RONDO_GAMEPLAY", "bounce-hud-timer");
		timerOnly.name = "TIMER only";
		Scenes.world(p, "bounce-level1", "bounce-level2");
		// a second world: a tutorial level on the first level's scene
		Scenes.world(p, "bounce-level1").levels.get(0).levelID = "bondi-tutorial-1";

		Savefile s = scene("bounce-pre", 4, "BEST_TIME", "LEVEL_LISTER_EPISODE_NAME", "CURRENT_POINT_MAX");
		button(s, "go", scenarioSwitch(play, -1, -1));
		button(s, "tutorial", scenarioSwitch(fresh, 1, 0));
		button(s, "timerOnly", scenarioSwitch(timerOnly, -1, -1));
		s.saveToFile(null);
		s = scene("bounce-hud", 3, "PREFAB_TIMER", "PREFAB_COUNTER", "HUD_JUMP", "HUD_GO_LEFT", "HUD_GO_RIGHT", "restart", "backbutton");
		button(s, "again", scenarioSwitch(play, -1, -1));
		button(s, "fresh", scenarioSwitch(fresh, -1, -1));
		button(s, "pause", scenarioSwitch(pause, -1, -1));
		// the end screen, the pause screen and a HUD with a timer alone too lead back to the first level
		for (Savefile h : new Savefile[] { s, scene("bounce-end", 3, "CURRENT_TIME", "CURRENT_POINT_MAX", "BEST_TIME", "SCORE", "NEXT_BUTTON"), scene("bounce-paused", 3), scene("bounce-hud-timer", 3, "PREFAB_TIMER") }) {
			button(h, "home", scenarioSwitch(pre, 0, 0));
			h.saveToFile(null);
		}
		s = Scenes.scene("bounce-level1", 2);
		Scenes.actor(s, "EXIT", 900, 500, new ComponentGeometry());
		Scenes.actor(s, "PLAYER", 500, 500);
		coin(s, 500, 500, "GRUPA_COINS_BLUE");
		coin(s, 2000, 2000, "x_GRUPA_COINS_BLUE_2");
		coin(s, 2000, 2500, "GRUPA_COINS_RED");
		ComponentGeometry floor = new ComponentGeometry();
		floor.vertices = new float[] { -1000, -10, 1000, -10, 1000, 10, -1000, 10 };
		Scenes.actor(s, "", 500, 474, new ComponentPhysics(), floor);
		s.saveToFile(null);
		scene("bounce-level2", 2, "PLAYER").saveToFile(null);
	}

	/** a scene of the given stage class with one actor per tag (and name), each with a text */
	static Savefile scene(String name, int stageClassID, String... tags) {
		Savefile s = Scenes.scene(name, stageClassID);
		for (String tag : tags)
			Scenes.actor(s, tag, 0, 0, new ComponentGeometry(), new Component_Text()).name = tag;
		return s;
	}

	static void coin(Savefile s, float x, float y, String prefab) {
		ExplosionSaveable e = Scenes.actor(s, "", x, y, new ComponentGeometry());
		e.mDefinitionPrefabSource = new ExplosionSaveable.PrefabSource();
		e.mDefinitionPrefabSource.prefabActorName = prefab;
	}

	static PhysicsStage stage(String file) {
		return GameRun.core.scenarioManager.findStageBySaveFile(file);
	}

	static String text(String file, String tag) throws Exception {
		return onApp(() -> Scenes.text(stage(file), tag));
	}

	static boolean touch(String nameOrTag, InputEvent.Type type) throws Exception {
		return onApp(() -> actor(nameOrTag).fire(new InputEvent(type)));
	}

	static BOUNCEStageSimulationHud hud() {
		return (BOUNCEStageSimulationHud) stage("bounce-hud");
	}

	/** the pre-level stage of the first world's first level, from any screen through its home button */
	static void home() throws Exception {
		if (onApp(() -> actor("home") != null)) tap("home");
		awaitScenario("SELECT_LEVEL");
	}

	@Test
	public void levelFlowFromTheGameStart() throws Exception {
		String key = BOUNCE.getKey(world, world.levels.get(0));
		run(() -> logic.getConfig().setLong(key, 83250));
		home();
		assertEquals("LEVEL 1", text("bounce-pre", "LEVEL_LISTER_EPISODE_NAME"));
		// the blue coins in the level's file (the red one is left out)
		assertEquals("2", text("bounce-pre", "CURRENT_POINT_MAX"));
		tap("go");
		// the level's own scene plays: the coin under the ball is taken, the clock holds until the first move
		assertEquals("bounce-level1 bounce-hud", awaitScenario("GAMEPLAY0"));
		await(() -> Scenes.text(hud(), "PREFAB_COUNTER").equals("1/2"));
		assertEquals("00:00:000", text("bounce-hud", "PREFAB_TIMER"));
		BOUNCEStageSimulationHud hud = onApp(BounceTest::hud);
		touch("HUD_GO_RIGHT", InputEvent.Type.touchDown);
		await(() -> logic.playingScene.player.minusTimeSum > 0);
		assertTrue(onApp(() -> Scenes.text(hud, "PREFAB_TIMER").equals(hud.toTime(logic.playingScene.sceneTimeElapsed - logic.playingScene.player.minusTimeSum, false))));
		// the ball rolls into the exit: the end screen shows the run, its coins and score, and the faster run stored as the best
		awaitScenario("GAMEPLAY0_SUCCESS");
		long best = logic.getConfig().getLong(key, 0);
		assertEquals((long) (BOUNCE.currentTime * 1000), best);
		assertEquals(hud.toTime(BOUNCE.currentTime, false), text("bounce-end", "CURRENT_TIME"));
		assertEquals("1 / 2", text("bounce-end", "CURRENT_POINT_MAX"));
		assertEquals(hud.toTime(best / 1000f, true), text("bounce-end", "BEST_TIME"));
		assertEquals(String.valueOf(300000 - best), text("bounce-end", "SCORE"));
		tap("NEXT_BUTTON");
		assertEquals("bounce-level2 bounce-hud", awaitScenario("GAMEPLAY0"));
		// the first level's pre-level stage shows its best time
		home();
		assertEquals(hud.toTime(best / 1000f, true), text("bounce-pre", "BEST_TIME"));
	}

	@Test
	public void aSlowerRunKeepsTheBestTime() throws Exception {
		String key = BOUNCE.getKey(world, world.levels.get(0));
		run(() -> logic.getConfig().setLong(key, 1100));
		home();
		tap("go");
		awaitScenario("GAMEPLAY0");
		touch("HUD_GO_RIGHT", InputEvent.Type.touchDown);
		awaitScenario("GAMEPLAY0_SUCCESS");
		assertTrue(BOUNCE.currentTime > 1.1f);
		assertEquals(1100, logic.getConfig().getLong(key, 0));
		assertEquals("00:01:100", text("bounce-end", "BEST_TIME"));
	}

	@Test
	public void anUnfinishedTutorialRunCarriesItsTimeUntilARestart() throws Exception {
		home();
		tap("tutorial");
		awaitScenario("RESTART level");
		touch("HUD_GO_RIGHT", InputEvent.Type.touchDown);
		await(() -> logic.playingScene.player.runTime(logic.playingScene) > 0.3f);
		// the tutorial is started again before the run finished: the held clock starts at the run's time
		tap("again");
		awaitScenario("GAMEPLAY0");
		assertTrue(BOUNCE.tutorialTime > 0.3f && BOUNCE.tutorialTime == BOUNCE.tutorialTime2);
		await(() -> Scenes.text(hud(), "PREFAB_TIMER").equals(hud().toTime(BOUNCE.tutorialTime, false)));
		// a restart scenario drops the carry-over; this run is finished, so it carries nothing on
		tap("fresh");
		awaitScenario("RESTART level");
		assertEquals(0, BOUNCE.tutorialTime + BOUNCE.tutorialTime1 + BOUNCE.tutorialTime2, 0);
		touch("HUD_GO_RIGHT", InputEvent.Type.touchDown);
		awaitScenario("GAMEPLAY0_SUCCESS");
	}

	@Test
	public void holdControlsMoveTheBallAndPauseHoldsTheClock() throws Exception {
		home();
		tap("go");
		awaitScenario("GAMEPLAY0");
		BOUNCEActorPlayer ball = onApp(() -> logic.playingScene.player);
		float x = onApp(ball::getX);
		assertTrue(touch("HUD_GO_LEFT", InputEvent.Type.touchDown));
		await(() -> ball.getX() < x - 20 && ball.getBody().getLinearVelocity().x == -BOUNCEActorPlayer.SPEED);
		touch("HUD_GO_LEFT", InputEvent.Type.touchUp);
		touch("HUD_JUMP", InputEvent.Type.touchDown);
		// a jump off the floor
		await(() -> ball.licznik > 0);
		touch("HUD_JUMP", InputEvent.Type.touchUp);
		assertFalse(ball.touchingLeft || ball.touchingUp);
		// "restart" pauses: the body stops, the held controls drop and the clock holds
		touch("HUD_GO_RIGHT", InputEvent.Type.touchDown);
		assertTrue(touch("restart", InputEvent.Type.touchDown));
		assertTrue(ball.pauseActive && !ball.touchingRight && !onApp(ball.getBody()::isActive));
		String held = text("bounce-hud", "PREFAB_TIMER");
		float sum = ball.minusTimeSum, now = onApp(() -> logic.playingScene.sceneTimeElapsed);
		await(() -> logic.playingScene.sceneTimeElapsed > now + 0.3f);
		assertEquals(held, text("bounce-hud", "PREFAB_TIMER"));
		// "backbutton" resumes from rest; the paused time is taken off the clock
		assertTrue(onApp(() -> actor("backbutton").fire(new InputEvent(InputEvent.Type.touchDown)) && ball.getBody().isActive()
				&& ball.getBody().getLinearVelocity().isZero()));
		await(() -> ball.minusTimeSum > sum + 0.3f);
		// a pause scenario stops the HUD: its controls leave the touch to others
		tap("pause");
		awaitScenario("GAMEPLAY0_PAUSE");
		assertFalse(onApp(() -> hud().getRoot().findActor("restart").fire(new InputEvent(InputEvent.Type.touchDown)) || ball.pauseActive));
	}

	@Test
	public void aHudWithATimerButNoCounterPlaysOn() throws Exception {
		home();
		tap("timerOnly");
		assertEquals("bounce-level1 bounce-hud-timer", awaitScenario("TIMER only"));
		await(() -> logic.playingScene.sceneTimeElapsed > 0.3f);
	}
}
