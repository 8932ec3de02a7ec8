package axl.editor.brushes;

/**
 * Brush "brushactorpolygonspriteold": creates a game actor like BrushGameObject; its polygon sprite comes with the saveable's components.
 */
public class BrushActorPolygonSpriteOld extends _BrushItem {

	public BrushActorPolygonSpriteOld() {
		super("Polygon sprite (old)");
	}
}
