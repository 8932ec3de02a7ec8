package axl.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** A labelled text field row for a whole number; text that does not parse is not applied. */
public abstract class IntPropertyField {
	public IntPropertyField(String label, Table table, Skin skin) {
		new TextPropertyField(label, table, skin) {
			@Override
			protected void onSetValue(String v) {
				super.onSetValue(v);
				IntPropertyField.this.onSetValue(Integer.parseInt(v.trim()));
			}

			@Override
			protected String getValue() {
				return "" + IntPropertyField.this.getValue();
			}
		};
	}

	/** A row for a whole number that get reads and set writes. */
	public static void add(String label, Table table, Skin skin, final Supplier<Integer> get, final Consumer<Integer> set) {
		new IntPropertyField(label, table, skin) {
			@Override
			protected void onSetValue(int v) {
				set.accept(v);
			}

			@Override
			protected Integer getValue() {
				return get.get();
			}
		};
	}

	protected void onSetValue(int v) {
	}

	protected abstract Integer getValue();
}
