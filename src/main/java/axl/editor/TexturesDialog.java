/*
 * Wraps a FileListCallback so that the list shows the callback's files, and each click loads a
 * Texture into a 256-square preview before passing the file on. At most one preview texture is
 * held; it is disposed when it is replaced and when the dialog hides.
 */
package axl.editor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import lib.ui.file.chooser.FileListCallback;

/** Texture browser: the callback's files, and a preview of the one clicked (also handed to the callback). */
public class TexturesDialog extends Dialog {
	private final Image image = new Image();
	private Texture shown;

	public TexturesDialog(Skin skin, final FileListCallback callback, ClippedFileType type) {
		super("Textures", skin, "dialog");
		image.setScaling(Scaling.fit);
		getContentTable().add(new FileListView(skin, new FileListCallback() {
			@Override
			public FileHandle[] listFiles() {
				return callback.listFiles();
			}

			@Override
			public void select(FileHandle file) {
				// Every click creates a new Texture, and preview disposes the one it replaces.
				preview(new Texture(file));
				callback.select(file);
			}
		}, type)).top();
		getContentTable().add(image).size(256);
		button("Close");
		key(Keys.ESCAPE, null);
	}

	private void preview(Texture texture) {
		if (shown != null) shown.dispose();
		shown = texture;
		image.setDrawable(new TextureRegionDrawable(texture));
	}

	@Override
	public void hide(Action action) {
		super.hide(action);
		// The drawable is dropped before the texture is disposed, so the image never draws a
		// disposed texture.
		image.setDrawable(null);
		if (shown != null) shown.dispose();
		shown = null;
	}
}
