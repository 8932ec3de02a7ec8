package lib.ui.file.chooser;

import com.badlogic.gdx.files.FileHandle;

/** Files a file list shows, and what happens to the one selected. */
public interface FileListCallback {
	FileHandle[] listFiles();

	void select(FileHandle file);
}
