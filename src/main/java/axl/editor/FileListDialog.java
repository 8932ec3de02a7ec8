/*
 * Save As dialog that reuses one name field across shows. showSaveAs rebuilds the content from the
 * open scene's save file name and a list of the scenes folder. Clicking a listed file copies its
 * name without extension into the field. On OK, result writes that name into the scene's Savefile,
 * saves it and asks the tool panel to refresh.
 */
package axl.editor;

import axl.core.FileLocator;
import axl.editor.io.Savefile;
import game.stages.StageEditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import lib.ui.file.chooser.FileListCallback;

/** Save As: a file name (picked from the scenes folder or typed); OK saves the open scene under it. */
public class FileListDialog extends Dialog {
	private final Skin skin;
	private final TextField name;

	public FileListDialog(String title, Skin skin) {
		super(title, skin, "dialog");
		this.skin = skin;
		name = new TextField("", skin);
		// OK hands Boolean.TRUE and Cancel hands false to result.
		button("OK", true);
		button("Cancel", false);
	}

	public void showSaveAs(Stage stage) {
		if (StageEditor.instance.getScene() == null) {
			StageEditor.instance.showMessage("No scene to save");
			return;
		}
		getTitleLabel().setText("Save scene as");
		getContentTable().clearChildren();
		name.setText(StageEditor.instance.getScene().mInstanceLocalSaveFile.filename);
		getContentTable().add(name).width(300);
		getContentTable().row();
		getContentTable().add(new FileListView(skin, new FileListCallback() {
			@Override
			public FileHandle[] listFiles() {
				return FileLocator.locate(ClippedFileType.scenes).list();
			}

			@Override
			public void select(FileHandle file) {
				name.setText(file.nameWithoutExtension());
			}
		}, ClippedFileType.scenes));
		show(stage);
		// Set after show so that typing goes straight into the name.
		stage.setKeyboardFocus(name);
	}

	@Override
	protected void result(Object object) {
		String fileName = name.getText().trim();
		// Cancel, or a scene that was closed while the dialog was open, changes nothing.
		if (!Boolean.TRUE.equals(object) || StageEditor.instance.getScene() == null) return;
		if (fileName.isEmpty()) {
			// An empty name keeps the dialog open instead of saving under a blank name.
			cancel();
			return;
		}
		Savefile save = StageEditor.instance.getScene().mInstanceLocalSaveFile;
		save.filename = fileName;
		save.saveToFile(null);
		ToolPanel.needsRefresh = true;
	}
}
