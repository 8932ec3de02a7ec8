package axl.editor.brushes;

import axl.utils.PshInfoConverter;

import com.geometry.point.Point2D;

/**
 * A cut brush whose shape is a regular polygon of the given radius and segments. PhysicsStage
 * also uses one, continuous (not single-shot), as the player brush.
 */
public class BrushCutCircle extends BrushCutRectangle {

	private int segments;

	public BrushCutCircle(int radius, int segments, boolean isSingleShot) {
		super("Cut circle " + segments);
		this.segments = segments;
		this.isSingleShot = isSingleShot;
		setSize(radius);
	}

	/** the shape: a regular polygon of radius size */
	@Override
	public void setup() {
		if (segments > 2) {
			polygon = PshInfoConverter.createRadialPolygon(segments, new Point2D(0, 0), size);
		}
	}
}
