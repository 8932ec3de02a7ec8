package gamelogic.rondo;

import static axl.GameRun.actor;
import static axl.GameRun.await;
import static axl.GameRun.awaitScenario;
import static axl.GameRun.onApp;
import static axl.GameRun.tap;
import static axl.Scenes.scenario;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import axl.GameRun;
import axl.PayingStore;
import axl.Scenes;
import axl.components.ComponentGeometry;
import axl.components.ComponentPhysics;
import axl.components.ComponentSpawn;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.editor.io.DefinitionMaterialPhysics;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;

import com.badlogic.gdx.pay.PurchaseSystem;

import org.junit.AfterClass;
import org.junit.Test;

/** RONDO's worlds and levels from the game start: world select and its locks, a world's levels, each level's own scene, success, next. */
public class RondoLevelFlowTest {

	@AfterClass
	public static void quit() throws Exception {
		GameRun.quit();
		PurchaseSystem.setManager(null);
	}

	/** a layout button (by name or tag) that starts the scenario in that world and level (-1: the current one) */
	static ExplosionSaveable button(Savefile s, String tag, DefinitionScenario to, int world, int level) {
		ExplosionSaveable e = Scenes.button(s, tag, Scenes.scenarioSwitch(to, world, level));
		e.actorTAG = tag;
		return e;
	}

	/** a level: a ball spawns on its star; in a boss level, a second after the start, on its exit */
	static void level(String name, DefinitionMaterialPhysics sensor) {
		Savefile s = Scenes.scene(name, 2);
		ComponentPhysics star = new ComponentPhysics();
		star.mBodyPhysics.physicsMaterialUUID = sensor.getUUID();
		ComponentGeometry g = new ComponentGeometry();
		g.vertices = new float[] { -20, -20, 20, -20, 0, 20 };
		boolean boss = name.startsWith("boss");
		Scenes.actor(s, boss ? "SENSOR_EXIT" : "STAR", 0, 0, star, g);
		ComponentSpawn spawn = new ComponentSpawn();
		if (boss) spawn.config_interval = 1;
		spawn.mBallType = 2;
		spawn.config_max_alive = 1;
		Scenes.actor(s, "spawner", 0, 0, spawn);
		s.saveToFile(null);
	}

	static void write(DefinitionProject p) {
		DefinitionScenario worlds = scenario(p, ScenarioType.SELECT_WORLD, "worlds");
		worlds.setUUID("3f9c70b1-8cf3-4845-8979-9ac42fc63a8b");
		DefinitionScenario levels = scenario(p, ScenarioType.SELECT_LEVEL, "levels");
		DefinitionScenario play = scenario(p, ScenarioType.GAMEPLAY0, "RONDO_GAMEPLAY", "hud");
		play.setUUID("063c1311-f452-4664-b4ff-e4b48e6a774c");
		DefinitionScenario success = scenario(p, ScenarioType.GAMEPLAY0_SUCCESS, "success");
		DefinitionMaterialPhysics sensor = new DefinitionMaterialPhysics();
		sensor.isSensor = true;
		p.mMaterialsPhysics.add(sensor);
		for (String w : new String[] { "a", "b", "c" }) {
			Scenes.world(p, w + "1", w + "2");
			level(w + "1", sensor);
			level(w + "2", sensor);
		}
		// the second world has its own boss page
		p.mWorlds.get(1).setUUID("af031de8-99cf-4cb0-8a1e-90b97ef98665");
		Savefile s = Scenes.scene("worlds", 3);
		button(s, "world0", levels, 0, -1);
		for (String n : new String[] { "1", "2" }) {
			Scenes.actor(s, "WORLD" + n + "_SPINE", 0, 0);
			button(s, "WORLD" + n + "_BUTTON", levels, Integer.parseInt(n), -1);
		}
		Scenes.actor(s, "HUD_POINTS_TO_UNLOCK", 0, 0);
		Scenes.actor(s, "HUD_POINTS_TO_UNLOCK2", 0, 0);
		s.saveToFile(null);
		s = Scenes.scene("rondo-need-stars2", 3);
		button(s, "back", worlds, -1, -1);
		s.saveToFile(null);
		s = Scenes.scene("levels", 3);
		button(s, "level1", play, -1, 0);
		s.saveToFile(null);
		Scenes.scene("RONDO_GAMEPLAY", 2).saveToFile(null);
		s = Scenes.scene("hud", 3);
		Scenes.actor(s, "TIMELEFT_TOSPAWN2", 0, 0, new Component_Text());
		button(s, "win", success, -1, -1);
		s.saveToFile(null);
		s = Scenes.scene("success", 3);
		Scenes.actor(s, "NEXT_LEVEL_BUTTON", 0, 0);
		Scenes.actor(s, "LEVEL_NAME_ON_SUCCESS", 0, 0, new Component_Text());
		s.saveToFile(null);
		Scenes.scene("rondo-levels2", 3).saveToFile(null);
		// a boss follows the second world's first level; its page item plays the boss's own scene
		DefinitionScenario bossPlay = scenario(p, ScenarioType.GAMEPLAY0, "boss-f1-a", "hud");
		bossPlay.name = "BOSS";
		level("boss-f1-a", sensor);
		s = Scenes.scene("rondo-levels2b", 3);
		RONDOActionBossLevelUnlock boss = new RONDOActionBossLevelUnlock();
		boss.levelID = 1;
		button(s, "boss", bossPlay, -1, -1).set.mRegisteredActions.actions.add(boss);
		s.saveToFile(null);
	}

	/** the text of the label with that tag on the topmost stage */
	static String text(String tag) {
		return Scenes.text((PhysicsStage) GameRun.core.scenarioManager.stages.peek(), tag);
	}

	/** a ball took the level's star; the level is won */
	static void win() throws Exception {
		await(() -> RONDOStageHud0.starsCollected > 0);
		tap("win");
		awaitScenario("GAMEPLAY0_SUCCESS");
	}

	@Test
	public void worldSelectLeadsToEachLevelsSceneAndNextToTheNextLevelOrWorld() throws Exception {
		PurchaseSystem.setManager(new PayingStore());
		DefinitionProject project = GameRun.start(RONDO.class, RondoLevelFlowTest::write);
		assertEquals("worlds", awaitScenario("SELECT_WORLD"));
		// no stars, nothing bought: the second and third worlds are locked, a tap asks for stars
		assertTrue(onApp(() -> actor("HUD_POINTS_TO_UNLOCK").isVisible() && actor("HUD_POINTS_TO_UNLOCK2").isVisible()));
		tap("WORLD2_BUTTON");
		await(() -> GameRun.core.scenarioManager.findStageBySaveFile("rondo-need-stars2") != null);
		tap("back");
		await(() -> GameRun.core.scenarioManager.findStageBySaveFile("rondo-need-stars2") == null);
		awaitScenario("SELECT_WORLD");
		tap("world0");
		assertEquals("levels", awaitScenario("SELECT_LEVEL"));
		tap("level1");
		assertEquals("a1 hud", awaitScenario("GAMEPLAY0"));
		// the first play from a full tank spent a ball: the refill countdown shows
		await(() -> text("TIMELEFT_TOSPAWN2").startsWith("09:5"));
		win();
		assertEquals("World 1  level 1", onApp(() -> text("LEVEL_NAME_ON_SUCCESS")));
		DefinitionProjectWorldItem a = project.mWorlds.get(0);
		assertEquals(1, FileLocator.game.getLogic().getConfig().getNumber(RONDO.getKey(a, a.levels.get(0)), 0));
		tap("NEXT_LEVEL_BUTTON");
		assertEquals("a2 hud", awaitScenario("GAMEPLAY0"));
		// NEXT gave back a ball, this play spent one
		assertEquals(RONDO.currentTANKCapacity - 1, RONDO.ballsLeft);
		GameRun.run(() -> PurchaseSystem.purchase(RONDO.BUY_EP2));
		win();
		tap("NEXT_LEVEL_BUTTON");
		// after the world's last level: the world select on the next world's page, bought open; the third still locked
		assertEquals("worlds", awaitScenario("SELECT_WORLD"));
		assertEquals(1, RONDOStageHud0.current_page_world);
		assertTrue(onApp(() -> !actor("HUD_POINTS_TO_UNLOCK").isVisible() && actor("HUD_POINTS_TO_UNLOCK2").isVisible()));
		tap("WORLD1_BUTTON");
		awaitScenario("SELECT_LEVEL");
		tap("level1");
		assertEquals("b1 hud", awaitScenario("GAMEPLAY0"));
		win();
		// NEXT runs the boss page item's actions: the boss plays its own scene, not the level's
		tap("NEXT_LEVEL_BUTTON");
		assertEquals("boss-f1-a hud", awaitScenario("BOSS"));
		assertEquals(1, RONDO.contexLevelIndex);
		// the first win of a boss level: its stars by time (3 under 3 s) and its time are kept
		await(() -> RONDO.pauseActive);
		tap("win");
		awaitScenario("GAMEPLAY0_SUCCESS");
		assertEquals(3, FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss1_star", 0));
		assertEquals((int) (RONDO.czasGry * 1000), FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss1_time", 0));
	}
}
