package axl.editor.io;

import java.util.ArrayList;

/** A world of the project: a name and its ordered levels. */
public class DefinitionProjectWorldItem extends _SharedDefinition {
	public String worldName = "world";
	public ArrayList<DefinitionProjectLevel> levels = new ArrayList<DefinitionProjectLevel>();

	@Override
	public String toString() {
		return worldName;
	}
}
