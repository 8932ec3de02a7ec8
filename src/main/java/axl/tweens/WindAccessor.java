/*
 * Tweens a wind generator's force as two values, x then y, and writes them back with force.set,
 * which updates the existing vector. tweenType is ignored, so every type id behaves as FORCE_XY.
 */
package axl.tweens;

import axl.components.ComponentGeneratorWind;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tweens the force of a wind generator.
 */
public class WindAccessor implements TweenAccessor<ComponentGeneratorWind> {

	public static final int FORCE_XY = 0;

	@Override
	public int getValues(ComponentGeneratorWind target, int tweenType, float[] returnValues) {
		returnValues[0] = target.force.x;
		returnValues[1] = target.force.y;
		return 2;
	}

	@Override
	public void setValues(ComponentGeneratorWind target, int tweenType, float[] newValues) {
		target.force.set(newValues[0], newValues[1]);
	}
}
