// Stand-in for the toxiclibs 2-D vector that PhysicsStage calls under its short member names
// (f = x, g = y, a = normalizeTo, d = set). Called members only; see DECISIONS "Outside code".
package toxi.geom;

public class Vec2D {

	public float f;
	public float g;

	public Vec2D() {
	}

	public Vec2D(float x, float y) {
		f = x;
		g = y;
	}

	/** normalizeTo: scales this vector in place to the given length and returns it */
	public Vec2D a(float length) {
		float len = (float) Math.sqrt(f * f + g * g);
		if (len > 0) {
			f *= length / len;
			g *= length / len;
		}
		return this;
	}

	/** set: copies v into this vector and returns it */
	public Vec2D d(Vec2D v) {
		f = v.f;
		g = v.g;
		return this;
	}
}
