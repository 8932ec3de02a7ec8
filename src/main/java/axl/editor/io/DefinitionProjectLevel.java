package axl.editor.io;

/** A level of a world: its id (shown and logged) and the scene file that is played. */
public class DefinitionProjectLevel extends _SharedDefinition {
	public String levelID = "level";
	public DefinitionFileSourceBase fileSource = new DefinitionFileSourceBase();

	@Override
	public String toString() {
		return levelID + ":" + fileSource.getFilename();
	}
}
