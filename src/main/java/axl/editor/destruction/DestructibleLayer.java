package axl.editor.destruction;

import axl.editor.EditorDefaults;
import axl.editor.brushes._BrushItem;
import axl.editor.io.ExplosionSaveable;
import axl.enums.CUT_MODE;
import axl.utils.PshInfoConverter;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.geometry.polygon.Polygon2D;

/**
 * One layer of destructible terrain (PhysicsStage.mDestructibleLayers): its pieces (cuts) and
 * the clip polygons waiting to be applied.
 */
public class DestructibleLayer {

	/** cuts applied in all layers by the current cut run */
	public static int totalCuts;
	/** cuts applied in this layer by the current cut run */
	public int layerCuts;

	public Array<DestructibleCut> cuts = new Array<DestructibleCut>();
	/** clip polygons (x,y pairs in stage units) not yet applied, waiting while the world is locked */
	public Array<float[]> cutQueue = new Array<float[]>();

	/**
	 * Runs the brush's shape (the one the saveable recorded, if any), scaled by (scaleX, scaleY)
	 * and placed at (x, y), on this layer. The player brush, or any brush in CUT_MODE.DIFFERENCE,
	 * cuts it out of the layer's pieces; otherwise it adds a new piece of terrain. clip, when not
	 * null, is used instead of the placed shape.
	 */
	public void addCut(float x, float y, float scaleX, float scaleY, _BrushItem brush, ExplosionSaveable saveable, boolean debug, PhysicsStage stage, Polygon2D clip, boolean isPlayer) {
		float[] placed;
		if (clip != null) {
			placed = clip.toVertices();
		} else {
			// a saved run replays the shape it recorded
			float[] shape = saveable != null && saveable.polygon != null ? saveable.polygon : brush.getPolygon();
			placed = new float[shape.length];
			for (int i = 0; i + 1 < shape.length; i += 2) {
				placed[i] = x + shape[i] * scaleX;
				placed[i + 1] = y + shape[i + 1] * scaleY;
			}
		}
		if (!isPlayer && EditorDefaults.cutMode != CUT_MODE.DIFFERENCE) {
			cuts.add(new DestructibleCut(this, placed, stage));
			return;
		}
		cutQueue.add(placed);
		if (stage.getWorld().isLocked()) {
			return;
		}
		totalCuts = 0;
		layerCuts = 0;
		while (cutQueue.size > 0) {
			float[] next = cutQueue.removeIndex(0);
			if (next.length < 6) {
				continue;
			}
			Polygon2D polygon = DestructibleCut.toClipPolygon(stage, next);
			Rectangle sweep = PshInfoConverter.getBounds(next, next[0], next[1]);
			for (DestructibleCut cut : cuts) {
				cut.applyCut(polygon, stage, debug, cut, sweep);
			}
		}
	}

	/**
	 * Drops the pieces and pending cuts; their bodies go with the Box2D world.
	 */
	public void dispose() {
		cuts.clear();
		cutQueue.clear();
	}
}
