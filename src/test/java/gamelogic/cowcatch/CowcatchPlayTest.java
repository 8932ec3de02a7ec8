/*
 * Drives the COWCATCH play stage frame by frame. setUp registers enemy and effect prefabs under
 * the project's prefab keys, seeds lives, rainbow charges and coins, lays out the unicorn, its
 * hair and the rainbow button in a scene of class 2, and builds the stage with the random seed
 * fixed. Tests step act at 60 fps and steer the unicorn with jump, touchDown or an input mock that
 * is always touched. They park spawned enemies, bosses and pickups next to it, then read the
 * stage's fields, the COWCATCH statics and the config. tearDown puts a plain input mock back.
 */
package gamelogic.cowcatch;

import static gamelogic.cowcatch.CowcatchScenes.*;
import static org.junit.Assert.*;

import axl.Scenes;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.components.ComponentSpine;
import axl.core.FileLocator;
import axl.editor.ClippedFileType;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import java.nio.file.Files;

/** COWCATCHStagePlay, built by the COWCATCH stage factory from a scene and prefabs the test makes. */
public class CowcatchPlayTest {

	/**
	 * ENEMIES is the UUID of the enemy prefab file and the base of its prefab ids; GAME_OVER is
	 * the UUID of the scenario registered for the game-over switch.
	 */
	static final String ENEMIES = "c2779964-4b65-419d-ac42-23a1c938302b";
	static final String GAME_OVER = "ef84c3e4-37a1-49f6-a1a0-c8f148656bb1";

	/**
	 * Several tests loop until a condition holds; the timeout ends a loop that never does.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(20);

	COWCATCHStagePlay play;
	ExplosionSaveable hair, rainbowButton;

	@Before
	public void setUp() throws Exception {
		boot();
		// A fixed seed makes the spawn order and timing repeat from run to run.
		MathUtils.random.setSeed(7);
		Savefile enemies = new Savefile();
		enemies.setUUID(ENEMIES);
		// Each prefab id is the file's UUID, a dot and an index, and each prefab gets a spine
		// named after its skeleton.
		prefab(enemies, ENEMIES + ".1", "enemy2", "enemy_gold");
		prefab(enemies, ENEMIES + ".2", "enemy2", "enemy_gold");
		prefab(enemies, ENEMIES + ".3", "boss1", "boss");
		prefab(enemies, ENEMIES + ".6", "coin", "");
		prefab(enemies, ENEMIES + ".14", "heart", "");
		prefab(enemies, ENEMIES + ".21", "disco", "");
		prefab(enemies, ENEMIES + ".22", "jude", "");
		Savefile techno = new Savefile();
		prefab(techno, "528a6de1-b0ad-4c1c-b3f1-da9da81999c8.1", "rainbow", "");
		FileLocator.game.prefabs.put("uni-enemy-prefab", enemies);
		FileLocator.game.prefabs.put("uni-techno-prefab", techno);
		config().setNumber("cowcatch_firstplay", 1, false);
		// Three bought lives: the jump test expects player_hit to start at 3, where a fresh save
		// starts at 1.
		config().setNumber("cowcatch_life", 3, false);
		config().setNumber("cowcatch_rainbow", 2, false);
		config().setNumber("cowcatch_coins", 100, false);
		Savefile s = scene(2);
		actor(s, "unicorn", "player", 0, 0, "any", null);
		hair = actor(s, "hair", "player_wlosy", 0, 0, "bondi-wlosy", null);
		// The label starts at "0"; after a draw it shows the charges left.
		rainbowButton = actor(s, "rainbow", "hud_button_rainbow", 500, 300, null, "0");
		actor(s, "MOneta", "", -400, 350, null, null);
		play = stage(s);
	}

	@After
	public void tearDown() {
		Gdx.input = new MockInput();
	}

	/**
	 * Builds a brush definition that carries only a spine component, which the stage can copy when
	 * it spawns that prefab.
	 */
	static void prefab(Savefile f, String uuid, String name, String tag) {
		ExplosionSaveable e = new ExplosionSaveable();
		e.actorUUID = uuid;
		e.name = name;
		e.actorTAG = tag;
		ComponentSpine spine = new ComponentSpine();
		spine.skeletonName = name;
		e.addComponent(spine);
		f.addBrushDef(e);
	}

	EventTarget unicorn() {
		return play.getRoot().findActorByTag("player");
	}

	/**
	 * Runs about seconds × 60 steps: 0.1 gives 6 frames, 1/60 gives one.
	 */
	void frames(float seconds) {
		for (int i = 0; i < seconds * 60; i++)
			play.act(1 / 60f, null, null, null, null, null);
	}

	/** Runs frames until an unscored enemy is in, then parks it at (dx, dy) from the unicorn. */
	COWCATCHEnemy1 enemyAt(float dx, float dy) {
		COWCATCHEnemy1 e = null;
		while (e == null) {
			frames(0.1f);
			for (COWCATCHEnemy1 each : play.enemies)
				if (!each.scored && e == null) e = each;
		}
		// Clearing its actions stops its own movement, so it stays where it is parked.
		e.clearActions();
		e.setPosition(unicorn().getX() + dx, unicorn().getY() + dy);
		return e;
	}

	/** From now on every frame sees a fresh touch. */
	static void touching() {
		// Replaces the global input; tearDown restores a plain mock.
		Gdx.input = new MockInput() {
			@Override
			public boolean justTouched() {
				return true;
			}
		};
	}

	String track0(ExplosionSaveable e) {
		return ((ComponentSpine) e.findComponent(ComponentSpine.class)).anim.animationState.getCurrent(0).getAnimation().getName();
	}

	@Test
	public void tapJumpsAndATapNearTheFloorJumpsAgain() {
		assertEquals(3, COWCATCH.player_hit);
		play.pauzaWrog = 1000; // no enemies in the way
		frames(0.1f);
		float floor = unicorn().getY();
		play.touchDown(10, 10, 0, 0);
		frames(0.15f);
		// Within 0.15 s the jump rises over 150 above the floor, and after another second it is
		// back on the floor within 1.
		assertTrue(unicorn().getY() > floor + 150);
		frames(1);
		assertEquals(floor, unicorn().getY(), 1);
		// falling within 50 of the floor, a tap is buffered into a new jump
		play.jump();
		while (play.velY >= 0) frames(1 / 60f);
		int taps = play.tap;
		touching();
		// Waits at most 60 frames for the tap counter to move, then checks that a new upward jump
		// began below floor + 50.
		for (int i = 0; i < 60 && play.tap == taps; i++) frames(1 / 60f);
		assertEquals(taps + 1, play.tap);
		assertTrue(play.velY > 0);
		assertTrue(unicorn().getY() < floor + 50);
	}

	@Test
	public void stompKillsCountAndPayCoinsAndTwoKillsInAJumpShowACaption() {
		play.jump();
		// Parked 45 below the unicorn during a jump, so the next frame counts it as a stomp.
		COWCATCHEnemy1 first = enemyAt(0, -45);
		// Spine count before the second kill; a larger count afterwards shows the two-kill caption
		// was spawned.
		int spines = core.spineFactory.getTotalSize();
		frames(1 / 60f);
		assertTrue(first.died);
		assertEquals(1, COWCATCHStagePlay.localScore);
		assertEquals(1, COWCATCH.zabiciWrogowie2);
		assertEquals(1, play.localCoin);
		// A stomp opens an air-jump window of about 0.6 s.
		assertEquals(0.6f, play.allowAirJump, 0.02f);
		assertNotNull(play.getRoot().findActor("coin"));
		COWCATCHEnemy1 second = enemyAt(0, -45);
		assertNotSame(first, second);
		frames(1 / 60f);
		assertEquals(2, COWCATCHStagePlay.localScore);
		assertTrue(core.spineFactory.getTotalSize() > spines);
	}

	@Test
	public void sideContactCostsALifeAndTheLastOneEndsTheRunSavingIt() throws Exception {
		// the play scene runs in the game's scenario manager, which the game over switches from inside its act
		batches();
		// A temporary project directory lets the scene be saved as a file that the scenario
		// manager can then load.
		FileLocator.projectDir = new FileHandle(Files.createTempDirectory("cowcatch").toFile());
		FileLocator.locate(ClippedFileType.scenes).mkdirs();
		play.getSaveFile().saveToFile(null);
		DefinitionScenario run = Scenes.scenario(FileLocator.game, ScenarioType.GAMEPLAY0, play.getSaveFile().filename);
		ScenarioScreenManager.startScenario(run, true);
		Scenes.await(run);
		// From here the stage is the one the manager built, not the one setUp made.
		play = (COWCATCHStagePlay) core.scenarioManager.stages.first();
		// Parked 90 to the right at the unicorn's height: a side contact that takes a life (3 →
		// 2), scores the enemy and drops a heart.
		COWCATCHEnemy1 enemy = enemyAt(90, 0);
		frames(1 / 60f);
		assertEquals(2, COWCATCH.player_hit);
		assertTrue(enemy.scored);
		assertNotNull(play.getRoot().findActor("heart"));
		// The game-over switch needs a scenario with this UUID to go to.
		DefinitionScenario over = new DefinitionScenario();
		over.setUUID(GAME_OVER);
		FileLocator.game.mScenarios.list.add(over);
		// On the last life the run is saved: coins 100 + 7 = 107, localcoin 7, the run score and
		// 12 killed enemies.
		play.localCoin = 7;
		COWCATCH.zabiciWrogowie2 = 12;
		COWCATCH.player_hit = 1;
		enemyAt(-90, 0);
		frames(1 / 60f);
		assertEquals(0, COWCATCH.player_hit);
		assertEquals(107, config().getNumber("cowcatch_coins"));
		assertEquals(7, config().getNumber("cowcatch_localcoin"));
		assertEquals(COWCATCHStagePlay.localScore, config().getNumber("cowcatch_point"));
		assertEquals(12, config().getNumber("cowcatch_dead_enemy2"));
		// The manager is rendered until it starts loading the next scenario.
		ScenarioScreenManager.splashTimer = 0;
		while (!ScenarioScreenManager.scenarioLoading) core.scenarioManager.render(1 / 60f);
		// the scenario manager loads on the application thread
		Scenes.await(over);
		assertEquals(0, core.scenarioManager.stages.size);
	}

	@Test
	public void bossComesOnItsTimerTakesStrikesAndPaysWhenBeaten() {
		// 1000 lives keep the unicorn alive for the 21 s it takes the boss to arrive.
		COWCATCH.player_hit = 1000;
		frames(21);
		COWCATCHEnemyBoss1 boss = play.ActorEnemyBoss;
		assertNotNull(boss);
		assertEquals(20, boss.hit);
		// The boss bar skeleton sits 190 above the boss.
		assertEquals(boss.getY() + 190, play.spinePasekBoss.skeleton.getY(), 1);
		// a stomp from below its line strikes with the bought power (1)
		boss.clearActions();
		frames(1);
		boss.setPosition(unicorn().getX(), unicorn().getY() - 75);
		frames(1 / 60f);
		// A boss 75 below the unicorn takes one strike and its counter reaches 1.
		assertEquals(1, boss.counter);
		frames(0.6f);
		// Four bossHit(5) calls 0.6 s apart add 4 × 5 = 20, the boss's hit value; the boss is then
		// expected dead, the reference cleared, coins paid and the bar moved to y 5000.
		for (int i = 0; i < 4; i++) {
			play.jump();
			play.bossHit(5);
			frames(0.6f);
		}
		assertTrue(boss.died);
		assertNull(play.ActorEnemyBoss);
		assertEquals(1, COWCATCH.zabiciSzefowie1);
		assertTrue(play.localCoin >= 10);
		assertEquals(5000, play.spinePasekBoss.skeleton.getY(), 1);
	}

	@Test
	public void restartingTheStageForgetsALiveBoss() {
		COWCATCH.player_hit = 1000;
		frames(21);
		assertNotNull(play.ActorEnemyBoss);
		// Reloading from the instance save file restarts the stage and drops the boss reference,
		// and a new boss comes on the same timer.
		play.applyFromSaveFile(play.mInstanceLocalSaveFile);
		assertNull(play.ActorEnemyBoss);
		COWCATCH.player_hit = 1000;
		frames(21);
		assertNotNull(play.ActorEnemyBoss);
	}

	@Test
	public void aBufferedTapWhileHitDoesNotStopTheFall() {
		play.pauzaWrog = 1000;
		frames(0.1f);
		float floor = unicorn().getY();
		play.jump();
		while (play.velY >= 0) frames(1 / 60f);
		// Hit state during a fall: with taps coming every frame, the unicorn must still land on
		// the floor.
		play.setUnicornState(COWCATCHStagePlay.unicornState.hit);
		touching();
		frames(0.5f);
		assertEquals(floor, unicorn().getY(), 1);
	}

	@Test
	public void aFreshSaveStartsWithOneLife() throws Exception {
		// boot makes a new project with an empty config, so no lives are set and the run starts
		// with one.
		boot();
		Savefile s = scene(2);
		actor(s, "unicorn", "player", 0, 0, "any", null);
		stage(s);
		assertEquals(1, COWCATCH.player_hit);
	}

	@Test
	public void rainbowButtonClearsTheScreenAndSpendsACharge() {
		// Parked far from the unicorn, to show that the rainbow reaches enemies anywhere on
		// screen.
		COWCATCHEnemy1 enemy = enemyAt(300, 200);
		EventTarget button = play.getRoot().findActorByTag("hud_button_rainbow");
		assertTrue(button.fire(new InputEvent(InputEvent.Type.touchDown)));
		frames(1 / 60f);
		assertTrue(enemy.died);
		// One charge spent (2 → 1); the label shows it only after a draw, and the rainbow effect
		// actor comes from the techno prefab.
		assertEquals(1, config().getNumber("cowcatch_rainbow"));
		batches();
		play.draw(core.batch, core.uiBatch);
		assertEquals("1", text(rainbowButton));
		assertNotNull(play.getRoot().findActor("rainbow"));
	}

	@Test
	public void discoPickupFiresItsEventAndDressesTheHair() {
		COWCATCH.player_hit = 1000;
		while (play.ActorSpecialMode == null) frames(0.1f);
		COWCATCHSpecialMode1 pickup = play.ActorSpecialMode;
		assertEquals(pickup.tryb, COWCATCH.spacialMode, 0);
		// Setting mode 1 on both the pickup and the static makes the catch dress the hair with
		// "wlosy_disco" and reset the mode to 0.
		pickup.tryb = 1;
		COWCATCH.spacialMode = 1;
		pickup.clearActions();
		pickup.setPosition(unicorn().getX(), unicorn().getY());
		frames(2 / 60f);
		assertTrue(pickup.died);
		assertNull(pickup.getParent());
		assertEquals("wlosy_disco", track0(hair));
		assertEquals(0, COWCATCH.spacialMode);
	}

	@Test
	public void aMinuteOfPlayGrantsTheTimeAchievementOnce() {
		// enemyAt is used here only to run frames until an enemy exists; it is parked far off so
		// it never touches the unicorn.
		enemyAt(400, 400);
		// Over 60 s played: the next frame grants achievement 6 and leaves 7 at the unset default
		// -1.
		play.sceneTimeElapsed = 61;
		frames(1 / 60f);
		assertEquals(1, config().getNumber("COWCATCH.ach_6", -1));
		assertEquals(-1, config().getNumber("COWCATCH.ach_7", -1));
	}
}
