package axl.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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

	protected void onSetValue(int v) {
	}

	protected abstract Integer getValue();
}
