/*
 * Shows the given physics material definitions as an editable list in a dialog, through an
 * EditorPanel that builds the rows and then adds itself to the dialog.
 */
package axl.editor;

import axl.editor.io.DefinitionMaterialPhysics;

import java.util.ArrayList;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The project's physics materials. */
public class PhysicsMaterialsDialog extends Dialog {
	public PhysicsMaterialsDialog(Skin skin, ArrayList<DefinitionMaterialPhysics> materials) {
		super("Physics materials", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		panel.addList(materials, DefinitionMaterialPhysics.class);
		panel.addTo(this);
	}
}
