package axl.editor;

import axl.actors.EventTarget;
import axl.components.ComponentGeometry;
import axl.editor.io.DefinitionComponent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Inspector of the selected actor: its name and position, then each component's own editor UI
 * (a geometry component also gets a button that makes it the one edited in VERTICES mode), then the
 * actor's own editor properties.
 */
public class ObjectPanel extends Window {
	public ObjectPanel(Skin skin) {
		super("Object", skin);
	}

	public void populate(final EventTarget actor, final Skin skin) {
		clearChildren();
		getTitleLabel().setText(actor.getClass().getSimpleName());
		EditorPanel panel = new EditorPanel(skin);
		if (actor.mExplosionSaveable != null) {
			new TextPropertyField("name", panel, skin) {
				@Override
				protected void onSetValue(String v) {
					super.onSetValue(v);
					actor.mExplosionSaveable.name = v;
				}

				@Override
				protected String getValue() {
					return actor.mExplosionSaveable.name;
				}
			};
			new TextPropertyField("x", panel, skin) {
				@Override
				protected void onSetValue(String v) {
					moveBy(actor, Float.parseFloat(v) - actor.getX(), 0);
				}

				@Override
				protected String getValue() {
					return "" + actor.getX();
				}
			};
			new TextPropertyField("y", panel, skin) {
				@Override
				protected void onSetValue(String v) {
					moveBy(actor, 0, Float.parseFloat(v) - actor.getY());
				}

				@Override
				protected String getValue() {
					return "" + actor.getY();
				}
			};
			for (final DefinitionComponent c : actor.mExplosionSaveable.getAllComponentsRegistered()) {
				new SectionLabel(c.getClass().getSimpleName(), panel, skin);
				if (c instanceof ComponentGeometry) {
					TextButton edit = new TextButton("edit vertices", skin);
					edit.addListener(new ChangeListener() {
						@Override
						public void changed(ChangeEvent event, Actor a) {
							PolyToolPanel.selectedGeometryId = c.getUUID();
							EditorDefaults.setMode(EDIT_MODE.VERTICES);
						}
					});
					panel.add(edit).colspan(2);
					panel.row();
				}
				c.onCreateComponentUI(panel, skin, actor);
			}
		}
		new SectionLabel("Properties", panel, skin);
		actor.onCreateEditorProperties(panel, actor, skin);
		ScrollPane scroll = new ScrollPane(panel, skin);
		scroll.setFadeScrollBars(false);
		add(scroll).width(Math.max(260, panel.getPrefWidth() + 20)).height(Math.min(500, panel.getPrefHeight() + 4));
		pack();
	}

	/** Moves the actor and its saved transform together, as the keyboard nudge does. */
	private static void moveBy(EventTarget actor, float dx, float dy) {
		if (actor.mExplosionSaveable.mComponentMain != null) actor.mExplosionSaveable.mComponentMain.transform.add(dx, dy, 0f);
		actor.translate(dx, dy);
		EditorState.dirty = true;
	}
}
