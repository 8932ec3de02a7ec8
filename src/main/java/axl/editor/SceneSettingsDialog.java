/*
 * Shows the settings of the edited scene's save file as editable fields, or a plain "No scene
 * loaded" row when the editor has no scene.
 */
package axl.editor;

import game.stages.StageEditor;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** Settings of the open scene's save file. */
public class SceneSettingsDialog extends Dialog {
	public SceneSettingsDialog(Skin skin) {
		super("Scene settings", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		if (StageEditor.instance.getScene() != null)
			panel.addFields(StageEditor.instance.getScene().mInstanceLocalSaveFile.mSettings);
		else
			panel.add("No scene loaded");
		panel.addTo(this);
	}
}
