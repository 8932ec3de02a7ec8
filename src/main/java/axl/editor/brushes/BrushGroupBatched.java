package axl.editor.brushes;

/**
 * Brush "group_batched": creates a group actor like BrushGroup.
 */
public class BrushGroupBatched extends BrushGroup {

	public BrushGroupBatched() {
		super("Group (batched)");
	}
}
