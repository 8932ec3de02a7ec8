package axl.editor.io;

/** How a project is built: with the debug switches on, or for release. */
public enum ProjectBuildMode {
	DEBUG, RELEASE
}
