package axl.editor.io;

import axl.actors.EventTarget;
import axl.actors.actions.TimedAction;
import axl.core.AppState;
import axl.editor.EditorPanel;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/** An ordered list of actions saved with a definition and run on an actor on demand. */
public class DefinitionActionsList {
	public Array<TimedAction> actions = new Array<TimedAction>();

	public Array<TimedAction> getActions() {
		return actions;
	}

	/** Queues a copy of every action on the actor, so the saved list stays untouched. */
	public void addToActor(EventTarget actor) {
		for (TimedAction a : actions)
			actor.addAction(AppState.core.kryo.copy(a));
	}

	/** Adds a labelled list of the actions to the table; editable lists get a remove button per action. */
	public void onCreateUI(String label, Table table, Skin skin, boolean editable) {
		final Table list = new Table(skin);
		table.row();
		table.add(new Label(label, skin)).left().top();
		table.add(list).left();
		fill(list, skin, editable);
	}

	private void fill(final Table list, final Skin skin, final boolean editable) {
		list.clearChildren();
		if (actions.size == 0) list.add(new Label("(none)", skin));
		for (final TimedAction a : actions) {
			list.row();
			list.add(new Label(a.getClass().getSimpleName(), skin)).left();
			if (!editable) continue;
			list.add(EditorPanel.button("x", skin, new Runnable() {
				public void run() {
					actions.removeValue(a, true);
					fill(list, skin, editable);
				}
			}));
		}
	}
}
