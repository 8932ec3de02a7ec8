/*
 * Tweens a Morphable's tint Color in place. ALPHA reads and writes only the alpha channel; any
 * other type, COLOR included, uses r, g, b and a. The tint changes only if getColor returns the
 * live Color.
 */
package axl.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;

/**
 * Tweens the tint of meshes, polygons and morphable actors: all four channels or alpha alone.
 */
public class Tween_Morphable implements TweenAccessor<Morphable> {

	public static final int COLOR = 0, ALPHA = 1;

	@Override
	public int getValues(Morphable target, int tweenType, float[] returnValues) {
		Color c = target.getColor();
		if (tweenType == ALPHA) {
			returnValues[0] = c.a;
			return 1;
		}
		returnValues[0] = c.r;
		returnValues[1] = c.g;
		returnValues[2] = c.b;
		returnValues[3] = c.a;
		return 4;
	}

	@Override
	public void setValues(Morphable target, int tweenType, float[] newValues) {
		Color c = target.getColor();
		// Setting alpha alone leaves r, g and b untouched, so a fade keeps the current tint.
		if (tweenType == ALPHA) c.a = newValues[0];
		else c.set(newValues[0], newValues[1], newValues[2], newValues[3]);
	}
}
