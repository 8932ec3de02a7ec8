package axl.editor.brushes;

/**
 * Brush "group_extras": creates a group actor like BrushGroup.
 */
public class BrushGroupExtras extends BrushGroup {

	public BrushGroupExtras() {
		super("Group (extras)");
	}
}
