package axl.editor.io;

/** The plain texture material; the editor's default material is one of these. */
public class DefinitionMaterial extends DefinitionMaterialTyped {
}
