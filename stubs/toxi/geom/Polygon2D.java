// Stand-in for the toxiclibs 2-D polygon (no registry serves toxiclibs): an ordered list of vertices.
// axl.utils.EditablePolygon extends it; DestructibleCut.toVertices reads it. Called members only.
package toxi.geom;

import java.util.ArrayList;
import java.util.List;

public class Polygon2D {

	public List<Vec2D> vertices = new ArrayList<Vec2D>();
}
