package axl.editor;

import game.stages.DefinitionMaterialTyped;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** The row of tool buttons under the main menu: physics on/off, view reset, brush panel, actor info and physics debug. */
public class Toolbar extends Table {
	private final Skin skin;

	public Toolbar(Skin skin) {
		super(skin);
		this.skin = skin;
	}

	/** (Re)creates the buttons. */
	public void build() {
		clearChildren();
		button("Play/Pause", new Runnable() {
			public void run() {
				if (scene() != null) scene().physicsSwitchOnOff();
			}
		});
		button("Reset view", new Runnable() {
			public void run() {
				if (scene() == null) return;
				OrthographicCamera cam = (OrthographicCamera)scene().getCamera();
				cam.zoom = 1f;
				cam.position.set(0, 0, 0);
				cam.update();
				// the editor's zoom slider (the only slider at its top level) shows the zoom too
				for (Actor a : getStage().getActors()) if (a instanceof Slider) ((Slider) a).setValue(1f);
			}
		});
		button("Brushes", new Runnable() {
			public void run() {
				StageEditor.instance.refreshBrushPanel();
			}
		});
		button("Actor info", new Runnable() {
			public void run() {
				EditorDefaults.showActorInfo = !EditorDefaults.showActorInfo;
			}
		});
		button("Physics debug", new Runnable() {
			public void run() {
				// with -debug: the bodies and joints, and the terrain cuts' bounds and polygons
				EditorDefaults.debugPhysics = EditorDefaults.debugCutBounds = EditorDefaults.debugCutPolygons = !EditorDefaults.debugPhysics;
			}
		});
		pack();
	}

	private void button(String text, Runnable action) {
		add(EditorPanel.button(text, skin, action)).padRight(2);
	}

	private static DefinitionMaterialTyped scene() {
		return StageEditor.instance.getScene();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (getStage() != null) setPosition(0, getStage().getHeight() - 32 - getHeight());
	}
}
