package axl.tweens;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Tweens any class the project declares tweenable: tween type n is its n-th public float
 * instance field in name order.
 */
public class TweenableAccessor implements TweenAccessor<Object> {

	/** The public float instance fields of each class met, in name order (looked up once per class). */
	private static final ObjectMap<Class<?>, Array<Field>> floats = new ObjectMap<Class<?>, Array<Field>>();

	private static Field field(Object target, int tweenType) {
		Array<Field> fields = floats.get(target.getClass());
		if (fields == null) {
			Field[] all = target.getClass().getFields();
			Arrays.sort(all, Comparator.comparing(Field::getName));
			fields = new Array<Field>();
			for (Field f : all) {
				if (f.getType() == float.class && !Modifier.isStatic(f.getModifiers())) fields.add(f);
			}
			floats.put(target.getClass(), fields);
		}
		if (tweenType >= 0 && tweenType < fields.size) return fields.get(tweenType);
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
