/*
 * Checks stages that RondoKit builds from layout scenes of class 3 under a success or world-select
 * scenario. Each test places actors tagged with RONDO.TAGS, builds the stage, and then calls
 * onLoadEndScenario or steps act before reading visibility, text and config. The RONDO and
 * RONDOStageHud0 statics and the config carry state between these parts, so tests set them before
 * building a stage, and some reset them at the end. Purchases are switched with
 * FileLocator.purchaseEnabled and made through checkTransaction.
 */
package gamelogic.rondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;
import zaltaro.GameConfigBase;

import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.BeforeClass;
import org.junit.Test;

/** The HUD, success and world select stages that the logic makes of layout scenes. */
public class RondoHudTest {

	@BeforeClass
	public static void boot() throws Exception {
		RondoKit.boot();
	}

	private static GameConfigBase config() {
		return FileLocator.game.getLogic().getConfig();
	}

	/**
	 * Fires a touchDown at the actor's own position straight to the actor, without going through
	 * the stage's hit test.
	 */
	private static void touch(EventTarget actor) {
		InputEvent e = new InputEvent(InputEvent.Type.touchDown);
		e.setStagePosition(actor.getX(), actor.getY());
		actor.fire(e);
	}

	@Test
	public void successWithoutStarsHidesNextAndNeedsTheNextButton() {
		// stars, NEXT, the boss page and the level name: RondoLevelFlowTest
		DefinitionScenario success = RondoKit.scenario(ScenarioType.GAMEPLAY0_SUCCESS, "success");
		Savefile layout = RondoKit.scene("rondo-success", 3);
		RondoKit.actor(layout, RONDO.TAGS.NEXT_LEVEL_BUTTON.toString(), 0, 0);
		PhysicsStage hud = RondoKit.stage(layout, false);
		// With zero stars the NEXT button is hidden.
		RONDOStageHud0.starsCollected = 0;
		hud.onLoadEndScenario(success);
		assertFalse(hud.getRoot().findActor(RONDO.TAGS.NEXT_LEVEL_BUTTON.toString()).isVisible());
		// A layout without the NEXT button makes onLoadEndScenario throw, and assertTrue(false)
		// fails the test if it does not.
		try {
			RondoKit.stage(RondoKit.scene("rondo-success-broken", 3), false).onLoadEndScenario(success);
			assertTrue(false);
		} catch (GdxRuntimeException expected) {
		}
	}

	@Test
	public void bossLevelScoredByTimeKeepsBestStarsAndTime() {
		RondoKit.scenario(ScenarioType.GAMEPLAY0_SUCCESS, "success");
		Savefile layout = RondoKit.scene("rondo-boss-success", 3);
		RondoKit.actor(layout, RONDO.TAGS.TIMER.toString(), 0, 0, new Component_Text());
		// A 7.9 s game on level "boss-f2" scores 3 stars, shows "00:07" with the seconds cut off,
		// and saves 3 stars and 7900 ms for boss 2.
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

		// Slower runs give fewer stars (9 s → 2, 12 s → 1) but keep the saved 3 stars and 7900 ms;
		// the faster 6.5 s replaces the time with 6500.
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
		// Reset so the other tests in the class see no paused boss level.
		RONDO.pauseActive = false;
		RONDO.nazwaPlanszy = "";
	}

	@Test
	public void worldSelectCountsStarsLocksAndOpensAfterPurchase() {
		// Three stars on the first level of world 1 plus two for boss 7 give the episode count 3 +
		// 2 = 5 out of 21.
		config().setNumber(RONDO.getKey(RondoKit.project.mWorlds.get(1), RondoKit.project.mWorlds.get(1).levels.get(0)), 3, false);
		config().setNumber("RONDO.boss7_star", 2, false);
		DefinitionScenario select = RondoKit.scenario(ScenarioType.SELECT_WORLD, "worlds");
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
		// The total is only checked to lie between the 5 set here and 135.
		assertTrue(all >= 5 && all < 135);
		EventTarget points = hud.getRoot().findActor(RONDO.TAGS.HUD_POINTS_TO_UNLOCK.toString());
		assertTrue(points.isVisible());

		// unpaid: nothing is granted
		assertFalse(RondoKit.logic.checkTransaction(RONDO.BUY_EP2));
		hud.act(0.1f, null, null, null, null, null);
		assertTrue(points.isVisible());
		FileLocator.purchaseEnabled = true;
		try {
			// With purchases on, an unknown id is still refused.
			assertFalse(RondoKit.logic.checkTransaction("unknown"));
			assertTrue(RondoKit.logic.checkTransaction(RONDO.BUY_EP2));
			hud.act(0.1f, null, null, null, null, null);
			// After EP2 is bought, the next act hides the points-to-unlock notice.
			assertFalse(points.isVisible());
		} finally {
			// In finally, so a failed check does not leave purchasing on or EP2 owned for the
			// other tests.
			FileLocator.purchaseEnabled = false;
			config().boolMap.put(RONDO.BUY_EP2, false);
		}
	}

	@Test
	public void ballsRefillOverTimeLabelsFollowAndPagerSlides() {
		RondoKit.scenario(ScenarioType.SELECT_WORLD, "worlds");
		// Fill the tank, lose one ball, and one logic step starts a refill countdown close to
		// REFILL_MS.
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
		// With one ball lost the counter reads "cap-1 / cap", e.g. "4 / 5" for a tank of 5.
		assertEquals((cap - 1) + " / " + cap, RondoKit.text(hud, RONDO.TAGS.RONSCOUNTER));
		assertEquals(" x " + (cap - 1), RondoKit.text(hud, RONDO.TAGS.HUD_LIFES_LEFT));
		assertEquals(RONDO.formatTimer(RONDO.TIMELEFTTOSPAWN), RondoKit.text(hud, RONDO.TAGS.TIMELEFT_TOSPAWN2));
		// 61000 ms formats as "01:01"; 75.25 s with milliseconds as "01:15:250"; a negative time
		// as "00:00".
		assertEquals("01:01", RONDO.formatTimer(61000));
		assertEquals("01:15:250", RONDO.toTime(75.25f, true));
		assertEquals("00:00", RONDO.toTime(-0.5f, false));

		// the refill came due (also while the game was closed): the tank is full, the clock stops
		RONDO.refillAt = com.badlogic.gdx.utils.TimeUtils.millis() - 1;
		RondoKit.logic.act(0);
		assertEquals(cap, RONDO.ballsLeft);
		assertEquals(0, RONDO.TIMELEFTTOSPAWN);
		// Adding a ball to a full tank keeps it at cap.
		RONDO.plusRondoBall(1, false);
		assertEquals(cap, RONDO.ballsLeft);
		RondoKit.act(hud, 0.5f);
		assertEquals(cap + " / " + cap, RondoKit.text(hud, RONDO.TAGS.RONSCOUNTER));

		EventTarget left = hud.getRoot().findActor(RONDO.TAGS.WORLD_LISTER_NAV_LEFT.toString());
		EventTarget group = hud.getRoot().findActor(RONDO.TAGS.WORLD_LISTER_GROUP.toString());
		// On page 0 the left arrow is hidden; one step right slides the group left by one base
		// world width.
		assertFalse(left.isVisible());
		touch(hud.getRoot().findActor(RONDO.TAGS.WORLD_LISTER_NAV_RIGHT.toString()));
		RondoKit.act(hud, 0.5f);
		assertEquals(-FileLocator.game.baseMaxWorldWidth, group.getX(), 1e-3f);
		assertTrue(left.isVisible());
		// With input blocked the touch is ignored and the page stays 1.
		axl.core.AppState.inputBlocked = true;
		touch(left);
		axl.core.AppState.inputBlocked = false;
		assertEquals(1, RONDOStageHud0.current_page_world);
		touch(left);
		RondoKit.act(hud, 0.5f);
		assertEquals(0, group.getX(), 1e-3f);
	}
}
