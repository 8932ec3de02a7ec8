package axl.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Tweens any class the project declares tweenable: tween type n is its n-th public float
 * instance field in name order.
 */
public class TweenableAccessor implements TweenAccessor<Object> {

	private static Field field(Object target, int tweenType) {
		Field[] all = target.getClass().getFields();
		Arrays.sort(all, Comparator.comparing(Field::getName));
		int n = 0;
		for (Field f : all) {
			if (f.getType() == float.class && !Modifier.isStatic(f.getModifiers()) && n++ == tweenType) return f;
		}
		throw new IllegalArgumentException("no tweenable float " + tweenType + " in " + target.getClass());
	}

	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		try {
			returnValues[0] = field(target, tweenType).getFloat(target);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return 1;
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		try {
			field(target, tweenType).setFloat(target, newValues[0]);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
