package axl.editor;

import axl.core.FileLocator;
import axl.editor.io.DefinitionProjectWorldItem;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The project's worlds and their levels (level id and scene file). */
public class WorldsLevelsDialog extends Dialog {
	public WorldsLevelsDialog(Skin skin) {
		super("Worlds and levels", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		panel.addList(FileLocator.game.mWorlds, DefinitionProjectWorldItem.class);
		panel.addTo(this);
	}
}
