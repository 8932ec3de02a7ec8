/*
 * Editor settings dialog: the settings' own fields, then one row per workspace with an x button,
 * then a row for adding a workspace folder. Edits change the settings object in place, and hiding
 * the dialog saves the editor defaults.
 */
package axl.editor;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.ArrayList;

/** The editor settings (current workspace, gradle folder, auto-open) and the workspace list; saved on close. */
public class ToolSettingsDialog extends Dialog {
	public ToolSettingsDialog(Skin skin, final EditorDefaults.Settings settings) {
		super("Editor settings", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		panel.addFields(settings);
		new SectionLabel("Workspaces", panel, skin);
		for (final String ws : settings.workspaces.keySet()) {
			final Label label = new Label(ws + " " + settings.workspaces.get(ws), skin);
			TextButton remove = new TextButton("x", skin);
			remove.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					// Removes the workspace from the map and takes its label and this button out
					// of the panel.
					settings.workspaces.remove(ws);
					label.remove();
					actor.remove();
				}
			});
			panel.add(label);
			panel.add(remove);
			panel.row();
		}
		final TextField path = new TextField("", skin);
		path.setMessageText("workspace folder");
		panel.add(path).width(300);
		panel.add(EditorPanel.button("add", skin, new Runnable() {
			public void run() {
				// Blank or all-space text is ignored. An added folder gets an empty list, which
				// replaces the list of a folder already present, and it shows as a row only when
				// the dialog is built again.
				if (!path.getText().trim().isEmpty()) settings.workspaces.put(path.getText().trim(), new ArrayList<String>());
				path.setText("");
			}
		}));
		panel.addTo(this);
	}

	@Override
	public void hide(Action action) {
		super.hide(action);
		EditorDefaults.save();
	}
}
