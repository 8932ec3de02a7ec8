package axl.editor;

/** Template (prefab) browsing state. */
public final class TemplateExplorer {
	/** Set when the editor is reset; the tool panel rebuilds on it. */
	public static boolean needsRefresh;
}
