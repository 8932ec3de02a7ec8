package axl.editor;

import axl.core.AppState;
import game.stages.ActorContainer;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/**
 * The loaded stages, at the right edge: the edited one is green, clicking another makes it the
 * edited scene. It rebuilds whenever the stages change (EditorState.dirty).
 */
public class SidePanel extends Window {
	private final Skin skin;

	public SidePanel(Skin skin) {
		super("Stages", skin);
		this.skin = skin;
		EditorState.dirty = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (EditorState.dirty && AppState.instance.scenarioManager != null) {
			EditorState.dirty = false;
			clearChildren();
			for (final ActorContainer s : AppState.instance.scenarioManager.stages) {
				TextButton b = EditorPanel.button(s.getSaveFile() != null ? s.getSaveFile().filename : s.getClass().getSimpleName(), skin, new Runnable() {
					public void run() {
						StageEditor.instance.setScene(s);
						EditorState.dirty = true;
					}
				});
				if (s == StageEditor.instance.getScene()) b.getLabel().setColor(Color.GREEN);
				add(b).fillX();
				row();
			}
			pack();
		}
		if (getStage() != null) setPosition(getStage().getWidth() - getWidth(), getStage().getHeight() - 70 - getHeight());
	}
}
