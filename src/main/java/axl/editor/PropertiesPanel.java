package axl.editor;

import axl.actors.EventTarget;
import game.stages.StageEditor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** A tool window that shows properties of the editor's selection. */
public class PropertiesPanel extends ToolWindow {
	public PropertiesPanel(String title, Skin skin) {
		super(title, skin);
	}

	public static EventTarget getSelectedActor() {
		return StageEditor.getSelectedActor();
	}
}
