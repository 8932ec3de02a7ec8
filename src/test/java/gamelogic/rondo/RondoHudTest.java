package gamelogic.rondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import axl.actors.ActionLauncherInputListener;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.actors.actions.ClippedMoveByAction;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.editor.ClippedFileType;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;
import zaltaro.GameConfigBase;

import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 2: the HUD, success and world select stages that the logic makes of layout scenes. */
public class RondoHudTest {

	@BeforeClass
	public static void boot() throws Exception {
		RondoKit.boot();
	}

	private static GameConfigBase config() {
		return FileLocator.game.getLogic().getConfig();
	}

	private static void touch(EventTarget actor) {
		InputEvent e = new InputEvent(InputEvent.Type.touchDown);
		e.setStagePosition(actor.getX(), actor.getY());
		actor.fire(e);
	}

	@Test
	public void successScreenStoresStarsThenOpensBossPageOrNextLevel() throws Exception {
		// the boss page: its item follows level 2 and moves the button that opens it
		Savefile page = RondoKit.scene("rondo-levels2", 3);
		ExplosionSaveable boss = RondoKit.actor(page, "boss", 0, 0);
		RONDOActionBossLevelUnlock unlock = new RONDOActionBossLevelUnlock();
		unlock.levelID = 2;
		boss.set.mRegisteredActions.actions.add(unlock);
		ActionLauncherInputListener launcher = new ActionLauncherInputListener();
		launcher.mTouchDownActionsGroup.actions.add(new ClippedMoveByAction(10, 0, 0));
		boss.set.mListeners.add(launcher);
		FileLocator.locate(ClippedFileType.scenes).mkdirs();
		page.saveToFile(null);

		Savefile layout = RondoKit.scene("rondo-success", 3);
		RondoKit.actor(layout, RONDO.TAGS.NEXT_LEVEL_BUTTON.toString(), 0, 0);
		RondoKit.actor(layout, RONDO.TAGS.LEVEL_NAME_ON_SUCCESS.toString(), 0, 0, new Component_Text());
		for (int level = 1; level >= 0; level--) {
			DefinitionScenario success = RondoKit.scenario(ScenarioType.GAMEPLAY0_SUCCESS, "success", 0, level);
			PhysicsStage hud = RondoKit.stage(layout, false);
			assertTrue(hud instanceof RONDOStageHud0);
			assertEquals("World 1  level " + (level + 1), RondoKit.text(hud, RONDO.TAGS.LEVEL_NAME_ON_SUCCESS));
			RONDOStageHud0.starsCollected = 2;
			hud.onLoadEndScenario(success);
			assertEquals(2, config().getNumber(RONDO.getKey(RondoKit.project.mWorlds.get(0), RondoKit.project.mWorlds.get(0).levels.get(level))));
			EventTarget next = hud.getRoot().findActor(RONDO.TAGS.NEXT_LEVEL_BUTTON.toString());
			assertTrue(next.isVisible());
			RONDO.lostRondoBall();
			int balls = RONDO.ballsLeft;
			touch(next);
			if (level == 1) {
				// after level 2 comes its boss: the page item's actions run on the button
				assertEquals(2, RONDO.contexLevelIndex);
				assertEquals(10, next.getX(), 1e-4f);
				assertEquals(balls, RONDO.ballsLeft);
			} else {
				// after level 1 the next level starts, and a ball comes back
				assertEquals(balls + 1, RONDO.ballsLeft);
				for (int i = 0; i < 200 && ScenarioScreenManager.scenarioLoading; i++)
					Thread.sleep(10);
				assertSame(RondoKit.project.mWorlds.get(0).levels.get(1), ScenarioScreenManager.getLevel());
				assertEquals("063c1311-f452-4664-b4ff-e4b48e6a774c", ScenarioScreenManager.getScenario().getUUID());
			}
		}

		// no stars: no way forward; and a success layout must have the next button
		DefinitionScenario success = RondoKit.scenario(ScenarioType.GAMEPLAY0_SUCCESS, "success", 0, 2);
		PhysicsStage hud = RondoKit.stage(layout, false);
		RONDOStageHud0.starsCollected = 0;
		hud.onLoadEndScenario(success);
		assertFalse(hud.getRoot().findActor(RONDO.TAGS.NEXT_LEVEL_BUTTON.toString()).isVisible());
		try {
			RondoKit.stage(RondoKit.scene("rondo-success-broken", 3), false).onLoadEndScenario(success);
			assertTrue(false);
		} catch (GdxRuntimeException expected) {
		}
	}

	@Test
	public void bossLevelScoredByTimeKeepsBestStarsAndTime() {
		RondoKit.scenario(ScenarioType.GAMEPLAY0_SUCCESS, "success", 0, 0);
		Savefile layout = RondoKit.scene("rondo-boss-success", 3);
		RondoKit.actor(layout, RONDO.TAGS.TIMER.toString(), 0, 0, new Component_Text());
		RONDO.nazwaPlanszy = "boss-f2";
		RONDO.pauseActive = true;
		RONDO.czasGry = 7.9f;
		RONDOStageHud0 hud = (RONDOStageHud0) RondoKit.stage(layout, false);
		assertEquals(3, RONDOStageHud0.starsCollected);
		assertEquals("00:07", RondoKit.text(hud, RONDO.TAGS.TIMER));
		assertEquals(3, config().getNumber("RONDO.boss2_star"));
		assertEquals(7900, config().getNumber("RONDO.boss2_time"), 1);
		assertEquals(3, hud.gwiazdkiBoss(0));
		assertEquals(0, hud.gwiazdkiBoss(2));

		RONDO.czasGry = 9f;
		hud.planszeBonusowe(RONDO.nazwaPlanszy);
		assertEquals(2, RONDOStageHud0.starsCollected);
		assertEquals(3, config().getNumber("RONDO.boss2_star"));
		assertEquals(7900, config().getNumber("RONDO.boss2_time"), 1);
		RONDO.czasGry = 12f;
		hud.planszeBonusowe(RONDO.nazwaPlanszy);
		assertEquals(1, RONDOStageHud0.starsCollected);
		RONDO.czasGry = 6.5f;
		hud.planszeBonusowe(RONDO.nazwaPlanszy);
		assertEquals(6500, config().getNumber("RONDO.boss2_time"), 1);
		RONDO.pauseActive = false;
		RONDO.nazwaPlanszy = "";
	}

	@Test
	public void worldSelectCountsStarsLocksAndOpensAfterPurchase() {
		config().setNumber(RONDO.getKey(RondoKit.project.mWorlds.get(1), RondoKit.project.mWorlds.get(1).levels.get(0)), 3, false);
		config().setNumber("RONDO.boss7_star", 2, false);
		DefinitionScenario select = RondoKit.scenario(ScenarioType.SELECT_WORLD, "worlds", -1, -1);
		Savefile layout = RondoKit.scene("rondo-worlds", 3);
		RondoKit.actor(layout, RONDO.TAGS.STAR_COUNT_EP1.toString(), 0, 0, new Component_Text());
		RondoKit.actor(layout, RONDO.TAGS.STAR_COUNT_EP2.toString(), 0, 0, new Component_Text());
		RondoKit.actor(layout, RONDO.TAGS.TOTAL_STARS.toString(), 0, 0, new Component_Text());
		RondoKit.actor(layout, RONDO.TAGS.WORLD1_SPINE.toString(), 0, 0);
		RondoKit.actor(layout, RONDO.TAGS.WORLD1_BUTTON.toString(), 0, 0);
		RondoKit.actor(layout, RONDO.TAGS.HUD_POINTS_TO_UNLOCK.toString(), 0, 0);
		PhysicsStage hud = RondoKit.stage(layout, false);
		hud.onLoadEndScenario(select);
		int all = Integer.parseInt(RondoKit.text(hud, RONDO.TAGS.TOTAL_STARS));
		assertEquals("5 / 21", RondoKit.text(hud, RONDO.TAGS.STAR_COUNT_EP1));
		assertTrue(all >= 5 && all < 135);
		EventTarget points = hud.getRoot().findActor(RONDO.TAGS.HUD_POINTS_TO_UNLOCK.toString());
		assertTrue(points.isVisible());

		// unpaid: nothing is granted
		assertFalse(RondoKit.logic.checkTransaction(RONDO.BUY_EP2));
		hud.act(0.1f, null, null, null, null, null);
		assertTrue(points.isVisible());
		FileLocator.purchaseEnabled = true;
		try {
			assertFalse(RondoKit.logic.checkTransaction("unknown"));
			assertTrue(RondoKit.logic.checkTransaction(RONDO.BUY_EP2));
			hud.act(0.1f, null, null, null, null, null);
			assertFalse(points.isVisible());
			// opened for good: the next world select shows it unlocked at once
			hud.onLoadEndScenario(select);
			assertFalse(points.isVisible());
		} finally {
			FileLocator.purchaseEnabled = false;
			config().boolMap.put(RONDO.BUY_EP2, false);
		}
	}

	@Test
	public void ballsRefillOverTimeLabelsFollowAndPagerSlides() {
		RondoKit.scenario(ScenarioType.SELECT_WORLD, "worlds", -1, -1);
		RONDO.plusRondoBall(RONDO.currentTANKCapacity, false);
		RONDO.lostRondoBall();
		RondoKit.logic.act(0);
		assertTrue(RONDO.TIMELEFTTOSPAWN > RONDO.REFILL_MS - 10000);
		Savefile layout = RondoKit.scene("rondo-lives", 3);
		for (RONDO.TAGS tag : new RONDO.TAGS[] { RONDO.TAGS.RONSCOUNTER, RONDO.TAGS.HUD_LIFES_LEFT, RONDO.TAGS.TIMELEFT_TOSPAWN2 })
			RondoKit.actor(layout, tag.toString(), 0, 0, new Component_Text());
		RondoKit.actor(layout, RONDO.TAGS.WORLD_LISTER_NAV_LEFT.toString(), 0, 0);
		RondoKit.actor(layout, RONDO.TAGS.WORLD_LISTER_NAV_RIGHT.toString(), 0, 0);
		RondoKit.actor(layout, RONDO.TAGS.WORLD_LISTER_GROUP.toString(), 0, 0).mBrushKey = "group";
		RONDOStageHud0.current_page_world = 0;
		PhysicsStage hud = RondoKit.stage(layout, false);
		RondoKit.act(hud, 0.6f);
		int cap = RONDO.currentTANKCapacity;
		assertEquals((cap - 1) + " / " + cap, RondoKit.text(hud, RONDO.TAGS.RONSCOUNTER));
		assertEquals(" x " + (cap - 1), RondoKit.text(hud, RONDO.TAGS.HUD_LIFES_LEFT));
		assertEquals(RONDO.formatTimer(RONDO.TIMELEFTTOSPAWN), RondoKit.text(hud, RONDO.TAGS.TIMELEFT_TOSPAWN2));
		assertEquals("01:01", RONDO.formatTimer(61000));
		assertEquals("01:15:250", RONDO.toTime(75.25f, true));
		assertEquals("00:00", RONDO.toTime(-0.5f, false));

		// the refill came due (also while the game was closed): the tank is full, the clock stops
		RONDO.refillAt = com.badlogic.gdx.utils.TimeUtils.millis() - 1;
		RondoKit.logic.act(0);
		assertEquals(cap, RONDO.ballsLeft);
		assertEquals(0, RONDO.TIMELEFTTOSPAWN);
		RONDO.plusRondoBall(1, false);
		assertEquals(cap, RONDO.ballsLeft);
		RondoKit.act(hud, 0.5f);
		assertEquals(cap + " / " + cap, RondoKit.text(hud, RONDO.TAGS.RONSCOUNTER));

		EventTarget left = hud.getRoot().findActor(RONDO.TAGS.WORLD_LISTER_NAV_LEFT.toString());
		EventTarget group = hud.getRoot().findActor(RONDO.TAGS.WORLD_LISTER_GROUP.toString());
		assertFalse(left.isVisible());
		touch(hud.getRoot().findActor(RONDO.TAGS.WORLD_LISTER_NAV_RIGHT.toString()));
		RondoKit.act(hud, 0.5f);
		assertEquals(-FileLocator.game.baseMaxWorldWidth, group.getX(), 1e-3f);
		assertTrue(left.isVisible());
		axl.core.AppState.inputBlocked = true;
		touch(left);
		axl.core.AppState.inputBlocked = false;
		assertEquals(1, RONDOStageHud0.current_page_world);
		touch(left);
		RondoKit.act(hud, 0.5f);
		assertEquals(0, group.getX(), 1e-3f);
	}
}
