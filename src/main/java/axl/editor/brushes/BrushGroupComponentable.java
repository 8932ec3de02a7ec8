package axl.editor.brushes;

/**
 * Brush "groupComponentable": creates a group actor like BrushGroup.
 */
public class BrushGroupComponentable extends BrushGroup {

	public BrushGroupComponentable() {
		super("Group (components)");
	}
}
