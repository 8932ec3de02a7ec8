package axl.editor.io;

/** A file of the project, by its name inside the folder of its type. */
public class DefinitionFileSourceBase extends _SharedDefinition {
	public String filename;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + ":" + filename;
	}
}
