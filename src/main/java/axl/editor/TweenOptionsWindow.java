/*
 * Tool window naming the actor a tween belongs to, by its saveable's name or else its class name,
 * above an EditorPanel of the tween definition's fields.
 */
package axl.editor;

import axl.actors.EventTarget;
import axl.editor.io.DefinitionTween;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** Edits the settings of one tween definition of an actor. */
public class TweenOptionsWindow extends ToolWindow {
	public TweenOptionsWindow(EventTarget actor, String title, Skin skin, DefinitionTween tween) {
		super(title, skin);
		add(new Label("actor: " + (actor.mExplosionSaveable != null ? actor.mExplosionSaveable.name : actor.getClass().getSimpleName()), skin));
		row();
		EditorPanel fields = new EditorPanel(skin);
		fields.addFields(tween);
		add(fields);
		pack();
	}
}
