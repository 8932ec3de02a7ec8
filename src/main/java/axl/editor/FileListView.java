/*
 * Lists the callback's files once, when it is built, as left-aligned buttons, each of which passes
 * its file to callback.select. An empty folder shows a placeholder naming the kind of file.
 */
package axl.editor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import lib.ui.file.chooser.FileListCallback;

/** A scrolled list of the callback's files (of one kind); clicking one hands it to the callback. */
public class FileListView extends Table {
	public FileListView(Skin skin, final FileListCallback callback, ClippedFileType type) {
		super(skin);
		Table list = new Table(skin);
		list.defaults().left().fillX();
		FileHandle[] files = callback.listFiles();
		for (final FileHandle f : files) {
			TextButton b = EditorPanel.button(f.name(), skin, new Runnable() {
				public void run() {
					callback.select(f);
				}
			});
			b.getLabel().setAlignment(com.badlogic.gdx.utils.Align.left);
			list.add(b);
			list.row();
		}
		if (files.length == 0) list.add(new Label("(no " + type + " entries)", skin));
		ScrollPane scroll = new ScrollPane(list, skin);
		scroll.setFadeScrollBars(false);
		// The view is at least 300 wide, and its height is capped at 400 so that longer lists
		// scroll; for example, a list with a preferred height of 50 gets 54, and one of 1000 gets
		// 400.
		add(scroll).width(Math.max(300, list.getPrefWidth() + 20)).height(Math.min(400, list.getPrefHeight() + 4));
	}
}
