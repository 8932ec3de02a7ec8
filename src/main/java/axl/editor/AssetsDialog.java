package axl.editor;

import axl.core.FileLocator;
import axl.editor.io.DefinitionFileSourceBase;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The project's asset map: the files it ships besides materials. */
public class AssetsDialog extends Dialog {
	public AssetsDialog(Skin skin) {
		super("Assets", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		panel.addList(FileLocator.game.mAssetMap, DefinitionFileSourceBase.class);
		panel.addTo(this);
	}
}
