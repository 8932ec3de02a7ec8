/*
 * Tests the COWCATCH menu, shop and results stage that the logic builds from a scene of class 3.
 * setUp seeds the config with scores, coins and owned items, lays out named and tagged actors with
 * spine and text components, grants the remove-ads purchase, and only then asks the logic for the
 * stage. Each test reads back the texts and spine animation names the stage wrote into those
 * actors, or steps it with act or draw to watch coins, lives, previews and upgrade purchases
 * change. Config and the COWCATCH statics are global state, and tearDown switches purchasing off
 * again.
 */
package gamelogic.cowcatch;

import static gamelogic.cowcatch.CowcatchScenes.*;
import static org.junit.Assert.*;

import axl.actors.EventTarget;
import axl.actors.actions.ClippedMoveByAction;
import axl.components.ComponentSpine;
import axl.core.FileLocator;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.IAP_CONSTANTS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The menu / shop / results stage and its upgrade action, built by the COWCATCH stage factory. */
public class CowcatchHudTest {

	COWCATCHStageSimulationHud hud;
	/**
	 * Handles on the scene's actor definitions; the stage fills their text and spine components,
	 * and the tests read those components back.
	 */
	ExplosionSaveable score, best, coinsSum, coins, banner, bestText, skin0, skinA, life, lifePrice, power, powerPrice,
			rainbow, rainbowPrice, doubleCoins, noads, hudLife, boss1, boss2, horn1, horn2, tail1;

	@Before
	public void setUp() throws Exception {
		// boot gives every test its own project and config, so the numbers set below start from
		// nothing.
		boot();
		// A stored score of 50 over a record of 10 is a new best: the load test expects maxpoint
		// raised to 50 and the BESTSCORE banner shown.
		config().setNumber("cowcatch_point", 50, false);
		config().setNumber("cowcatch_maxpoint", 10, false);
		config().setNumber("cowcatch_coins", 600, false);
		config().setNumber("cowcatch_localcoin", 7, false);
		// Skin 1 is the chosen one and its owned state is 1; the load is expected to raise that
		// state to 2 and play "selected" on its button.
		config().setNumber("cowcatch_player_skin", 1, false);
		config().setNumber("cowcatch_stan_bohater_a", 1, false);
		config().setNumber("cowcatch_rainbow", 3, false);
		config().setNumber("cowcatch_player_horn", 1, false);
		config().setNumber("cowcatch_rog2", 1, false);
		config().setNumber("cowcatch_dead_boss2", 1, false);
		// The results stage shows this static run score as "50".
		COWCATCHStagePlay.localScore = 50;
		Savefile s = scene(3);
		score = actor(s, "score", "score_num", 0, 0, null, "");
		best = actor(s, "best", "score_num_best", 0, 0, null, "");
		coinsSum = actor(s, "sum", "coins_sum", 0, 0, null, "");
		coins = actor(s, "coins", "coins_num", 0, 0, null, "");
		banner = actor(s, "BESTSCORE", "", 0, 0, "bondi-best", null);
		bestText = actor(s, "besttext", "", 0, 0, null, "best");
		skin0 = actor(s, "skin0", "bohater", 0, 0, "btn", null);
		skinA = actor(s, "skinA", "bohater_a", 0, 0, "btn", null);
		horn1 = actor(s, "horn1", "rog1", 0, 0, "btn", null);
		horn2 = actor(s, "horn2", "rog2", 0, 0, "btn", null);
		tail1 = actor(s, "tail1", "ozdobnik1", 0, 0, "btn", null);
		life = actor(s, "lifeButton", "life", 0, 0, "btn", "");
		lifePrice = actor(s, "lifePrice", "player_life", 0, 0, null, "");
		power = actor(s, "powerButton", "power", 0, 0, "btn", "");
		powerPrice = actor(s, "powerPrice", "player_power", 0, 0, null, "");
		rainbow = actor(s, "rainbowButton", "rainbow", 0, 0, null, "");
		rainbowPrice = actor(s, "rainbowPrice", "player_rainbow", 0, 0, null, "");
		// Double coins costs 1000: the upgrade test buys it with exactly 1000 coins and expects 0
		// left.
		doubleCoins = actor(s, "double", "doublecoins", 0, 0, "btn", null);
		actor(s, "doublePrice", "player_doublecoins", 0, 0, null, "1000");
		noads = actor(s, "noads", "noads", 0, 0, "btn", null);
		hudLife = actor(s, "hudLife", "hud_life", 0, 0, null, "");
		// Not kept in a field, since no test reads it back.
		actor(s, "UNICORNS", "", 0, 0, null, null);
		boss1 = actor(s, "boss1", "", 0, 0, "boss", null);
		boss2 = actor(s, "boss2", "", 0, 0, "boss", null);
		// With purchases on, checkTransaction records remove-ads, so the load test expects the
		// noads button to play "owned".
		FileLocator.purchaseEnabled = true;
		assertTrue(FileLocator.game.getLogic().checkTransaction(IAP_CONSTANTS.removeads.toString()));
		// Built last, after the config and every actor are in place, because the load-time checks
		// read what the stage found on creation.
		hud = stage(s);
	}

	@After
	public void tearDown() {
		// purchaseEnabled is static and shared by every test in the run, so it is reset here.
		FileLocator.purchaseEnabled = false;
	}

	/**
	 * Name of the animation playing on one track of the actor's spine; track 1 holds the shop
	 * button states, track 0 the boss idle.
	 */
	static String anim(ExplosionSaveable e, int track) {
		return ((ComponentSpine) e.findComponent(ComponentSpine.class)).anim.animationState.getCurrent(track).getAnimation().getName();
	}

	/**
	 * One 60 fps step; the other act parameters are not used here, so they are passed as null.
	 */
	void frame() {
		hud.act(1 / 60f, null, null, null, null, null);
	}

	@Test
	public void loadShowsScoresRecordPickersPricesButtonsAndGrantsAchievements() {
		assertEquals("50", text(score));
		assertEquals("50", text(best));
		assertEquals(50, config().getNumber("cowcatch_maxpoint"));
		assertEquals(50, COWCATCHStagePlay.maxScore);
		assertEquals("600", text(coinsSum));
		assertEquals("7", text(coins));
		assertTrue(hud.getRoot().findActorByName("BESTSCORE").isVisible());
		assertFalse(hud.getRoot().findActorByName("besttext").isVisible());
		// skin 1 (bohater_a) is the chosen one, bohater is not bought yet
		assertEquals(2, config().getNumber("cowcatch_stan_bohater_a"));
		assertEquals("selected", anim(skinA, 1));
		assertEquals("purchase", anim(skin0, 1));
		// horn 1 (rog2) is chosen; the default tail (ozdobnik1) is selected on first load
		assertEquals("selected", anim(horn2, 1));
		assertEquals("purchase", anim(horn1, 1));
		assertEquals("selected", anim(tail1, 1));
		assertEquals(2, config().getNumber("cowcatch_ozdobnik1"));
		assertEquals("LIFE 2", text(life));
		assertEquals("120", text(lifePrice));
		assertEquals("LEV. 2", text(power));
		assertEquals("16", text(powerPrice));
		assertEquals("X 3", text(rainbow));
		assertEquals("500", text(rainbowPrice));
		assertEquals("upgrade", anim(life, 1));
		assertEquals("purchase_puste", anim(doubleCoins, 1));
		assertEquals("owned", anim(noads, 1));
		assertEquals("x 1", text(hudLife));
		assertEquals("idle", anim(boss1, 0));
		assertEquals("idle", anim(boss2, 0));
		// Passing -1 as the default tells an achievement that was written (1) from one never
		// written: 14, 15 and 20 are granted on load, 13 is not.
		assertEquals(1, config().getNumber("COWCATCH.ach_14", -1));
		assertEquals(1, config().getNumber("COWCATCH.ach_15", -1));
		assertEquals(1, config().getNumber("COWCATCH.ach_20", -1));
		assertEquals(-1, config().getNumber("COWCATCH.ach_13", -1));
	}

	@Test
	public void eachDrawRefreshesCoinsAndLives() {
		// draw needs the batches, renderer and font that batches() creates.
		batches();
		config().setNumber("cowcatch_coins", 42, false);
		// A negative life count is clamped on draw: the HUD shows "x 0" and 0 is written back to
		// player_hit.
		COWCATCH.player_hit = -2;
		hud.draw(core.batch, core.uiBatch);
		assertEquals("42", text(coinsSum));
		assertEquals("x 0", text(hudLife));
		assertEquals(0, COWCATCH.player_hit);
	}

	@Test
	public void previewsFollowTheChosenSkinAndHorn() {
		assertEquals("bondi-bohater_a", hud.playerBody.key);
		frame();
		// the getters hand back the same names, so an unchanged choice keeps its preview
		Object body = hud.playerBody;
		frame();
		assertSame(body, hud.playerBody);
		// The next frame rebuilds both previews from the new choice: horn 2 plays "rog3", skin 3
		// gives the key "bondi-bohater_c".
		config().setNumber("cowcatch_player_horn", 2, false);
		config().setNumber("cowcatch_player_skin", 3, false);
		frame();
		assertEquals("rog3", hud.playerHorn.animationState.getCurrent(0).getAnimation().getName());
		assertEquals("bondi-bohater_c", hud.playerBody.key);
	}

	@Test
	public void upgradeActionBuysWhileCoinsLastThenRunsCantBuy() {
		// offered in the editor and saved with the scenes under its own id
		assertTrue(FileLocator.game.getLogic().getRegisteredActions_custom().contains(COWCATCHActionUpgradePlayer.class, true));
		assertEquals(8021, core.kryo.getRegistration(COWCATCHActionUpgradePlayer.class).getId());
		EventTarget button = hud.getRoot().findActorByTag("life");
		// youbuy runs after a purchase and moves the button up 10, cantbuy after a refusal and
		// moves it down 100, so the button's Y tells which branch ran.
		COWCATCHActionUpgradePlayer buy = new COWCATCHActionUpgradePlayer();
		buy.youbuy.actions.add(new ClippedMoveByAction(0, 10, 0));
		buy.cantbuy.actions.add(new ClippedMoveByAction(0, -100, 0));
		// A Kryo copy is attached each time, so the template itself is never attached and can be
		// reused below.
		button.addAction(core.kryo.copy(buy));
		frame();
		frame();
		// 600 - 120 = 480; the next life then costs 400 and the label reads LIFE 3.
		assertEquals(480, config().getNumber("cowcatch_coins"));
		assertEquals(2, config().getNumber("cowcatch_life"));
		assertEquals("LIFE 3", text(life));
		assertEquals("400", text(lifePrice));
		assertEquals(10, button.getY(), 1e-3f);
		// 480 coins do not pay 400 twice
		button.addAction(core.kryo.copy(buy));
		button.addAction(core.kryo.copy(buy));
		frame();
		frame();
		// The first copy pays 400 (480 → 80, Y 10 + 10 = 20) and the second is refused (Y 20 - 100
		// = -80).
		assertEquals(80, config().getNumber("cowcatch_coins"));
		assertEquals(-80, button.getY(), 1e-3f);
		// double coins: bought once, then shown owned
		EventTarget dbl = hud.getRoot().findActorByTag("doublecoins");
		// 1000 - 1000 = 0: the flag becomes 1 and the button plays "selected".
		config().setNumber("cowcatch_coins", 1000, false);
		dbl.addAction(core.kryo.copy(buy));
		frame();
		assertEquals(1, config().getNumber("cowcatch_doublecoins"));
		assertEquals(0, config().getNumber("cowcatch_coins"));
		assertEquals("selected", anim(doubleCoins, 1));
	}

	@Test
	public void lifeAtItsCapIsNotSold() {
		// At 10 lives nothing is sold: coins and level stay, and Y staying 0 shows that the
		// cantbuy move was not run either.
		config().setNumber("cowcatch_life", 10, false);
		COWCATCHActionUpgradePlayer buy = new COWCATCHActionUpgradePlayer();
		buy.cantbuy.actions.add(new ClippedMoveByAction(0, -100, 0));
		hud.getRoot().findActorByTag("life").addAction(buy);
		frame();
		assertEquals(600, config().getNumber("cowcatch_coins"));
		assertEquals(10, config().getNumber("cowcatch_life"));
		assertEquals(0, hud.getRoot().findActorByTag("life").getY(), 0);
	}
}
