/*
 * Lists each asset name the app's asset manager reports, one row per asset with its type's simple
 * name, then the name and its reference count.
 */
package axl.editor;

import axl.core.AppState;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The assets loaded by the project's asset manager, by type, with reference counts. */
public class ResourcesDialog extends Dialog {
	public ResourcesDialog(String title, Skin skin) {
		super(title, skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		for (String name : AppState.instance.assets.getAssetNames()) {
			panel.add(new Label(AppState.instance.assets.getAssetType(name).getSimpleName(), skin)).padRight(10);
			// Each "[" is doubled so that a label with markup enabled shows it as text instead of
			// starting a color tag.
			panel.add(new Label(name.replace("[", "[[") + "  (refs " + AppState.instance.assets.getReferenceCount(name) + ")", skin));
			panel.row();
		}
		panel.addTo(this);
	}
}
