package axl.editor;

import axl.actors.ActionLauncherInputListener;
import axl.actors.EventTarget;
import axl.actors.InputListener;
import axl.components.ComponentGeneratorPhysicsAction;
import axl.components.ComponentGeneratorWind;
import axl.components.ComponentGeometry;
import axl.components.ComponentRenderableMeshOutline;
import axl.components.ComponentRenderableMeshPath;
import axl.components.ComponentRenderablePolygon;
import axl.components.ComponentPhysics;
import axl.components.ComponentSpawn;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.components.SensorComponent;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.ExplosionSaveable;
import axl.render.ComponentRenderableMesh_Fragments;
import game.stages.StageEditor;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

/**
 * Inspector of the selected actor: its position, then each component's own editor UI
 * (a geometry component also gets a button that makes it the one edited in VERTICES mode), then the
 * list that adds a component, then the actions that a touch of the actor runs and its registered
 * actions, then the actor's own editor properties (name and tag among them).
 */
public class ObjectPanel extends Window {
	/** The engine's components that an actor of a scene can carry (the outline geometry, a body, drawings, generators, a sensor mark). */
	@SuppressWarnings("unchecked")
	static final Array<Class<? extends DefinitionComponent>> ENGINE_COMPONENTS = Array.with(ComponentGeometry.class, ComponentPhysics.class,
			ComponentRenderablePolygon.class, ComponentRenderableMeshPath.class, ComponentRenderableMeshOutline.class,
			ComponentRenderableMesh_Fragments.class, ComponentSpine.class, Component_Text.class, ComponentSpawn.class,
			ComponentGeneratorWind.class, ComponentGeneratorPhysicsAction.class, SensorComponent.class);

	public ObjectPanel(Skin skin) {
		super("Object", skin);
	}

	public void populate(final EventTarget actor, final Skin skin) {
		clearChildren();
		getTitleLabel().setText(actor.getClass().getSimpleName());
		EditorPanel panel = new EditorPanel(skin);
		if (actor.mExplosionSaveable != null) {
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
					panel.add(EditorPanel.button("edit vertices", skin, new Runnable() {
						public void run() {
							PolyToolPanel.selectedGeometryId = c.getUUID();
							EditorDefaults.setMode(EDIT_MODE.VERTICES);
						}
					})).colspan(2);
					panel.row();
				}
				c.onCreateComponentUI(panel, skin, actor);
			}
			// adds a component: one of the engine's that a scene carries or one that the game logic registered
			final Array<Class<? extends DefinitionComponent>> types = new Array<Class<? extends DefinitionComponent>>();
			types.addAll(ENGINE_COMPONENTS);
			types.addAll(ZaltaRo.registeredUserComponents);
			panel.add(EditorPanel.newInstanceList("+ component", types, skin, c -> {
				actor.mExplosionSaveable.addComponent(c);
				c.onLoad(actor, StageEditor.instance.getScene());
				EditorState.dirty = true;
				populate(actor, skin);
			})).colspan(2);
			panel.row();
			// the actions a touch runs (the first ActionLauncherInputListener, given to the actor when its list first changes) and the registered ones
			new SectionLabel("Actions", panel, skin);
			final ExplosionSaveable def = actor.mExplosionSaveable;
			ActionLauncherInputListener found = null;
			for (InputListener l : def.set.mListeners)
				if (found == null && l instanceof ActionLauncherInputListener) found = (ActionLauncherInputListener) l;
			final ActionLauncherInputListener launcher = found != null ? found : new ActionLauncherInputListener();
			Table touch = new Table(skin);
			launcher.mTouchDownActionsGroup.onCreateUI("onTouchDown", touch, skin, true);
			// on capture: before the list adds its action and has the panel built anew
			touch.addCaptureListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor a) {
					if (!def.set.mListeners.contains(launcher, true)) def.set.mListeners.insert(0, launcher);
				}
			});
			panel.add(touch).colspan(2);
			panel.row();
			def.set.mRegisteredActions.onCreateUI("registered", panel, skin, true);
		}
		new SectionLabel("Properties", panel, skin);
		actor.onCreateEditorProperties(panel, actor, skin);
		ScrollPane scroll = new ScrollPane(panel, skin);
		scroll.setFadeScrollBars(false);
		add(scroll).width(Math.max(260, panel.getPrefWidth() + 20)).height(Math.min(500, panel.getPrefHeight() + 4));
		pack();
	}

	/** Moves the actor and its saved transform together, as a drag in the scene does. */
	private static void moveBy(EventTarget actor, float dx, float dy) {
		actor.dragActorFromEditor(dx, dy, 0, 0, null);
		EditorState.dirty = true;
	}
}
