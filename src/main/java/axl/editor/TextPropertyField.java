package axl.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * A labelled text field row. It shows getValue() and hands every edit to onSetValue; an edit the
 * subclass rejects by throwing (e.g. a number that does not parse) leaves the old value in force.
 */
public abstract class TextPropertyField {
	protected final TextField value;

	public TextPropertyField(String label, Table table, Skin skin) {
		String v = getValue();
		value = new TextField(v == null ? "" : v, skin);
		value.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				try {
					onSetValue(value.getText());
				} catch (RuntimeException e) {
					// not a valid value yet; the field keeps its text and the old value stays
				}
			}
		});
		table.add(new Label(label, skin)).left().padRight(6);
		format(table.add(value).left().width(150));
		table.row();
	}

	/** Called with the text after every edit. */
	protected void onSetValue(String v) {
		EditorState.dirty = true;
	}

	/** Lets a subclass size or align the value cell. */
	public void format(Cell cell) {
	}

	protected abstract String getValue();
}
