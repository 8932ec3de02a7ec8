package axl.actors.actions;

import axl.actors.EventTarget;
import axl.actors.editor.EditorInfo;
import axl.editor.EditorPanel;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * An action that scene files store (Kryo/Json, so a public no-argument constructor) and that the
 * editor can assign to actors; it builds its own editor rows.
 */
public class ClippedAction extends TimedAction {

	/** Editor rows of the action's settings: its saved public fields (duration, easing and the action's own). */
	public void onCreateUI(Table table, Skin skin, boolean isActive) {
		EditorPanel fields = new EditorPanel(skin);
		fields.addFields(this);
		table.add(fields).colspan(2).left();
		table.row();
	}

	/** The action's editor section for an actor: its name, then its settings. */
	public void createUI(Table table, Skin skin, EventTarget owner, EditorInfo editor) {
		table.add(new Label(toString(), skin)).left().colspan(2);
		table.row();
		onCreateUI(table, skin, true);
	}
}
