package axl.editor;

/** Something other than an actor that the editor can hold selected (StageEditor.select_object). */
public interface EditorObject {
}
