package axl.editor.brushes;

/**
 * Brush "brush_rhandler": creates a game actor like BrushGameObject.
 */
public class BrushRHandler extends _BrushItem {

	public BrushRHandler() {
		super("R handler");
	}
}
