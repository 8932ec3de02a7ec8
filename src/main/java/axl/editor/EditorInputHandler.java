package axl.editor;

import axl.core.AppState;
import game.stages.DefinitionMaterialTyped;
import game.stages.StageEditor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

/**
 * Editor hotkeys that StageEditor does not handle itself: F1..F5 pick the edit mode
 * (OBJECT, BRUSH, VERTICES, JOINTS, PATHS), F9 hides or shows the editor, Ctrl+S saves the scene,
 * Ctrl+R reloads it. Returns true for a key it handled.
 */
public class EditorInputHandler {
	public boolean keyDown(int keyCode, DefinitionMaterialTyped scene) {
		boolean ctrl = Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT);
		if (keyCode >= Keys.F1 && keyCode <= Keys.F5) {
			EditorDefaults.setMode(EDIT_MODE.values()[keyCode - Keys.F1]);
		} else if (keyCode == Keys.F9) {
			AppState.instance.editorHidden = !AppState.instance.editorHidden;
		} else if (ctrl && keyCode == Keys.S && scene != null && AppState.canEdit()) {
			scene.mInstanceLocalSaveFile.saveToFile(null);
		} else if (ctrl && keyCode == Keys.R) {
			StageEditor.instance.reloadScene();
		} else {
			return false;
		}
		return true;
	}
}
