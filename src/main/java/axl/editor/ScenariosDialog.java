/*
 * Builds a dialog with an integer field for the autostart scenario index and, below it, the
 * editable scenario list; both write straight into FileLocator.game.
 */
package axl.editor;

import axl.core.FileLocator;
import axl.editor.io.DefinitionScenario;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The project's scenarios (add, edit, remove) and which one starts the game. */
public class ScenariosDialog extends Dialog {
	public ScenariosDialog(Skin skin) {
		super("Scenarios", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		// These two overrides bind the field to the game definition's index, so the value is held
		// only there and the field keeps no copy of its own.
		new IntPropertyField("Autostart scenario index", panel, skin) {
			@Override
			protected void onSetValue(int v) {
				FileLocator.game.autostartScenarioIndex = v;
			}

			@Override
			protected Integer getValue() {
				return FileLocator.game.autostartScenarioIndex;
			}
		};
		panel.addList(FileLocator.game.mScenarios.list, DefinitionScenario.class);
		panel.addTo(this);
	}
}
