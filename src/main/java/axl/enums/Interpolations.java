package axl.enums;

import com.badlogic.gdx.math.Interpolation;

/** Interpolations that actions store by name; each names the libGDX interpolation it uses. */
public enum Interpolations {
	pow2In(Interpolation.pow2In);

	public final Interpolation interpolation;

	Interpolations(Interpolation interpolation) {
		this.interpolation = interpolation;
	}
}
