/*
 * Fills a drop-down with the simple names of the logic classes in iteration order and preselects
 * the one getValue returns. Each pick hands its index to onSetValue, so callers map that index
 * back to a class by the same iteration order.
 */
package axl.editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

import zaltaro.ZaltaRo;

/** A labelled drop-down row of the game logic classes; onSetValue gets the chosen index. */
public abstract class LogicSelectField {
	public LogicSelectField(Table table, Skin skin, String label, Iterable<Class<? extends ZaltaRo>> logicClasses) {
		final Array<String> names = new Array<String>();
		for (Class<? extends ZaltaRo> c : logicClasses) names.add(c.getSimpleName());
		final SelectBox<String> box = new SelectBox<String>(skin);
		box.setItems(names);
		Class<? extends ZaltaRo> current = getValue();
		// A null current class leaves the selection that setItems made.
		if (current != null) box.setSelected(current.getSimpleName());
		box.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				onSetValue(box.getSelectedIndex());
			}
		});
		table.add(new Label(label, skin)).left().padRight(6);
		table.add(box).left();
		table.row();
	}

	public void onSetValue(int index) {
		EditorState.dirty = true;
	}

	public abstract Class<? extends ZaltaRo> getValue();
}
