package axl.editor.io;

/** A texture material of the project, referenced from components by its UUID. */
public class DefinitionMaterialTyped extends _SharedDefinition {
	public String name = "material";
	public DefinitionFileSourceTexture texture = new DefinitionFileSourceTexture();

	public DefinitionFileSourceTexture getTexture() {
		return texture;
	}

	@Override
	public String toString() {
		return name + " [" + getUUID() + "] " + texture;
	}
}
