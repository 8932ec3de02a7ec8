// Stand-in for the toxiclibs 2-D vector (no registry serves toxiclibs). Called members only.
package toxi.geom;

public class Vec2D {

	public float x;
	public float y;

	public Vec2D() {
	}

	public Vec2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** scales this vector in place to the given length and returns it */
	public Vec2D normalizeTo(float length) {
		float len = (float) Math.sqrt(x * x + y * y);
		if (len > 0) {
			x *= length / len;
			y *= length / len;
		}
		return this;
	}

	/** copies v into this vector and returns it */
	public Vec2D set(Vec2D v) {
		x = v.x;
		y = v.y;
		return this;
	}
}
