package axl.editor.brushes;

import axl.actors.EventTarget;
import axl.core.FileLocator;
import axl.core.GameListener;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

/**
 * A brush that PhysicsStage.executeBrush runs at a stage point. Its shape (x,y pairs relative to
 * the brush position) is what cut brushes cut or add and what the editor previews under the
 * mouse. This base brush creates a game actor through the project's logic, so that a game's
 * requestActor can build its own actor classes (the stage's requestActor without a logic).
 */
public class _BrushItem {

	/** a single-shot brush runs once per click; other brushes run continuously along a drag */
	public boolean isSingleShot = true;
	protected float size = 100;
	protected float[] polygon;
	protected String name;

	public _BrushItem(String name) {
		this.name = name;
		setup();
	}

	/**
	 * Builds the shape from the size: a square of side size centred on the brush position.
	 */
	public void setup() {
		float h = size / 2;
		polygon = new float[] { -h, -h, h, -h, h, h, -h, h };
	}

	/**
	 * Called for every brush before a save file is loaded into the stage: the shape is rebuilt
	 * from the size, dropping any scaling.
	 */
	public void reset(PhysicsStage stage) {
		setup();
	}

	/**
	 * Creates what the brush stands for at (x, y); returns the new actor, or null when the
	 * brush creates none.
	 */
	public EventTarget execute(float x, float y, PhysicsStage stage, ExplosionSaveable saveable, boolean isLoad) {
		GameListener logic = FileLocator.game == null ? null : FileLocator.game.getLogic();
		return logic != null ? logic.requestActor(x, y, saveable, stage) : stage.requestActor(x, y, saveable);
	}

	/** hook run when the brush is selected and after a saved run of it is replayed */
	public void onActivate() {
	}

	/** a brush runs only on a stage that has a save file to record its runs in */
	public boolean isUnlocked(PhysicsStage stage) {
		return stage.mInstanceLocalSaveFile != null;
	}

	/**
	 * Outlines the shape at (x, y); the renderer's projection is already set.
	 */
	public void drawPreview(float x, float y, ShapeRenderer shapes, PhysicsStage stage) {
		shapes.begin(ShapeType.Line);
		shapes.setColor(0, 1, 0, 1);
		for (int i = 0; i < polygon.length; i += 2) {
			int j = (i + 2) % polygon.length;
			shapes.line(x + polygon[i], y + polygon[i + 1], x + polygon[j], y + polygon[j + 1]);
		}
		shapes.end();
	}

	/** the shape, x,y pairs relative to the brush position */
	public float[] getPolygon() {
		return polygon;
	}

	public void setShape(float[] shape) {
		polygon = shape;
	}

	public float getSize() {
		return size;
	}

	/** sets the size and rebuilds the shape */
	public void setSize(float size) {
		this.size = Math.max(1, size);
		setup();
	}

	/**
	 * Grows the shape by the given fractions, e.g. 0.1 makes it 10 % larger and -0.1 smaller.
	 */
	public void scale(float dx, float dy) {
		if (1 + dx <= 0 || 1 + dy <= 0) {
			return;
		}
		for (int i = 0; i + 1 < polygon.length; i += 2) {
			polygon[i] *= 1 + dx;
			polygon[i + 1] *= 1 + dy;
		}
	}

	@Override
	public String toString() {
		return name;
	}
}
