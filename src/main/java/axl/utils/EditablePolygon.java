package axl.utils;

import toxi.geom.Vec2D;
import toxi.geom.a_2;

/**
 * Polygon built point by point, e.g. the band PhysicsStage cuts between two brush points.
 */
public class EditablePolygon extends a_2 {

	public EditablePolygon() {
	}

	public void addPoint(float x, float y) {
		vertices.add(new Vec2D(x, y));
	}
}
