package axl.actors.actions;

import axl.actors.EventTarget;
import axl.actors.editor.EditorInfo;
import axl.editor.FloatSliderField;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * An action that scene files store (Kryo/Json, so a public no-argument constructor) and that the
 * editor can assign to actors; it builds its own editor rows.
 */
public class ClippedAction extends TimedAction {

	/** Editor rows of the action's settings: its duration. */
	public void onCreateUI(Table table, Skin skin, boolean isActive) {
		new FloatSliderField(table, skin, "Duration", 0, 10, 0.01f) {
			@Override
			public void onSetValue(float value) {
				super.onSetValue(value);
				duration = value;
			}

			@Override
			public float getValue() {
				return duration;
			}
		};
	}

	/** The action's editor section for an actor: its name, then its settings. */
	public void createUI(Table table, Skin skin, EventTarget owner, EditorInfo editor) {
		table.add(new Label(toString(), skin)).left().colspan(2);
		table.row();
		onCreateUI(table, skin, true);
	}
}
