package axl.editor;

/** What a press in the scene edits: actors, brush painting, polygon vertices, joints or paths. */
public enum EDIT_MODE {
	OBJECT, BRUSH, VERTICES, JOINTS, PATHS
}
