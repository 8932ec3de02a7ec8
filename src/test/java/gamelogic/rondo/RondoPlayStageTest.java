/*
 * Tests one shared headless RONDO game, booted once through RondoKit. Each test builds a level
 * scene in memory, has the logic's factory turn it into a stage, and steps that stage in 0.1 s
 * ticks. The first test covers ball spending on load, star pickup, the exit ending the level, and
 * the best time kept in config. The second covers a touch cutting terrain with the player brush.
 * RONDO and RONDOStageHud0 keep their state in static fields, so a test resets any counter it
 * reads before it acts.
 */
package gamelogic.rondo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import axl.actors.EventTarget;
import axl.components.ComponentSpawn;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.editor.EditorDefaults;
import axl.editor.destruction.DestructibleLayer;
import axl.editor.io.Savefile;
import axl.enums.CUT_MODE;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.Vector2;

import org.junit.BeforeClass;
import org.junit.Test;

/** The gameplay stage that the logic makes of a level scene, and the balls in it. */
public class RondoPlayStageTest {

	@BeforeClass
	public static void boot() throws Exception {
		// RondoKit.boot returns at once when the logic already exists, so both tests share one
		// game and one project.
		RondoKit.boot();
	}

	@Test
	public void loadSpendsBallClockRunsBallTakesStarAndExitKeepsBestTime() {
		// A new name on each run means the config key "RONDO.Time_" plus this name has no best
		// time stored before the first exit.
		String name = "play" + System.nanoTime();
		RondoKit.scenario(ScenarioType.GAMEPLAY0, name);
		Savefile scene = RondoKit.scene("level-a", 2);
		RondoKit.actor(scene, RONDO.TAGS.TIMER.toString(), 0, 0, new Component_Text());
		ComponentSpawn spawn = new ComponentSpawn();
		spawn.mBallType = 2; // DefaultRondo, after the base ball types 0 and 1
		spawn.config_max_alive = 1;
		spawn.config_interval = 1;
		spawn.mBodyPhysics.mBodyDef.gravityScale = 0;
		// The spawner, star and exit all sit at (100, 100), so a spawned ball overlaps both
		// sensors as soon as it appears.
		RondoKit.actor(scene, "spawner", 100, 100, spawn);
		RondoKit.actor(scene, RONDO.TAGS.STAR.toString(), 100, 100);
		RondoKit.actor(scene, RONDO.TAGS.SENSOR_EXIT.toString(), 100, 100);
		// Tops the tank up so that the count after loading can be checked as capacity minus one.
		RONDO.plusRondoBall(RONDO.currentTANKCapacity, false);

		PhysicsStage stage = RondoKit.stage(scene, true);
		assertTrue(stage instanceof RONDOStageSimulation);
		assertEquals(RONDO.currentTANKCapacity - 1, RONDO.ballsLeft);
		float[] brush = stage.getBrushes().get("player0").getPolygon();
		// Twelve vertices of two floats each; the first vertex lies at distance 20 from the
		// centre, the brushSize that RondoKit.scene sets.
		assertEquals(24, brush.length);
		assertEquals(20, new Vector2(brush[0], brush[1]).len(), 0.01f);
		assertEquals("00:00", RondoKit.text(stage, RONDO.TAGS.TIMER));
		assertEquals(0, RONDO.liczbaRonow);

		EventTarget star = stage.getRoot().findActorByTag(RONDO.TAGS.STAR.toString());
		EventTarget exit = stage.getRoot().findActorByTag(RONDO.TAGS.SENSOR_EXIT.toString());
		// Sensor circles of radius 10 give the tagged actors something that the balls can touch.
		RondoKit.sensorBody(stage, star, 10);
		RondoKit.sensorBody(stage, exit, 10);
		// The counter is static, so a value left by other play is cleared before it is checked.
		RONDOStageHud0.starsCollected = 0;
		// 2.5 s of stepping is 25 ticks of 0.1 s.
		RondoKit.act(stage, 2.5f);
		// the spawned balls touched both: one star, and the exit ended the level
		assertTrue(RONDO.liczbaRonow > 0);
		assertEquals(1, RONDOStageHud0.starsCollected);
		assertFalse(star.isVisible());
		assertFalse(exit.getBody().isActive());
		assertTrue(RONDO.pauseActive);
		float run = RONDO.czasGry;
		assertTrue(run > 0.5f && run < 1f);
		// The best time is stored in whole milliseconds, truncated: a run of 0.8 s would be stored
		// as 800.
		assertEquals((long) (run * 1000), FileLocator.game.getLogic().getConfig().getLong("RONDO.Time_" + name, 0));
		assertEquals(run, RONDO.czasPlanszy, 1e-6f);
		// the clock stands still once the level is done
		assertEquals("00:00", RondoKit.text(stage, RONDO.TAGS.TIMER));

		// a slower run keeps the record, in whole seconds
		FileLocator.game.getLogic().getConfig().setLong("RONDO.Time_" + name, 1250);
		// The scene is applied to the same stage again to restart the level. The exit is then
		// looked up afresh and given a new sensor body.
		stage.applyFromSaveFile(scene);
		exit = stage.getRoot().findActorByTag(RONDO.TAGS.SENSOR_EXIT.toString());
		// At (500, 500) the exit lies out of reach of balls spawned at (100, 100), so the level
		// runs for the full 3 s.
		exit.setPosition(500, 500);
		RondoKit.sensorBody(stage, exit, 10);
		RondoKit.act(stage, 3f);
		assertEquals("00:02", RondoKit.text(stage, RONDO.TAGS.TIMER));
		// With the exit body inactive, one more tick ends the level. The finish time is expected
		// to be exactly 1 s, and the stored 1250 ms stays in place.
		exit.getBody().setActive(false);
		RondoKit.act(stage, 0.1f);
		assertTrue(RONDO.pauseActive);
		assertEquals(1f, RONDO.czasPlanszy, 1e-6f);
		assertEquals(1250, FileLocator.game.getLogic().getConfig().getLong("RONDO.Time_" + name, 0));
	}

	@Test
	public void touchCutsTerrainWithThePlayerBrush() {
		RondoKit.scenario(ScenarioType.GAMEPLAY0, "play");
		Savefile scene = RondoKit.scene("level-b", 2);
		PhysicsStage stage = RondoKit.stage(scene, false);
		// At 1280 by 800, the screen point (640, 400) is the middle of the viewport; it is mapped
		// into stage coordinates here.
		stage.getViewport().update(1280, 800, true);
		Vector2 centre = stage.screenToStageCoordinates(new Vector2(640, 400));
		// In UNION mode the 400-wide rectangle brush adds a 400 by 400 square of terrain.
		// Switching to DIFFERENCE afterwards makes the touch below remove terrain.
		EditorDefaults.cutMode = CUT_MODE.UNION;
		stage.getBrushes().get("cut_rectangle").setSize(400);
		stage.executeBrush(centre.x, centre.y, stage.getBrushes().get("cut_rectangle"), false, null, null);
		EditorDefaults.cutMode = CUT_MODE.DIFFERENCE;
		DestructibleLayer layer = stage.mDestructibleLayers.get(0);

		RondoKit.act(stage, 0.1f);
		stage.touchDown(640, 400, 0, 0);
		assertTrue(stage.touchCutting);
		// a 12-gon of radius brushSize 20 is gone
		float gone = 0.5f * 12 * 20 * 20 * (float) Math.sin(2 * Math.PI / 12);
		// Worked numbers: 0.5 × 12 × 400 × sin(30°) = 1200, so 160000 − 1200 = 158800 remains,
		// within 1.
		assertEquals(400 * 400 - gone, area(layer), 1);
		stage.touchUp(640, 400, 0, 0);
		// Releasing the touch resets the last brush position to zero.
		assertEquals(Vector2.Zero, stage.mLastBrushExecutionVector);
	}

	/**
	 * Adds up the area of every polygon of every cut in the layer. The absolute value counts
	 * either winding order as positive.
	 */
	static float area(DestructibleLayer layer) {
		float sum = 0;
		for (axl.editor.destruction.DestructibleCut cut : layer.cuts)
			for (axl.editor.destruction.CutPolygon p : cut.polygons)
				sum += Math.abs(new com.geometry.polygon.Polygon2D(p.vertices).getArea());
		return sum;
	}
}
