package axl.editor.io;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** The project's version number, and whether a build has locked it until the next version. */
public class DefinitionProjectVersionInfo {
	public int currentProjectVersion = 1;
	public boolean lockedAwaitNewVersion;

	/** Adds a row that shows the version and the lock state (neither is edited here). */
	public void onCreateUI(Table parent, Skin skin, boolean showLock) {
		parent.row();
		parent.add(new Label("Project version: " + currentProjectVersion
				+ (showLock && lockedAwaitNewVersion ? " (locked, awaiting new version)" : ""), skin)).left();
		parent.row();
	}
}
