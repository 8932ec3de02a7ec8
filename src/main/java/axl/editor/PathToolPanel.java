package axl.editor;

/** Path editing state. */
public final class PathToolPanel {
	/** Set when the path selection is cleared; the tool panel rebuilds on it. */
	public static boolean needsRefresh;
}
