/*
 * Checks the tap-to-kill stage built from a scene of class 4 holding an enemy and a boss. The
 * stage gets a 1280x800 screen so that tap can map an actor's position to screen pixels for
 * touchDown, and kills are read from the score, coins and config counters.
 */
package gamelogic.cowcatch;

import static gamelogic.cowcatch.CowcatchScenes.*;
import static org.junit.Assert.*;

import axl.actors.EventTarget;
import axl.editor.io.Savefile;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/** COWCATCHStageSimulation: the scene's enemies and bosses, killed by taps. */
public class CowcatchSimulationTest {

	COWCATCHStageSimulation sim;

	/**
	 * Returns touchDown's result, true when the tap was handled.
	 */
	boolean tap(String name) {
		EventTarget a = sim.getRoot().findActor(name);
		Vector2 p = sim.stageToScreenCoordinates(new Vector2(a.getX(), a.getY()));
		return sim.touchDown((int) p.x, (int) p.y, 0, 0);
	}

	@Test
	public void tapsKillEnemiesCountingAndSavingThemAndBeatenBossesPayGold() throws Exception {
		boot();
		// A power of 10 against the boss's 20 means the second tap kills it (2 × 10 = 20).
		config().setNumber("cowcatch_power", 10, false);
		COWCATCH.zabiciWrogowie2 = 0;
		COWCATCH.zabiciSzefowie1 = 0;
		Savefile s = scene(4);
		actor(s, "enemy2", "", -300, 0, "enemy2", null);
		actor(s, "boss1", "", 300, 0, "boss1", null);
		sim = stage(s);
		// a 1280x800 screen (headless has no GL to apply a viewport)
		sim.getViewport().setScreenBounds(0, 0, 1280, 800);
		sim.getCamera().viewportWidth = 1280;
		sim.getCamera().viewportHeight = 800;
		sim.getCamera().update();
		for (EventTarget a : sim.getActors()) a.setSize(100, 100);
		COWCATCHEnemy0 enemy = (COWCATCHEnemy0) sim.getRoot().findActor("enemy2");
		COWCATCHEnemyBoss boss = (COWCATCHEnemyBoss) sim.getRoot().findActor("boss1");
		assertEquals(20, boss.hit);

		assertTrue(tap("enemy2"));
		assertTrue(enemy.died);
		assertEquals(1, sim.localScore);
		assertEquals(1, sim.localCoin);
		assertEquals(1, config().getNumber("cowcatch_dead_enemy2"));

		assertTrue(tap("boss1"));
		assertFalse(boss.died);
		assertTrue(tap("boss1"));
		assertTrue(boss.died);
		// 1 coin for the enemy plus 10 for the boss gives 11.
		assertEquals(11, sim.localCoin);
		assertEquals(1, config().getNumber("cowcatch_dead_boss1"));
		for (int i = 0; i < 100; i++) sim.act(1 / 60f, null, null, null, null, null);
		assertNull(boss.getParent());
		// After the boss is removed, tapping the dead enemy must not raise the score above 1.
		assertFalse(tap("enemy2") && sim.localScore > 1);
	}
}
