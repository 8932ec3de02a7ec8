package axl.editor.brushes;

/**
 * Brush "brushprefabcomp": creates a game actor like BrushGameObject; its prefab comes with the saveable's components.
 */
public class BrushPrefabComp extends _BrushItem {

	public BrushPrefabComp() {
		super("Prefab component");
	}
}
