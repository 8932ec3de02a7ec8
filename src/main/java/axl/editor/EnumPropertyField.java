/*
 * Builds a label and drop-down row in the given table, preselects what the subclass's getValue
 * returns, and hands each later pick to onSetValue, whose base only marks the editor dirty.
 * Overrides write the pick back and call super to keep that flag.
 */
package axl.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

/** A labelled drop-down row with the constants of an enum, or with the given items. */
@SuppressWarnings("unchecked")
public abstract class EnumPropertyField {
	public EnumPropertyField(Table table, Skin skin, Class<?> enumType, String label) {
		// The items are the enum's constants in declaration order, so the value passed to
		// onSetValue is the constant itself.
		this(table, skin, new Array<Object>(enumType.getEnumConstants()), label);
	}

	public EnumPropertyField(Table table, Skin skin, Array<?> items, String label) {
		final SelectBox<Object> box = new SelectBox<Object>(skin);
		box.setItems((Array<Object>) items);
		// getValue runs inside this constructor, before any field initializers of a subclass; a
		// null result leaves the selection that setItems made.
		if (getValue() != null) box.setSelected(getValue());
		box.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onSetValue(box.getSelected());
			}
		});
		table.add(new Label(label, skin)).left().padRight(6);
		table.add(box).left();
		table.row();
	}

	public void onSetValue(Object v) {
		EditorState.dirty = true;
	}

	public abstract Object getValue();
}
