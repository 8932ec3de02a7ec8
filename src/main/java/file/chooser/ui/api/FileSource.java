package file.chooser.ui.api;

import com.badlogic.gdx.files.FileHandle;

/** Files a chooser offers, and what happens to the one picked. */
public interface FileSource {
	FileHandle[] listFiles();

	void onFileChosen(FileHandle file);
}
