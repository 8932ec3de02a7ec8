package gamelogic.bounce;

import static axl.Scenes.await;
import static axl.Scenes.scenario;
import static axl.Scenes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import axl.HeadlessGL;
import axl.Scenes;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.components.ComponentGeometry;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.GameListener;
import axl.editor.ClippedFileType;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioLoadMode;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;
import game.stages.ScenarioLoadTask;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.file.Files;

/**
 * BOUNCE headless, through the scenario loader: a project with one world of two levels, the
 * gameplay HUD, the end screen and the pre-level stage, all saved as scene files.
 */
public class BounceTest {

	static GameCore core;
	static DefinitionProject project;
	static BOUNCE logic;
	static DefinitionProjectWorldItem world;
	static DefinitionScenario play, end, next, pre;

	@BeforeClass
	public static void project() throws Exception {
		String dir = Files.createTempDirectory("bounce").toString();
		core = HeadlessGL.core(dir);
		project = FileLocator.project = FileLocator.game = FileLocator.core = FileLocator.config = FileLocator.instance = new DefinitionProject(dir, "bounce-test");
		project.projectLogicIndex = core.logicClasses.indexOf(BOUNCE.class, true);
		project.mGameListener = (GameListener) core.logicClasses.get(project.projectLogicIndex).getConstructor().newInstance();
		logic = (BOUNCE) project.getLogic();
		Gdx.app.getPreferences("axl.bounce-test").clear();
		FileLocator.projectDir = new FileHandle(dir);
		FileLocator.locate(ClippedFileType.scenes).mkdirs();
		EditorDefaults.drawStage = false;

		world = Scenes.world(project, "bounce-level1", "bounce-level2");
		world.levels.get(0).levelID = "level-1";
		world.levels.get(1).levelID = "level-2";
		play = scenario(project, ScenarioType.GAMEPLAY0, "bounce-hud");
		end = scenario(project, ScenarioType.GAMEPLAY0_SUCCESS, "bounce-end");
		next = scenario(project, ScenarioType.GAMEPLAY0, "bounce-hud");
		next.setUUID("4aa4048d-c0c1-40a8-a38f-15a28786f8d6");
		pre = scenario(project, ScenarioType.SELECT_LEVEL, "bounce-pre");

		Savefile s = scene("bounce-hud", 3, "PREFAB_TIMER", "PREFAB_COUNTER", "HUD_JUMP", "HUD_GO_LEFT", "HUD_GO_RIGHT");
		add(s, "", 0, 0).name = "restart";
		add(s, "", 0, 0).name = "backbutton";
		s.saveToFile(null);
		scene("bounce-end", 3, "CURRENT_TIME", "CURRENT_POINT_MAX", "BEST_TIME", "SCORE", "NEXT_BUTTON").saveToFile(null);
		scene("bounce-pre", 4, "BEST_TIME", "LEVEL_LISTER_EPISODE_NAME", "CURRENT_POINT_MAX").saveToFile(null);
		// level 1: the ball on a blue coin, another coin far off, the exit to its right
		s = scene("bounce-level1", 2, "PLAYER");
		s.mExplosions.get(0).mComponentMain.transform.set(500, 500, 0);
		s.mExplosions.get(0).mComponents.clear();
		coin(s, 500, 500, "GRUPA_COINS_BLUE");
		coin(s, 2000, 2000, "GRUPA_COINS_BLUE");
		add(s, "EXIT", 3000, 500);
		s.saveToFile(null);
		s = scene("bounce-level2", 2, "PLAYER");
		for (String prefab : new String[] { "GRUPA_COINS_BLUE", "GRUPA_COINS_BLUE_2", "GRUPA_COINS_RED", "x_GRUPA_COINS_BLUE" })
			coin(s, 0, 3000, prefab);
		s.saveToFile(null);
	}

	/** a scene of the given stage class with one 100 x 100 actor per tag, each with a text */
	static Savefile scene(String name, int stageClassID, String... tags) {
		Savefile s = Scenes.scene(name, stageClassID);
		for (String tag : tags)
			add(s, tag, 0, 0).addComponent(new Component_Text());
		return s;
	}

	static ExplosionSaveable add(Savefile s, String tag, float x, float y) {
		return Scenes.actor(s, tag, x, y, new ComponentGeometry());
	}

	static void coin(Savefile s, float x, float y, String prefab) {
		ExplosionSaveable e = add(s, "", x, y);
		e.mDefinitionPrefabSource = new ExplosionSaveable.PrefabSource();
		e.mDefinitionPrefabSource.prefabActorName = prefab;
	}

	@Before
	public void reset() {
		core.scenarioManager.unloadScenario(ScenarioLoadMode.CLEAR_ALL);
		BOUNCE.tutorialTime = BOUNCE.tutorialTime1 = BOUNCE.tutorialTime2 = BOUNCE.currentTime = 0;
	}

	/** loads a scenario of a level the way startScenarioInWorld's task does */
	static void load(DefinitionScenario sc, DefinitionProjectLevel level) {
		new ScenarioLoadTask(null, sc, world, level, true).run();
	}

	static PhysicsStage stage(String file) {
		return core.scenarioManager.findStageBySaveFile(file);
	}

	static void step(PhysicsStage stage, int frames) {
		for (int i = 0; i < frames; i++)
			stage.act(1 / 60f, null, null, null, null, null);
	}

	static boolean touch(EventTarget actor, InputEvent.Type type) {
		InputEvent e = new InputEvent(type);
		e.setStagePosition(actor.getX(), actor.getY());
		return actor.fire(e);
	}

	@Test
	public void hudClockCounterEndScreenAndNextLevel() throws Exception {
		load(play, world.levels.get(0));
		BOUNCEStagePlay level = logic.playingScene;
		PhysicsStage hud = stage("bounce-hud");
		assertEquals("bounce-level1", level.getSaveFile().filename);
		assertEquals(2, level.maxPoint);
		assertEquals("0 / 2", text(hud, "PREFAB_COUNTER"));
		// the clock holds until the first move; the coin under the ball is taken at once
		step(level, 30);
		hud.draw(null, null);
		assertEquals("00:00:000", text(hud, "PREFAB_TIMER"));
		assertEquals("1/2", text(hud, "PREFAB_COUNTER"));
		level.player.touchingRight = true;
		step(level, 60);
		hud.draw(null, null);
		assertEquals(0.5f, level.player.minusTimeSum, 1e-3f);
		assertEquals(1, level.sceneTimeElapsed - level.player.minusTimeSum, 1e-3f);
		assertEquals(((BOUNCEStageSimulationHud) hud).toTime(level.sceneTimeElapsed - level.player.minusTimeSum, false), text(hud, "PREFAB_TIMER"));

		// at the exit the run ends, the best time is kept and the end screen shows it
		Body b = level.player.getBody();
		b.setTransform(3000 / level.BOX_TO_WORLD, 500 / level.BOX_TO_WORLD, 0);
		step(level, 1);
		assertTrue(level.player.stopTime);
		float t = BOUNCE.currentTime;
		assertEquals(1, t, 0.05f);
		long best = logic.getConfig().getLong(BOUNCE.getKey(world, world.levels.get(0)), 0);
		assertEquals((long) (t * 1000), best);
		await(end);
		assertNull(logic.playingScene);
		PhysicsStage screen = stage("bounce-end");
		assertEquals("1 / 2", text(screen, "CURRENT_POINT_MAX"));
		assertEquals(((BOUNCEStageSimulationHud) screen).toTime(t, false), text(screen, "CURRENT_TIME"));
		assertEquals(((BOUNCEStageSimulationHud) screen).toTime(best / 1000f, true), text(screen, "BEST_TIME"));
		assertEquals(String.valueOf(300000 - (long) (t * 1000)), text(screen, "SCORE"));

		// the next button starts the next level in the next-level scenario
		assertTrue(touch(screen.getRoot().findByTag("NEXT_BUTTON"), InputEvent.Type.touchDown));
		await(next);
		assertEquals(2, BOUNCE.currentLevel);
		assertEquals("bounce-level2", logic.playingScene.getSaveFile().filename);
	}

	@Test
	public void pauseResumeAndHoldControlsMoveTheBall() {
		load(play, world.levels.get(0));
		BOUNCEStagePlay level = logic.playingScene;
		PhysicsStage hud = stage("bounce-hud");
		BOUNCEActorPlayer ball = level.player;
		// a floor right under the ball
		BodyDef bd = new BodyDef();
		bd.position.set(ball.getBody().getPosition().x, ball.getBody().getPosition().y - 16 / level.BOX_TO_WORLD - 0.5f);
		PolygonShape box = new PolygonShape();
		box.setAsBox(50, 0.5f);
		level.box2dworld.createBody(bd).createFixture(box, 0);
		box.dispose();
		step(level, 30);

		EventTarget right = hud.getRoot().findByTag("HUD_GO_RIGHT"), jump = hud.getRoot().findByTag("HUD_JUMP");
		assertTrue(touch(right, InputEvent.Type.touchDown));
		assertTrue(ball.touchingRight);
		float x = ball.getX();
		step(level, 30);
		assertEquals(BOUNCEActorPlayer.SPEED, ball.getBody().getLinearVelocity().x, 1e-3f);
		assertTrue(ball.getX() > x + 100);
		touch(right, InputEvent.Type.touchUp);
		assertFalse(ball.touchingRight);
		touch(jump, InputEvent.Type.touchDown);
		step(level, 1);
		assertEquals(BOUNCEActorPlayer.JUMP, ball.getBody().getLinearVelocity().y, 1e-3f);
		touch(jump, InputEvent.Type.touchUp);
		assertFalse(ball.touchingUp);

		hud.draw(null, null);
		assertFalse(text(hud, "PREFAB_TIMER").equals("00:00:000"));
		// "restart" pauses: the body stops, the flags drop and the clock holds
		touch(hud.getRoot().findByTag("HUD_GO_LEFT"), InputEvent.Type.touchDown);
		assertTrue(touch(hud.getRoot().findByName("restart"), InputEvent.Type.touchDown));
		assertTrue(ball.pauseActive);
		assertFalse(ball.getBody().isActive() || ball.touchingLeft);
		step(level, 1);
		hud.draw(null, null);
		String held = text(hud, "PREFAB_TIMER");
		float sum = ball.minusTimeSum;
		step(level, 60);
		hud.draw(null, null);
		assertEquals(held, text(hud, "PREFAB_TIMER"));
		// "backbutton" resumes from rest; the paused second is taken off the clock
		assertTrue(touch(hud.getRoot().findByName("backbutton"), InputEvent.Type.touchDown));
		assertFalse(ball.pauseActive);
		assertTrue(ball.getBody().isActive());
		assertEquals(0, ball.getBody().getLinearVelocity().len(), 0);
		step(level, 1);
		assertEquals(sum + 1, ball.minusTimeSum, 0.02f);
	}

	@Test
	public void preloadShowsBestTimeLevelAndBlueCoins() {
		logic.getConfig().setLong(BOUNCE.getKey(world, world.levels.get(1)), 83250);
		load(pre, world.levels.get(1));
		PhysicsStage stage = stage("bounce-pre");
		assertEquals("01:23:250", text(stage, "BEST_TIME"));
		assertEquals("LEVEL 2", text(stage, "LEVEL_LISTER_EPISODE_NAME"));
		assertEquals("3", text(stage, "CURRENT_POINT_MAX"));
		assertNull(logic.playingScene);
	}

	@Test
	public void slowerRunKeepsTheBestTime() throws Exception {
		String key = BOUNCE.getKey(world, world.levels.get(0));
		logic.getConfig().setLong(key, 1500);
		load(play, world.levels.get(0));
		BOUNCEActorPlayer ball = logic.playingScene.player;
		ball.touchingLeft = true;
		step(logic.playingScene, 120);
		ball.getBody().setTransform(3000 / logic.playingScene.BOX_TO_WORLD, 500 / logic.playingScene.BOX_TO_WORLD, 0);
		step(logic.playingScene, 1);
		assertTrue(ball.stopTime && BOUNCE.currentTime > 1.5f);
		await(end);
		assertEquals(1500, logic.getConfig().getLong(key, 0));
		assertEquals("00:01:500", text(stage("bounce-end"), "BEST_TIME"));
	}

	@Test
	public void tutorialRunCarriesItsTimeUntilLevelTwoOrRestart() throws Exception {
		world.levels.get(0).levelID = "bondi-tutorial-1";
		try {
			load(play, world.levels.get(0));
			logic.playingScene.player.touchingRight = true;
			step(logic.playingScene, 61);
			// the tutorial is started again before the run finished
			ScenarioScreenManager.startScenarioInWorld(world, world.levels.get(0), play, true);
			assertEquals(1, BOUNCE.tutorialTime2, 0.02f);
			await(play);
			assertEquals(BOUNCE.tutorialTime2, BOUNCE.tutorialTime, 0);
			step(logic.playingScene, 10);
			stage("bounce-hud").draw(null, null);
			assertEquals(((BOUNCEStageSimulationHud) stage("bounce-hud")).toTime(BOUNCE.tutorialTime, false), text(stage("bounce-hud"), "PREFAB_TIMER"));
			play.name = "RESTART level";
			load(play, world.levels.get(0));
			assertEquals(0, BOUNCE.tutorialTime + BOUNCE.tutorialTime1 + BOUNCE.tutorialTime2, 0);
		} finally {
			world.levels.get(0).levelID = "level-1";
			play.name = "GAMEPLAY0";
		}
	}

	@Test
	public void hudWithoutCounterOrPlayingLevel() {
		load(play, world.levels.get(0));
		Savefile s = scene("bounce-hud-timer", 3, "PREFAB_TIMER");
		add(s, "", 0, 0).name = "restart";
		PhysicsStage hud = (PhysicsStage) logic.requestStageSimulation(s, null);
		// a timer without a counter: the live clock is skipped
		hud.draw(null, null);
		assertEquals("", text(hud, "PREFAB_TIMER"));
		// no level playing: the control takes the touch and does nothing
		core.scenarioManager.unloadScenario(ScenarioLoadMode.CLEAR_ALL);
		assertNull(logic.playingScene);
		assertTrue(touch(hud.getRoot().findByName("restart"), InputEvent.Type.touchDown));
		// a disabled HUD leaves the touch to others
		hud.setEnabledAct(false);
		assertFalse(touch(hud.getRoot().findByName("restart"), InputEvent.Type.touchDown));
	}
}
