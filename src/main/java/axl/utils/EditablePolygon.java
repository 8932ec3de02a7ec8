package axl.utils;

import toxi.geom.Vec2D;
import toxi.geom.Polygon2D;

/**
 * Polygon built point by point, e.g. the band PhysicsStage cuts between two brush points.
 */
public class EditablePolygon extends Polygon2D {

	public EditablePolygon() {
	}

	public void addPoint(float x, float y) {
		vertices.add(new Vec2D(x, y));
	}
}
