package axl.editor.io;

import axl.editor.ClippedFileType;
import axl.editor.FileListView;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import lib.ui.file.chooser.FileListCallback;

/** A modal dialog listing the callback's files; picking one hands it to the callback, Cancel or ESC closes. */
public class FileChooser extends Dialog {

	public FileChooser(Skin skin, FileListCallback callback, ClippedFileType type) {
		super("Choose " + type, skin, "dialog");
		setModal(true);
		getContentTable().add(new FileListView(skin, callback, type));
		button("Cancel");
		key(Input.Keys.ESCAPE, null);
	}
}
