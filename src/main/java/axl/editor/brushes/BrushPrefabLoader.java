package axl.editor.brushes;

/**
 * Brush "prefab_loader": creates a game actor like BrushGameObject; the saveable's prefab source supplies its parts.
 */
public class BrushPrefabLoader extends _BrushItem {

	public BrushPrefabLoader() {
		super("Prefab loader");
	}
}
