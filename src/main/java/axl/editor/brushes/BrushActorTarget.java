package axl.editor.brushes;

/**
 * Brush "brush_atarget": creates a game actor like BrushGameObject.
 */
public class BrushActorTarget extends _BrushItem {

	public BrushActorTarget() {
		super("Actor target");
	}
}
