/*
 * Forwards tween reads and writes to the definition itself, so the definition's own getValues and
 * setValues decide what each tween type means and how many values it uses.
 */
package axl.tweens;

import axl.editor.io.TweenableDefinition;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tweens a definition through its own getValues/setValues.
 */
public class DefinitionAccessor implements TweenAccessor<TweenableDefinition> {

	@Override
	public int getValues(TweenableDefinition target, int tweenType, float[] returnValues) {
		return target.getValues(tweenType, returnValues);
	}

	@Override
	public void setValues(TweenableDefinition target, int tweenType, float[] newValues) {
		target.setValues(tweenType, newValues);
	}
}
