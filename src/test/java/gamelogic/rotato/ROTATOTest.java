/*
 * Runs the ROTATO logic inside a headless app that it sets up once for the class. That app has its
 * own preferences directory, a logger that records every log message, and a GameCore with a
 * scenario manager and an asset manager. Before each test a new project is built on the ROTATO
 * logic, and the logic's static fields are reset. Tests build scenes with the Scenes helpers, turn
 * them into stages through logic.requestStageSimulation, and check stage types, actor classes, HUD
 * texts, skin shop actions and purchases. Calls to the platform appear only as log lines, which
 * the tests compare against exact strings.
 */
package gamelogic.rotato;

import static axl.Scenes.scene;
import static axl.Scenes.text;
import static axl.Scenes.world;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.services.impl.DesktopServices;
import axl.HeadlessGL;
import axl.PayingStore;
import axl.Scenes;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.actors.TaggedActor;
import axl.actors.actions.GameAction;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.ProjectAssetManager;
import axl.core.SavefileLoader;
import axl.editor.ClippedFileType;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.IAP_CONSTANTS;
import game.stages.ActorContainer;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ROTATO game through the engine, headless: its logic picked from logicClasses on a project the
 * test builds, scenes saved to a temporary project folder and played through its scenarios.
 */
public class ROTATOTest {

	/**
	 * The headless preferences directory, deleted again after the class in dropPrefs.
	 */
	static final String PREFS = "rotato-test-prefs";
	/**
	 * One temporary project folder serves every test; each project inside it gets a name with a
	 * different nanoTime.
	 */
	static java.io.File dir;
	/** the platform stand-in's log lines (unlocks, leaderboards, interstitials, progress) */
	static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Shared by all tests; its kryo, logicClasses and scenarioManager are read directly.
	 */
	static GameCore core;
	DefinitionProject project;
	ROTATO logic;

	@BeforeClass
	public static void boot() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Points the headless preferences at PREFS, so config written here does not land in the
		// default location.
		config.preferencesDirectory = PREFS;
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// Plain log messages go into log and error and debug output is dropped, so log holds only
		// the platform lines the tests match.
		Gdx.app.setApplicationLogger(new ApplicationLogger() {
			public void log(String tag, String message) { log.add(message); }
			public void log(String tag, String message, Throwable e) { log.add(message); }
			public void error(String tag, String message) { }
			public void error(String tag, String message, Throwable e) { }
			public void debug(String tag, String message) { }
			public void debug(String tag, String message, Throwable e) { }
		});
		HeadlessGL.install();
		core = new GameCore(new DesktopServices(), false, null);
		// The core gets its scenario manager and asset manager here, since the tests reach both
		// through core.
		core.scenarioManager = new ScenarioScreenManager();
		core.assets = new ProjectAssetManager();
		try {
			dir = Files.createTempDirectory("rotato").toFile();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	@AfterClass
	public static void dropPrefs() {
		// Headless preferences are files under this external directory, so removing it drops
		// everything the tests wrote.
		Gdx.files.external(PREFS).deleteDirectory();
		new com.badlogic.gdx.files.FileHandle(dir).deleteDirectory();
	}

	/** A new project on the ROTATO logic, loaded the way the engine loads one. */
	@Before
	public void project() throws Exception {
		// Clears stages left by an earlier test, such as those the HUD test adds to the manager.
		core.scenarioManager.clearStages();
		FileLocator.projectDir = new com.badlogic.gdx.files.FileHandle(dir);
		// The scenes folder must exist before any Savefile.saveToFile call.
		FileLocator.locate(ClippedFileType.scenes).mkdirs();
		// The nanoTime suffix keeps each test's project name distinct.
		project = new DefinitionProject(FileLocator.projectDir.path(), "rotato" + System.nanoTime());
		project.projectLogicIndex = core.logicClasses.indexOf(ROTATO.class, true);
		project.mGameListener = core.logicClasses.get(project.projectLogicIndex).getConstructor().newInstance();
		// Registers the logic's classes with the core's kryo; the first test checks two of those
		// registration ids.
		project.mGameListener.onLoadProjectKryo(core.kryo);
		AppState.setProject(project);
		logic = (ROTATO) project.getLogic();
		// These static fields carry over between tests; resetting them gives every test score 0,
		// level 0, skin 1 and no pause.
		ROTATO.currentScoreSum = 0;
		ROTATO.currentLevel = 0;
		ROTATO.skin = 1;
		ROTATO.pauseActive = false;
		log.clear();
	}

	/** A game object of the scene, with a text when text is not null. */
	static ExplosionSaveable actor(Savefile s, String tag, String name, String text) {
		// Every actor sits at (0, 0); body() gives the physics actors their real places.
		ExplosionSaveable e = Scenes.actor(s, tag, 0, 0);
		e.name = name;
		if (text != null) {
			Component_Text t = new Component_Text();
			t.text = text;
			e.addComponent(t);
		}
		return e;
	}

	static void act(PhysicsStage stage, float delta) {
		stage.act(delta, null, null, null, null, null);
	}

	/** A round body for the actor (a sensor unless dynamic), as the level's physics would give it. */
	static Body body(PhysicsStage stage, EventTarget actor, float x, boolean dynamic) {
		BodyDef bd = new BodyDef();
		bd.type = dynamic ? BodyDef.BodyType.DynamicBody : BodyDef.BodyType.StaticBody;
		bd.position.set(x, 0);
		Body b = stage.box2dworld.createBody(bd);
		b.setGravityScale(0);
		CircleShape c = new CircleShape();
		c.setRadius(0.5f);
		b.createFixture(c, 1).setSensor(!dynamic);
		c.dispose();
		b.setUserData(actor);
		actor.body = b;
		return b;
	}

	/**
	 * Adds the action and steps the actor by zero time, so the action runs once without waiting
	 * for a stage tick.
	 */
	static void run(EventTarget actor, GameAction action) {
		actor.addAction(action);
		actor.act(0);
	}

	@Test
	public void logicBuildsItsStagesActorsAndRegistrations() {
		assertSame(ROTATO.TAGS.class, logic.getTAG());
		assertTrue(ZaltaRo.registeredUserComponents.contains(ROTATOComponentLevelLister.class, true));
		assertTrue(logic.getRegisteredActions_custom().contains(ROTATOActionNext.class, true));
		// Exactly three custom actions are registered, one of them ROTATOActionNext.
		assertEquals(3, logic.getRegisteredActions_custom().size);
		assertSame(ROTATOActorPlayerDef.class, core.kryo.getRegistration(9537).getType());
		assertSame(ROTATOActionLeaderBoard.class, core.kryo.getRegistration(8013).getType());

		// Stage class ids map to stages: 2 to gameplay, 3 to HUD and 4 to preload. Class 0 becomes
		// gameplay only with the option "rotato_gameplay", which is lower case here.
		assertTrue(logic.requestStageSimulation(scene("a", 2), null) instanceof ROTATOGameplayStage);
		assertTrue(logic.requestStageSimulation(scene("b", 3), null) instanceof ROTATOGameHudStage);
		assertTrue(logic.requestStageSimulation(scene("c", 4), null) instanceof ROTATOStageSimulationPreload);
		assertTrue(logic.requestStageSimulation(scene("d", 0), Scenes.options("rotato_gameplay")) instanceof ROTATOGameplayStage);

		Savefile s = scene("e", 1);
		actor(s, "PLAYER", "p", null).addComponent(new ROTATOComponentLevelLister());
		actor(s, "INGAME_ACTOR_COINS_COLLECT_GEOMETRY", "c", null);
		actor(s, "STAR", "s", null);
		s.saveToFile(null);
		// the scene comes back from both of its files, with the game's component
		assertEquals("unlocked", ((ROTATOComponentLevelLister) SavefileLoader.load("e", false).mExplosions.get(0).findComponent(ROTATOComponentLevelLister.class)).unlockAnimation.animationName);
		// The same scene is loaded again with the second flag, and that copy is used to build the
		// stage.
		s = SavefileLoader.load("e", true);
		PhysicsStage stage = (PhysicsStage) logic.requestStageSimulation(s, null);
		// The tag decides the actor class: PLAYER gives ROTATOActorPlayer, the coin geometry tag
		// gives ROTATOCoins, and STAR stays a plain TaggedActor.
		assertTrue(stage.getRoot().findActor("p") instanceof ROTATOActorPlayer);
		assertTrue(stage.getRoot().findActor("c") instanceof ROTATOCoins);
		assertSame(TaggedActor.class, stage.getRoot().findActor("s").getClass());
		// With no player definition in the scene, the player's speedActor is 10.
		assertEquals(10, ((ROTATOActorPlayer) stage.getRoot().findActor("p")).requiredDefinition.speedActor, 0);
		assertTrue(stage.getRoot().findActor("p").mExplosionSaveable.findComponent(ROTATOComponentLevelLister.class) != null);
	}

	@Test
	public void levelCountsStarsAndTimeAndClampsThePlayersSpeed() throws Exception {
		Savefile level = scene("up-a3", 0);
		ComponentSpine look = new ComponentSpine();
		look.skeletonName = "ball";
		actor(level, "PLAYER", "player", null).addComponent(look);
		actor(level, "STAR", "star", null);
		actor(level, "INGAME_ACTOR_COINS_COLLECT_GEOMETRY", "coin", null);
		actor(level, "STAR", "star2", null);
		// Set beforehand so the assertion after loading shows that the load clears it.
		ROTATO.koniecPlanszy = true;
		// Skin 2 is stored in config; the player below is then expected to wear "wariat_idle", the
		// same animation that the shop test gets from getBohaterAnimacja for skin 2.
		logic.getConfig().setNumber(ROTATO.key_skin, 2, false);

		PhysicsStage stage = (PhysicsStage) logic.requestStageSimulation(level, Scenes.options("ROTATO_GAMEPLAY"));
		assertTrue(stage instanceof ROTATOGameplayStage);
		// The maximum of 3 matches the two STAR actors plus the coin-geometry actor.
		assertEquals(3, ROTATO.currentScoreMax);
		assertEquals(3, ROTATO.currentLevel);
		assertFalse(ROTATO.koniecPlanszy);
		EventTarget player = stage.getRoot().findActor("player"), coin = stage.getRoot().findActor("coin");
		// the player wears the chosen skin
		assertEquals("wariat_idle", ((ComponentSpine) player.mExplosionSaveable.findComponent(ComponentSpine.class)).anim.animationState.getCurrent(0).getAnimation().getName());
		// The player, star and coin all sit at x 0 and overlap. star2 at x 10 is farther than the
		// radius sum of 1 and is never touched.
		body(stage, player, 0, true);
		body(stage, stage.getRoot().findActor("star"), 0, false);
		body(stage, coin, 0, false);
		body(stage, stage.getRoot().findActor("star2"), 10, false);

		act(stage, 0.5f);
		act(stage, 0.1f);
		// Two touches score 2, the star and the coin, and the coin is taken out of the stage.
		assertEquals(2, ROTATO.currentScore);
		assertNull(coin.getParent());
		// 0.5 s + 0.1 s = 0.6 s of game time counted. The next 0.5 s, stepped while paused, adds
		// nothing.
		assertEquals(0.6f, ROTATO.czasGry, 1e-4f);
		ROTATO.pauseActive = true;
		act(stage, 0.5f);
		assertEquals(0.6f, ROTATO.czasGry, 1e-4f);
		ROTATO.pauseActive = false;

		// Each axis is clamped to ±speedActor (10) on its own: 30 becomes 10 and −25 becomes −10.
		player.getBody().setLinearVelocity(30, -25);
		// hidden: its skin is not drawn (no GL here), the speed is clamped all the same
		player.setVisible(false);
		player.draw(0, null);
		assertEquals(10, player.getBody().getLinearVelocity().x, 0);
		assertEquals(-10, player.getBody().getLinearVelocity().y, 0);
	}

	@Test
	public void hudShowsScoresTimesProgressSkinsAndGrantsAchievementsOnce() {
		// Level 2 of three is given 3 stars, the wallet 1200, and skin 3 is marked as owned in
		// config.
		DefinitionProjectWorldItem w = world(project, "l1", "l2", "l3");
		logic.getConfig().setNumber(ROTATO.getKey(w, w.levels.get(1)), 3, false);
		logic.getConfig().setLong("ROTATO.currentScoreSum", 1200);
		logic.getConfig().setNumber("rotato_bohater3", 1, false);
		ROTATO.currentScore = 7;
		ROTATO.currentScoreMax = 9;
		ROTATO.czasGry = 115.25f;
		ROTATO.currentLevel = 3;
		Savefile s = scene("hud", 3);
		actor(s, "CURRENT_POINT_POINT_MAX", "points", "");
		actor(s, "CURRENT_POINT_SUM", "sum", "");
		actor(s, "FAIL_TIME", "fail", "");
		actor(s, "TOTAL_TIME", "total", "");
		actor(s, "WORLD_1", "world1", "");
		actor(s, "", "bohater1", "");
		actor(s, "", "bohater2", "");
		actor(s, "", "bohater3", "");
		actor(s, "", "restart", null);
		actor(s, "", "backbutton", null);
		PhysicsStage hud = (PhysicsStage) logic.requestStageSimulation(s, null);
		// Score and maximum are each padded to two digits; the wallet to five.
		assertEquals("07  09", text(hud, "points"));
		assertEquals("01200", text(hud, "sum"));
		// 9 − 7 = 2 missed stars at 10 s each gives "20s".
		assertEquals("20s", text(hud, "fail"));
		// 115.25 s + 20 s = 135.25 s, shown as 2 min 15 s 250 ms and sent as progress 135250.
		assertEquals("02:15:250", text(hud, "total"));
		// One of the world's three levels has stars stored, so the label reads 01 of 03.
		assertEquals("01/03", text(hud, "world1"));
		// Skin 1 is current from @Before, skin 2 is not owned, and skin 3 is owned through config.
		assertEquals("SELECTED", text(hud, "bohater1"));
		assertEquals("BUY", text(hud, "bohater2"));
		assertEquals("CHOOSE", text(hud, "bohater3"));
		// over 120 s in total, and 500 and 1000 stars in the wallet
		List<String> once = Arrays.asList("unlockAchievement CgkI6P_20L4TEAIQBQ", "unlockAchievement CgkI6P_20L4TEAIQBg", "unlockAchievement CgkI6P_20L4TEAIQAg");
		assertEquals(new ArrayList<String>(once), log.stream().filter(l -> l.startsWith("unlock")).collect(Collectors.toList()));
		assertTrue(log.contains("setProgress CgkI6P_20L4TEAIQCw = 135250"));
		log.clear();
		// Applying the scene again sends no unlock a second time.
		hud.applyFromSaveFile(s);
		assertFalse(log.stream().anyMatch(l -> l.startsWith("unlock")));

		ROTATO.currentScore = 8;
		// the frame's labels are refreshed even when the stage itself is not drawn (no GL here)
		axl.editor.EditorDefaults.drawStage = false;
		hud.draw(null, null);
		axl.editor.EditorDefaults.drawStage = true;
		assertEquals("08  09", text(hud, "points"));

		// The HUD must be in the manager's stages for its buttons to act. With acting disabled,
		// restart leaves the pause off; once enabled, it turns the pause on.
		core.scenarioManager.stages.add(hud);
		hud.setEnabledAct(false);
		hud.getRoot().findActor("restart").fire(new InputEvent(InputEvent.Type.touchDown));
		assertFalse(ROTATO.pauseActive);
		hud.setEnabledAct(true);
		hud.getRoot().findActor("restart").fire(new InputEvent(InputEvent.Type.touchDown));
		assertTrue(ROTATO.pauseActive);
		// All stages are disabled and another stage is added. Back from the HUD then turns the
		// pause off, and every stage in the manager reports enabled again.
		for (ActorContainer c : core.scenarioManager.stages) c.setEnabledAct(false);
		core.scenarioManager.stages.add((ActorContainer) logic.requestStageSimulation(scene("other", 0), null));
		hud.setEnabledAct(true);
		hud.getRoot().findActor("backbutton").fire(new InputEvent(InputEvent.Type.touchDown));
		assertFalse(ROTATO.pauseActive);
		for (ActorContainer c : core.scenarioManager.stages) assertTrue(((PhysicsStage) c).isEnabled());
	}

	@Test
	public void actionsBuyOrSelectSkinsAndShowTheLevelBoard() throws Exception {
		logic.getConfig().setLong("ROTATO.currentScoreSum", 50);
		Savefile s = scene("shop", 3);
		actor(s, "CURRENT_POINT_SUM", "sum", "");
		actor(s, "", "bohater1", "");
		actor(s, "", "bohater2", "");
		actor(s, "", "bohater2_kasa", "30");
		actor(s, "", "bohater3", "");
		actor(s, "", "bohater3_kasa", "100");
		// Skin prices are read from the "_kasa" actors' texts: 30 for skin 2 and 100 for skin 3.
		PhysicsStage shop = (PhysicsStage) logic.requestStageSimulation(s, null);
		// 100 is more than the 50 in the wallet, so nothing is spent and skin 3 still reads BUY.
		run(shop.getRoot().findActor("bohater3"), new ROTATOActionSkin());
		assertEquals(50, ROTATO.currentScoreSum);
		assertEquals("BUY", text(shop, "bohater3"));
		run(shop.getRoot().findActor("bohater2"), new ROTATOActionSkin());
		// 50 − 30 = 20 is left, and it is written to config as well as to the static field.
		assertEquals(20, ROTATO.currentScoreSum);
		assertEquals(20, logic.getConfig().getLong("ROTATO.currentScoreSum", 0));
		assertEquals(2, ROTATO.skin);
		assertEquals("SELECTED", text(shop, "bohater2"));
		assertEquals("CHOOSE", text(shop, "bohater1"));
		assertEquals("wariat_idle", ROTATO.getBohaterAnimacja());
		// an owned skin is selected for free
		run(shop.getRoot().findActor("bohater1"), new ROTATOActionSkin());
		assertEquals(20, ROTATO.currentScoreSum);
		assertEquals("SELECTED", text(shop, "bohater1"));
		assertEquals("CHOOSE", text(shop, "bohater2"));

		// Level 12 shows the level 12 board, while level 0 shows the level 1 board.
		ROTATO.currentLevel = 12;
		run(new EventTarget(), new ROTATOActionLeaderBoard());
		ROTATO.currentLevel = 0;
		run(new EventTarget(), new ROTATOActionLeaderBoard());
		assertTrue(log.containsAll(Arrays.asList("showLeaderboard LEADERBOARD_LEVEL_12_ID", "showLeaderboard LEADERBOARD_LEVEL_1_ID")));
	}

	@Test
	public void purchasesGrantNothingUnpaidAndStarPacksAndRemoveAdsWhenPaid() {
		// With no purchase manager set, a transaction check fails and grants nothing.
		assertFalse(logic.checkTransaction(ROTATO_IAP.iap_stars_pack1));
		assertEquals(0, logic.getConfig().getLong("ROTATO.currentScoreSum", 0));

		PayingStore store = new PayingStore();
		PurchaseSystem.setManager(store);
		try {
			// Installs the purchase manager that was just set.
			logic.onFinishedLoadingAssets();
			assertTrue(store.installed());
			PurchaseSystem.purchase(ROTATO_IAP.iap_stars_pack1);
			// Pack 1 gives 40 stars; packs 2 to 4 add 1100 more, for 1140 in config and in the
			// static field.
			assertEquals(40, logic.getConfig().getLong("ROTATO.currentScoreSum", 0));
			PurchaseSystem.purchase(ROTATO_IAP.iap_stars_pack2);
			PurchaseSystem.purchase(ROTATO_IAP.iap_stars_pack3);
			PurchaseSystem.purchase(ROTATO_IAP.iap_stars_pack4);
			assertEquals(1140, logic.getConfig().getLong("ROTATO.currentScoreSum", 0));
			assertEquals(1140, ROTATO.currentScoreSum);
			assertFalse(logic.getConfig().getBool(IAP_CONSTANTS.removeads.toString(), false));
			PurchaseSystem.purchase(IAP_CONSTANTS.removeads.toString());
			assertTrue(logic.getConfig().getBool(IAP_CONSTANTS.removeads.toString(), false));
			assertTrue(log.contains("unlockAchievement ACHIEVEMENT_REMOVE_ADS_ID"));
			// a restore gives back the entitlement only, not the consumed packs
			PurchaseSystem.purchaseRestore();
			assertEquals(1140, logic.getConfig().getLong("ROTATO.currentScoreSum", 0));
			assertFalse(logic.checkTransaction("unknown"));
		} finally {
			// The manager is cleared even when an assertion fails, so later tests run with no
			// purchase manager.
			PurchaseSystem.setManager(null);
		}
	}
}
