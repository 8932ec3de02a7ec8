package axl.render;

import axl.core.AppState;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Which of the two shared batches is drawing: the sprite batch (AppState.instance.batch), the
 * polygon batch (AppState.instance.uiBatch) or none. Switching ends the open one and begins the other,
 * so callers can mix sprites, polygons and ShapeRenderer output in order. Every call is safe
 * whatever the current state.
 */
public final class ClippedBatchStatus {

	public enum BatchType {
		NONE, SPRITE, POLYGON
	}

	private static final BatchType[] TYPES = BatchType.values();
	private static BatchType current = BatchType.NONE;

	public static BatchType getCurrent() {
		return current;
	}

	/** Ends the open batch, if any, and begins the one of the given type. */
	public static void restore(BatchType type) {
		for (BatchType t : TYPES) {
			Batch open = batch(t);
			if (t != type && open != null && open.isDrawing()) open.end();
		}
		Batch next = batch(type);
		if (next != null && !next.isDrawing()) next.begin();
		current = type;
	}

	private static Batch batch(BatchType type) {
		if (AppState.instance == null) return null;
		return type == BatchType.SPRITE ? AppState.instance.batch : type == BatchType.POLYGON ? AppState.instance.uiBatch : null;
	}

	/** Sprite batch drawing. */
	public static void begin() {
		restore(BatchType.SPRITE);
	}

	/** Nothing drawing; all queued sprites and polygons are on screen. */
	public static void end() {
		restore(BatchType.NONE);
	}

	/** Plain polygon batch drawing (skeletons, polygon regions). */
	public static void reset() {
		restore(BatchType.POLYGON);
	}
}
