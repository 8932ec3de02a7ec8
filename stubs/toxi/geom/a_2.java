// Stand-in for the toxiclibs 2-D polygon (obfuscated name a_2): an ordered list of vertices.
// axl.utils.EditablePolygon extends it; DestructibleCut.toVertices reads it. Called members only.
package toxi.geom;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

	public List<Vec2D> vertices = new ArrayList<Vec2D>();
}
