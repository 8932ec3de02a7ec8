package axl.editor.io;

import axl.actors.EventTarget;
import axl.actors.actions.ActionScenarioSwitch;
import axl.actors.actions.ClippedAction;
import axl.actors.actions.ClippedDelayAction;
import axl.actors.actions.ClippedFireEventAction;
import axl.actors.actions.ClippedMoveByAction;
import axl.actors.actions.ClippedMoveToAction;
import axl.actors.actions.ClippedPlaySoundAction;
import axl.actors.actions.ClippedRemoveActorOwner;
import axl.actors.actions.ClippedScaleToAction;
import axl.actors.actions.ClippedTouchableAction;
import axl.actors.actions.TimedAction;
import axl.actors.editor.EditorInfo;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.EditorPanel;
import axl.editor.EditorState;
import game.stages.StageEditor;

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
			actor.addAction(AppState.instance.kryo.copy(a));
	}

	/** The engine's actions that scenes use; the editor offers them besides the game logic's registered ones. */
	@SuppressWarnings("unchecked")
	static final Array<Class<? extends ClippedAction>> ENGINE_ACTIONS = Array.with(ActionScenarioSwitch.class, ClippedDelayAction.class,
			ClippedFireEventAction.class, ClippedMoveByAction.class, ClippedMoveToAction.class, ClippedPlaySoundAction.class,
			ClippedRemoveActorOwner.class, ClippedScaleToAction.class, ClippedTouchableAction.class);

	/**
	 * Adds a labelled list of the actions to the table, each with its own editor section (its
	 * createUI for the selected actor); editable lists get a remove button per action and a list that
	 * adds one of the engine's actions or one that the game logic registered.
	 */
	public void onCreateUI(final String label, Table table, final Skin skin, boolean editable) {
		final Table list = new Table(skin);
		list.defaults().left();
		table.row();
		table.add(new Label(label, skin)).left().top().padRight(6);
		table.add(list).left();
		if (actions.size == 0) list.add(new Label("(none)", skin));
		EditorInfo info = new EditorInfo(StageEditor.instance.getScene());
		for (final TimedAction a : actions) {
			list.row();
			Table section = new Table(skin);
			section.defaults().left();
			if (a instanceof ClippedAction) ((ClippedAction) a).createUI(section, skin, StageEditor.getSelectedActor(), info);
			else section.add(new Label(a.toString(), skin));
			list.add(section);
			if (!editable) continue;
			list.add(EditorPanel.button("x", skin, new Runnable() {
				public void run() {
					actions.removeValue(a, true);
					changed(skin);
				}
			})).top();
		}
		if (!editable) return;
		Array<Class<? extends ClippedAction>> types = new Array<Class<? extends ClippedAction>>(ENGINE_ACTIONS);
		types.addAll(FileLocator.game.getLogic().getRegisteredActions_custom());
		list.row();
		list.add(EditorPanel.newInstanceList("+ " + label, types, skin, a -> {
			actions.add(a);
			changed(skin);
		})).colspan(2);
	}

	/** The object panel of the selected actor, built anew (and sized) for the changed list. */
	private static void changed(Skin skin) {
		EditorState.dirty = true;
		StageEditor.instance.objectPanel.populate(StageEditor.getSelectedActor(), skin);
	}
}
