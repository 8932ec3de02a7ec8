// Stand-in for the toxiclibs 2-D line from a to b (no registry serves toxiclibs). Called members only.
package toxi.geom;

public class Line2D {

	public Vec2D a;
	public Vec2D b;

	public Line2D(float x1, float y1, float x2, float y2) {
		a = new Vec2D(x1, y1);
		b = new Vec2D(x2, y2);
	}

	/** a new vector perpendicular to b - a (the direction turned 90 degrees clockwise), not normalized */
	public Vec2D getNormal() {
		return new Vec2D(b.y - a.y, a.x - b.x);
	}
}
