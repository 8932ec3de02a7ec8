package axl.editor.brushes;

/**
 * Brush "gameobject": creates a game actor through the logic (see _BrushItem.execute).
 */
public class BrushGameObject extends _BrushItem {

	public BrushGameObject() {
		super("Game object");
	}
}
