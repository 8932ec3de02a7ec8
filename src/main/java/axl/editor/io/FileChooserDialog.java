package axl.editor.io;

import axl.editor.ClippedFileType;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import file.chooser.ui.api.FileSource;
import lib.ui.file.chooser.FileListCallback;

/** The FileChooser for a FileSource: its files are listed and the chosen one goes to onFileChosen. */
public class FileChooserDialog extends FileChooser {

	public FileChooserDialog(Skin skin, final FileSource source, ClippedFileType type) {
		super(skin, new FileListCallback() {
			@Override
			public FileHandle[] listFiles() {
				return source.listFiles();
			}

			@Override
			public void select(FileHandle file) {
				source.onFileChosen(file);
			}
		}, type);
	}
}
