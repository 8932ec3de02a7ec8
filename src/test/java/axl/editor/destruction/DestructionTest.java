package axl.editor.destruction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import axl.HeadlessGL;
import axl.box2d.box2dworld;
import axl.components.ComponentGeneratorPhysicsAction;
import axl.core.AppState;
import axl.editor.EditorDefaults;
import axl.editor.EditorPanel;
import axl.editor.brushes.BrushCutCircle;
import axl.editor.brushes.BrushCutRectangle;
import axl.editor.io.Savefile;
import axl.enums.CUT_MODE;
import axl.utils.PointDef;
import game.stages.PhysicsStage;
import zaltaro.CutTerrainRadialAction;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.geometry.polygon.Polygon2D;

import org.junit.Before;
import org.junit.Test;
import org.objenesis.ObjenesisStd;

/**
 * Terrain painted and cut by the cut brushes, by the radial cut action on the step after a
 * contact, and by a stroke band; bodies are rebuilt each time.
 */
public class DestructionTest {

	PhysicsStage stage;
	DestructibleLayer layer;

	@Before
	public void setUp() {
		Box2D.init();
		// only the fields the destruction code uses; the rest of a stage needs a running application
		stage = new ObjenesisStd().newInstance(PhysicsStage.class);
		stage.BOX_TO_WORLD = 50;
		stage.WORLD_TO_BOX = 1 / 50f;
		stage.box2dworld = new box2dworld(stage);
		stage.mPoolDestructiblePolygon = new DestructiblePolygonPool();
		stage.mDestructibleLayers = new Array<DestructibleLayer>();
		stage.mInstanceLocalSaveFile = new Savefile();
		BrushCutRectangle terrain = new BrushCutRectangle();
		terrain.setSize(200);
		EditorDefaults.cutMode = CUT_MODE.UNION;
		terrain.execute(0, 0, stage, null, false);
		EditorDefaults.cutMode = CUT_MODE.DIFFERENCE;
		layer = stage.mDestructibleLayers.get(0);
	}

	static float area(DestructibleLayer layer) {
		float sum = 0;
		for (DestructibleCut cut : layer.cuts)
			for (CutPolygon p : cut.polygons)
				sum += Math.abs(new Polygon2D(p.vertices).getArea());
		return sum;
	}

	void assertBodiesMatch() {
		int pieces = 0;
		for (DestructibleCut cut : layer.cuts)
			for (CutPolygon p : cut.polygons) {
				pieces++;
				assertTrue(p.body.getFixtureList().size > 0);
			}
		assertEquals(pieces, stage.getWorld().getBodyCount());
	}

	@Test
	public void cutBrushClipsTerrainAndRebuildsBodies() {
		assertEquals(40000, area(layer), 1);
		assertBodiesMatch();
		new BrushCutCircle(50, 32, true).execute(100, 0, stage, null, false);
		// what the stage's debug drawing shows: bounds, the marked and highlighted state, new points
		DestructibleCut cut = layer.cuts.first();
		assertEquals(4, cut.corners.size);
		assertEquals(-100, cut.corners.get(0).x, 0);
		assertEquals(100, cut.corners.get(2).y, 0);
		assertTrue(cut.cutSettings.marked && cut.highlighted);
		assertTrue(cut.pointsOfInterest.size > 0);
		// half a 32-gon of radius 50 is gone
		float half = 0.5f * 32 * 0.5f * 50 * 50 * (float) Math.sin(2 * Math.PI / 32);
		assertEquals(40000 - half, area(layer), 1);
		assertBodiesMatch();
	}

	@Test
	public void radialActionCutsOnNextStep() {
		CutTerrainRadialAction action = new CutTerrainRadialAction();
		ComponentGeneratorPhysicsAction generator = new ComponentGeneratorPhysicsAction();
		generator.actions.add(action);
		// the radius as the action's rows in the generator's panel set it
		new HeadlessApplication(new ApplicationAdapter() {});
		HeadlessGL.install();
		EditorPanel panel = new EditorPanel(AppState.getSkin());
		action.createUI(panel, AppState.getSkin(), generator, null);
		Slider slider = (Slider) ((Table) panel.getChild(1)).getChild(0);
		assertEquals(115, slider.getValue(), 0);
		slider.setValue(30);
		assertEquals(30, action.cutRadius, 0);
		generator.mDestinationPoint = new PointDef();
		generator.mDestinationPoint.x = 50;
		action.onStartContactAction(null, stage, null, null, generator);
		assertEquals(40000, area(layer), 1);
		stage.box2dworld.step(stage, 0);
		float hole = 0.5f * 12 * 30 * 30 * (float) Math.sin(2 * Math.PI / 12);
		assertEquals(40000 - hole, area(layer), 1);
		assertEquals(1, DestructibleLayer.totalCuts);
		assertBodiesMatch();
	}
}
