package axl.editor.destruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import axl.HeadlessGL;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionProject;
import axl.editor.io.Savefile;
import axl.enums.CUT_MODE;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.Test;


/**
 * Terrain painted by a cut brush through executeBrush, cut by a player stroke with gap fill, then
 * replayed from the save file; the debug drawing of the cuts.
 */
public class PlayerStrokeTest {

	@BeforeClass
	public static void game() {
		HeadlessGL.core("/tmp/destruction-test");
		FileLocator.game = new DefinitionProject("/tmp/destruction-test", "demo");
	}

	static PhysicsStage stage(Savefile save) {
		PhysicsStage stage = new PhysicsStage(save, null);
		stage.getViewport().update(1280, 800, true);
		return stage;
	}

	@Test
	public void strokeCutsBandInPlayerLayer() {
		Savefile save = new Savefile();
		save.filename = "stroke";
		save.mSettings.brushSize = 10;
		PhysicsStage stage = stage(save);

		// a drag of 200 units; the terrain is painted centred under it
		Vector2 from = stage.screenToStageCoordinates(new Vector2(540, 300));
		Vector2 to = stage.screenToStageCoordinates(new Vector2(740, 300));
		EditorDefaults.cutMode = CUT_MODE.UNION;
		stage.getBrushes().get("cut_rectangle").setSize(400);
		stage.executeBrush((from.x + to.x) / 2, (from.y + to.y) / 2, stage.getBrushes().get("cut_rectangle"), false, null, null);
		EditorDefaults.cutMode = CUT_MODE.DIFFERENCE;
		DestructibleLayer layer = stage.mDestructibleLayers.get(0);
		assertEquals(400 * 400, DestructionTest.area(layer), 1);

		stage.playerBrushAt(540, 300, true, true, true, true);
		stage.playerBrushAt(740, 300, true, true, true, true);
		float left = DestructionTest.area(layer);
		// gone: the band between the points (200 long, 2 x 10 wide) and the player brush's
		// 12-gons of radius 32 at both ends, less the about 20 x 31 of each that lies in the band
		float circle = 0.5f * 12 * 32 * 32 * (float) Math.sin(2 * Math.PI / 12);
		assertEquals(400 * 400 - (200 * 20 + 2 * circle - 2 * 20 * 31), left, 100);
		for (DestructibleCut cut : layer.cuts)
			for (CutPolygon p : cut.polygons)
				assertTrue(p.body != null);

		// a reload replays the recorded runs: the terrain in its own cut mode, then the player
		// brush's cuts (the band between them is not recorded)
		stage.applyFromSaveFile(save);
		assertEquals(400 * 400 - 2 * circle, DestructionTest.area(stage.mDestructibleLayers.get(0)), 1);
	}

	/** What -debug with the cut flags on draws: each cut's bounds (yellow once cut), each polygon's outline and the new points. */
	@Test
	public void debugDrawsCutBoundsPolygonsAndNewPoints() {
		Savefile save = new Savefile();
		save.filename = "debug";
		PhysicsStage stage = stage(save);
		EditorDefaults.cutMode = CUT_MODE.UNION;
		stage.executeBrush(0, 0, stage.getBrushes().get("cut_rectangle"), false, null, null);
		EditorDefaults.cutMode = CUT_MODE.DIFFERENCE;
		stage.executeBrush(0, 0, stage.getBrushes().get("cut_circle_16"), false, null, null);
		final Array<String> drawn = new Array<String>();
		stage.mShapeRenderer = new ShapeRenderer() {
			@Override
			public void line(float x, float y, float z, float x2, float y2, float z2, Color c1, Color c2) {
				drawn.add(c1 + " " + x + "," + y + "-" + x2 + "," + y2);
			}

			@Override
			public void circle(float x, float y, float radius) {
				drawn.add("point " + x + "," + y);
			}
		};
		GameCore.debug = EditorDefaults.debugCutBounds = EditorDefaults.debugCutPolygons = true;
		try {
			stage.draw(new SpriteBatch(), new PolygonSpriteBatch());
		} finally {
			GameCore.debug = EditorDefaults.debugCutBounds = EditorDefaults.debugCutPolygons = false;
		}
		DestructibleCut cut = stage.mDestructibleLayers.get(0).cuts.first();
		int edges = 0;
		for (CutPolygon p : cut.polygons)
			edges += p.vertices.length / 2;
		assertEquals(1, stage.mDestructibleLayers.get(0).cuts.size);
		assertEquals(4 + edges + cut.pointsOfInterest.size, drawn.size);
		assertTrue(cut.pointsOfInterest.size > 0);
		Vector2 c0 = cut.corners.get(0), c1 = cut.corners.get(1);
		assertEquals("ffff00ff " + (c0.x + 3) + "," + (c0.y + 3) + "-" + (c1.x + 3) + "," + (c1.y + 3), drawn.first());
		Vector2 poi = cut.pointsOfInterest.peek();
		assertEquals("point " + poi.x + "," + poi.y, drawn.peek());
	}
}
