package axl.editor;

/** Vertex editing: which geometry component of the selected actor gets the VERTICES-mode keys. */
public final class PolyToolPanel {
	/** UUID of that component; the object panel sets it when a geometry is picked for editing. */
	public static String selectedGeometryId = "";
}
