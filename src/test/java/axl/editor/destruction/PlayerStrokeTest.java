package axl.editor.destruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.services.impl.DesktopServices;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionProject;
import axl.editor.io.Savefile;
import axl.enums.CUT_MODE;
import game.stages.PhysicsStage;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;

import org.junit.Test;

import java.lang.reflect.Proxy;

/**
 * Terrain painted by a cut brush through executeBrush, cut by a player stroke with gap fill, then
 * replayed from the save file.
 */
public class PlayerStrokeTest {

	@Test
	public void strokeCutsBandInPlayerLayer() {
		new HeadlessApplication(new ApplicationAdapter() {
		});
		Box2D.init();
		new GameCore(new DesktopServices(), false, "/tmp/destruction-test");
		FileLocator.project = FileLocator.game = FileLocator.core = FileLocator.config = FileLocator.instance = new DefinitionProject("/tmp/destruction-test", "demo");
		Savefile save = new Savefile();
		save.filename = "stroke";
		save.mSettings.brushSize = 10;
		PhysicsStage stage = new PhysicsStage(save, null);
		// the viewport update only calls glViewport, which a headless run answers with nothing
		Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (proxy, method, args) -> null);
		stage.getViewport().update(1280, 800, true);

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
}
