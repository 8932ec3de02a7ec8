package axl.editor;

/** Set when the stages change (resize, load, unload), so the editor view is redrawn and re-laid out. */
public final class EditorState {
	public static boolean dirty;
}
