/*
 * Has the game definition build its own settings layout against this panel and skin, then places
 * that table in one two-column row inside the dialog.
 */
package axl.editor;

import axl.core.FileLocator;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** The project settings form, with its Save button. */
public class SettingsDialog extends Dialog {
	public SettingsDialog(Skin skin) {
		super("Project settings", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		Table layout = FileLocator.game.createLayout(panel, skin);
		panel.row();
		panel.add(layout).colspan(2);
		panel.addTo(this);
	}
}
