// Stand-in for the toxiclibs 2-D line from a to b; c() is its normal. Called members only.
package toxi.geom;

public class Line2D {

	public Vec2D a;
	public Vec2D b;

	public Line2D(float x1, float y1, float x2, float y2) {
		a = new Vec2D(x1, y1);
		b = new Vec2D(x2, y2);
	}

	/** getNormal: a new vector perpendicular to b - a (the direction turned 90 degrees clockwise), not normalized */
	public Vec2D c() {
		return new Vec2D(b.g - a.g, a.f - b.f);
	}
}
