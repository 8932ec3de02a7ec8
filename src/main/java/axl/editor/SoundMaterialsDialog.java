/*
 * Shows the given sound material definitions as an editable list in a dialog, through an
 * EditorPanel that builds the rows and then adds itself to the dialog.
 */
package axl.editor;

import axl.editor.io.DefinitionMaterialSound;

import java.util.ArrayList;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The project's sound materials (sound file, UUID). */
public class SoundMaterialsDialog extends Dialog {
	public SoundMaterialsDialog(Skin skin, ArrayList<DefinitionMaterialSound> materials) {
		super("Sound materials", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		panel.addList(materials, DefinitionMaterialSound.class);
		panel.addTo(this);
	}
}
