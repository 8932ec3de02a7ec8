package axl.editor.io;

/** A tween set up in the editor: which values (tween type) go to what target, how and how often. */
public class DefinitionTween extends _SharedDefinition {
	public int tweenType;
	public float[] targetValues = new float[0];
	public float duration = 1f, delay;
	public int repeatCount;
	public boolean yoyo;
	/** Name of a TweenEquations constant, e.g. "easeInOutQuad". */
	public String equation = "easeNone";
}
