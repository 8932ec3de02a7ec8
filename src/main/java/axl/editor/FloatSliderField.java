/*
 * A slider row with a label beside it showing the current value. The static add wraps a getter and
 * a setter so that callers need no subclass. Overrides of onSetValue call super to keep the label
 * and the dirty flag current.
 */
package axl.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** A labelled slider row from min to max; every move hands the new value to onSetValue. */
public abstract class FloatSliderField {
	private final Slider slider;
	private final Label shown;

	public FloatSliderField(Table table, Skin skin, String label, float min, float max, float step) {
		slider = new Slider(min, max, step, false, skin);
		// This runs before the listener is attached, so the starting value neither calls
		// onSetValue nor marks the editor dirty. Slider clamps the value to min..max and snaps it
		// to the step, so 0.37 with step 0.1 shows as 0.4.
		slider.setValue(getValue());
		shown = new Label("" + slider.getValue(), skin);
		slider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onSetValue(slider.getValue());
			}
		});
		table.add(new Label(label, skin)).left().padRight(6);
		Table row = new Table();
		row.add(slider).width(150);
		row.add(shown).width(50).padLeft(4);
		table.add(row).left();
		table.row();
	}

	/** A slider row for a value that get reads and set writes. */
	public static void add(Table table, Skin skin, String label, float min, float max, float step, final Supplier<Float> get, final Consumer<Float> set) {
		new FloatSliderField(table, skin, label, min, max, step) {
			@Override
			public void onSetValue(float v) {
				// The label and the dirty flag are updated before the value is written through the
				// setter.
				super.onSetValue(v);
				set.accept(v);
			}

			@Override
			public float getValue() {
				return get.get();
			}
		};
	}

	public void onSetValue(float v) {
		shown.setText("" + v);
		EditorState.dirty = true;
	}

	public abstract float getValue();
}
