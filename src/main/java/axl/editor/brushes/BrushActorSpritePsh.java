package axl.editor.brushes;

/**
 * Brush "brushactorspritepsh": creates a game actor like BrushGameObject; its sprite comes with the saveable's components.
 */
public class BrushActorSpritePsh extends _BrushItem {

	public BrushActorSpritePsh() {
		super("Sprite (psh)");
	}
}
