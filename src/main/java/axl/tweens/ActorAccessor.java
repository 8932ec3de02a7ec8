/*
 * Lets the tween engine read and write an EventTarget's position, rotation, scale or size, chosen
 * by tween type. getValues fills returnValues and returns how many slots it used, and the engine
 * interpolates that many values. setValues writes the same slots back.
 */
package axl.tweens;

import axl.actors.EventTarget;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tweens actors: position, rotation, scale or size.
 */
public class ActorAccessor implements TweenAccessor<EventTarget> {

	/**
	 * Tween type ids: position, scale and size use two values each (x, y or width, height),
	 * rotation uses one.
	 */
	public static final int POSITION_XY = 0, ROTATION = 1, SCALE_XY = 2, SIZE = 3;

	@Override
	public int getValues(EventTarget target, int tweenType, float[] returnValues) {
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			return 2;
		case ROTATION:
			returnValues[0] = target.getRotation();
			return 1;
		case SCALE_XY:
			returnValues[0] = target.getScaleX();
			returnValues[1] = target.getScaleY();
			return 2;
		case SIZE:
			returnValues[0] = target.getWidth();
			returnValues[1] = target.getHeight();
			return 2;
		default:
			// An unknown type reports zero values, so nothing is interpolated, and setValues
			// ignores it too.
			return 0;
		}
	}

	@Override
	public void setValues(EventTarget target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			target.setPosition(newValues[0], newValues[1]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		case SCALE_XY:
			target.setScale(newValues[0], newValues[1]);
			break;
		case SIZE:
			target.setSize(newValues[0], newValues[1]);
			break;
		}
	}
}
