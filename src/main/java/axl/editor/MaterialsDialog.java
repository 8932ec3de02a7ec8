/*
 * Edits the given material list in place through a list editor, with add, edit and remove. Closing
 * the dialog reloads the material textures and the lookup, so changes take effect.
 */
package axl.editor;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.io.DefinitionMaterialTyped;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The project's texture materials; closing it reloads their textures and the material lookup. */
public class MaterialsDialog extends Dialog {
	public MaterialsDialog(Skin skin, ArrayList<DefinitionMaterialTyped> materials) {
		super("Materials", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		panel.addList(materials, DefinitionMaterialTyped.class);
		panel.addTo(this);
	}

	@Override
	public void hide(Action action) {
		super.hide(action);
		// Runs after super.hide, in every case that reaches this hide, such as the Close button,
		// ENTER or ESC.
		FileLocator.game.editor_reloadMaterialAssets(AppState.instance.assets);
	}
}
