/*
 * Plays ROTATO in a headless GameRun from the start of the game. write builds the project: its
 * scenarios, two worlds of two levels each, and every scene file. The test then taps through menu,
 * level list, preload, gameplay, success and next. Each level is laid out so that the player,
 * moving at a fixed speed with no gravity, crosses one star and then the exit, so a level finishes
 * with no input. Achievement unlocks are caught from the application logger into the static
 * unlocks list, and the test ends by checking the back key's path from the menu to exit.
 */
package gamelogic.rotato;

import static axl.GameRun.actor;
import static axl.GameRun.awaitScenario;
import static axl.GameRun.onApp;
import static axl.GameRun.tap;
import static axl.Scenes.button;
import static axl.Scenes.scenario;
import static axl.Scenes.scenarioSwitch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import axl.GameRun;
import axl.Scenes;
import axl.actors.EventTarget;
import axl.components.ComponentGeometry;
import axl.components.ComponentPhysics;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.io.DefinitionMaterialPhysics;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioLoadMode;
import axl.scenarios.ScenarioType;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.physics.box2d.BodyDef;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.Test;

/** ROTATO's worlds and levels from the game start: menu, a world's level select, preload, level, success, next. */
public class ROTATOLevelFlowTest {

	/**
	 * Set by GameRun.start and read later to reach the worlds and levels it built.
	 */
	static DefinitionProject project;
	/**
	 * The logger adds lines on the app side while the test thread reads them, so a copy-on-write
	 * list is used.
	 */
	static final List<String> unlocks = new CopyOnWriteArrayList<String>();

	@AfterClass
	public static void quit() throws Exception {
		GameRun.quit();
	}

	/**
	 * Adds a label actor with an empty text component for the logic to fill.
	 */
	static void text(Savefile s, String tag) {
		Scenes.actor(s, tag, 0, 0, new Component_Text());
	}

	/** a level: the player starts on a star and moves to the exit; 12 more stars lie elsewhere */
	static void level(String name, DefinitionMaterialPhysics sensor) {
		Savefile s = Scenes.scene(name, 2);
		ComponentPhysics body = new ComponentPhysics();
		// A dynamic body with no gravity and a starting velocity of 3 along x drifts right from x
		// 0 toward the exit at x 200.
		body.mBodyPhysics.mBodyDef.type = BodyDef.BodyType.DynamicBody;
		body.mBodyPhysics.mBodyDef.gravityScale = 0;
		body.mBodyPhysics.mBodyDef.linearVelocity.set(3, 0);
		rectangle(Scenes.actor(s, "PLAYER", 0, 0, body));
		// Fourteen sensor pieces: i = 0 is a star under the player's start, i = 1 is the EXIT at x
		// 200, and i = 2 to 13 are stars at x 5000, out of reach. That makes 13 stars per level,
		// with one of them taken.
		for (int i = 0; i < 14; i++) {
			ComponentPhysics c = new ComponentPhysics();
			c.mBodyPhysics.physicsMaterialUUID = sensor.getUUID();
			rectangle(Scenes.actor(s, i == 1 ? "EXIT" : "STAR", i < 2 ? i * 200 : 5000, 0, c));
		}
		s.saveToFile(null);
	}

	/** a rectangle outline (convex: one fixture, so a touch of a star is one star) */
	static void rectangle(ExplosionSaveable e) {
		ComponentGeometry g = new ComponentGeometry();
		g.vertices = new float[] { -20, -20, 20, -20, 20, 20, -20, 20 };
		e.addComponent(g);
	}

	static void write(DefinitionProject p) {
		// the platform's unlocks; 4999 stars stored from earlier play
		Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
			@Override
			public void log(String tag, String message) {
				if (message.startsWith("unlockAchievement")) unlocks.add(message);
			}
		});
		// 4999 stars are already stored, so the single star taken in the first level brings the
		// sum to exactly 5000.
		Gdx.app.getPreferences("axl." + p.projectID).putLong("ROTATO.currentScoreSum", 4999).flush();
		DefinitionScenario menu = scenario(p, ScenarioType.MAINMENU, "menu");
		DefinitionScenario levels = scenario(p, ScenarioType.SELECT_LEVEL, "levels");
		DefinitionScenario preload = scenario(p, ScenarioType.SELECT_LEVEL, "preload");
		preload.setUUID("2cb13c3a-accb-48b6-8ed9-3f1a5acdb426");
		// The test waits for this scenario by the name "preload", even though its type is
		// SELECT_LEVEL like the level list.
		preload.name = "preload";
		DefinitionScenario play = scenario(p, ScenarioType.GAMEPLAY0, "ROTATO_GAMEPLAY", "hud");
		scenario(p, ScenarioType.GAMEPLAY0_SUCCESS, "success").loadMode = ScenarioLoadMode.CLEAR_STAGES_HUD;
		DefinitionMaterialPhysics sensor = new DefinitionMaterialPhysics();
		sensor.isSensor = true;
		p.mMaterialsPhysics.add(sensor);
		for (String w : new String[] { "a", "b" }) {
			Scenes.world(p, w + "1", w + "2");
			level(w + "1", sensor);
			level(w + "2", sensor);
		}
		Savefile s = Scenes.scene("menu", 3);
		// World index 1 is the second world; level -1 keeps the current level.
		button(s, "world2", scenarioSwitch(levels, 1, -1));
		s.saveToFile(null);
		s = Scenes.scene("levels", 3);
		// The lister has an empty tag, so levelButton finds it by the name set on the next line.
		ExplosionSaveable lister = Scenes.actor(s, "", 0, 0, new ROTATOComponentLevelLister());
		lister.name = "lister";
		s.saveToFile(null);
		// Stage class 4 is the one that ROTATOTest expects to become a
		// ROTATOStageSimulationPreload.
		s = Scenes.scene("preload", 4);
		text(s, "LEVEL_LISTER_EPISODE_NAME");
		text(s, "CURRENT_POINT_MAX");
		button(s, "go", scenarioSwitch(play, -1, -1));
		s.saveToFile(null);
		Scenes.scene("ROTATO_GAMEPLAY", 2).saveToFile(null);
		Scenes.scene("hud", 3).saveToFile(null);
		s = Scenes.scene("success", 3);
		text(s, "FAIL_TIME");
		button(s, "next", new ROTATOActionNext());
		s.saveToFile(null);
	}

	/**
	 * Collects the ROTATOActorButtonLevelLister actors among the lister's siblings, in tree order,
	 * and returns the one at index. It reads the live stage, so it is called inside onApp or
	 * GameRun.run.
	 */
	static ROTATOActorButtonLevelLister levelButton(int index) {
		java.util.List<ROTATOActorButtonLevelLister> buttons = new java.util.ArrayList<ROTATOActorButtonLevelLister>();
		for (EventTarget a : actor("lister").getParent().getAllActors())
			if (a instanceof ROTATOActorButtonLevelLister) buttons.add((ROTATOActorButtonLevelLister) a);
		return buttons.get(index);
	}

	@Test
	public void aWorldsLevelsArePlayedFromTheMenu() throws Exception {
		project = GameRun.start(ROTATO.class, ROTATOLevelFlowTest::write);
		assertEquals("menu", awaitScenario("MAINMENU"));
		tap("world2");
		awaitScenario("SELECT_LEVEL");
		DefinitionProjectWorldItem world = project.mWorlds.get(1);
		// The menu button's world index 1 has made the second world current.
		assertEquals(world, ScenarioScreenManager.getWorld());
		// the second world's two levels, the second locked until the first has stars
		assertTrue(onApp(() -> levelButton(1).lock && !levelButton(0).lock && levelButton(0).level == world.levels.get(0)));
		// The level button's touchDown is fired on the app thread.
		GameRun.run(() -> levelButton(0).fire(new axl.actors.InputEvent(axl.actors.InputEvent.Type.touchDown)));
		awaitScenario("preload");
		// The preload stage is the first one in the manager's stage list.
		assertEquals("LEVEL 1", onApp(() -> Scenes.text((game.stages.PhysicsStage) GameRun.core.scenarioManager.stages.first(), "LEVEL_LISTER_EPISODE_NAME")));
		tap("go");
		// the level's own scene plays; the player took the star under it and reached the exit
		assertEquals("b1 success", awaitScenario("GAMEPLAY0_SUCCESS"));
		// The key holds the stars taken (1), key + "_Max" holds the level's total (13), and the
		// wallet holds 4999 + 1 = 5000.
		String key = ROTATO.getKey(world, world.levels.get(0));
		assertEquals(1, FileLocator.game.getLogic().getConfig().getNumber(key, 0));
		assertEquals(13, FileLocator.game.getLogic().getConfig().getNumber(key + "_Max", 0));
		assertEquals(5000, FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", 0));
		// the stars reached 500 and 5000, and with 10 s for each missed star the level took over 120 s
		assertTrue(unlocks.containsAll(Arrays.asList("unlockAchievement CgkI6P_20L4TEAIQBQ", "unlockAchievement CgkI6P_20L4TEAIQCA", "unlockAchievement CgkI6P_20L4TEAIQAg")));
		// ROTATOActionNext moves to the world's second level and passes through preload again.
		tap("next");
		awaitScenario("preload");
		assertEquals(world.levels.get(1), ScenarioScreenManager.getLevel());
		assertEquals("LEVEL 2", onApp(() -> Scenes.text((game.stages.PhysicsStage) GameRun.core.scenarioManager.stages.first(), "LEVEL_LISTER_EPISODE_NAME")));
		tap("go");
		assertEquals("b2 success", awaitScenario("GAMEPLAY0_SUCCESS"));

		// the back key (Escape on the desktop) leads to the menu, where it shows the interstitial once, then exits
		for (int i = 0; i < 3; i++) {
			// Checked before each of the three presses, so only the last press may start the exit.
			assertFalse(AppState.exiting);
			GameRun.run(() -> GameRun.core.multiplexers.keyDown(Keys.ESCAPE));
			// Only the first press is expected to change scenario; the second and third stay on
			// the menu.
			if (i == 0) awaitScenario("MAINMENU");
		}
		assertTrue(AppState.exiting);
	}
}
