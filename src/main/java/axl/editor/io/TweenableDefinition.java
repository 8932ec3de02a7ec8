package axl.editor.io;

/**
 * A definition whose values a tween can drive (the tween engine finds DefinitionAccessor for every
 * subclass). The tween type selects the values; a subclass that has tweenable values overrides both.
 */
public abstract class TweenableDefinition extends _SharedDefinition {

	/** Writes the values of tweenType into returnValues and returns how many there are. */
	public int getValues(int tweenType, float[] returnValues) {
		return 0;
	}

	public void setValues(int tweenType, float[] newValues) {
	}
}
