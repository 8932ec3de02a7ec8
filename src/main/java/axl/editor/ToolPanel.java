/*
 * Scene outline window: rebuild lists the save file's name and the edit mode, the selection count,
 * and one scrolling button per top-level actor of the scene's root. act rebuilds when this panel's
 * flag, the path flag or the template flag is set, and clears all three together.
 */
package axl.editor;

import axl.actors.EventTarget;
import game.stages.DefinitionMaterialTyped;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The scene outline: the scene file, the edit mode, the selection and one button per top-level
 * actor that selects it. It rebuilds on the next frame after needsRefresh is set.
 */
public class ToolPanel extends PropertiesPanel {
	public static boolean needsRefresh;
	private final DefinitionMaterialTyped scene;
	private final Skin skin;

	public ToolPanel(DefinitionMaterialTyped scene, Skin skin) {
		super("Scene", skin);
		this.scene = scene;
		this.skin = skin;
		rebuild();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (needsRefresh || PathToolPanel.needsRefresh || TemplateExplorer.needsRefresh) {
			needsRefresh = PathToolPanel.needsRefresh = TemplateExplorer.needsRefresh = false;
			rebuild();
		}
	}

	private void rebuild() {
		clearChildren();
		StageEditor editor = StageEditor.instance;
		add(new Label((scene.mInstanceLocalSaveFile != null ? scene.mInstanceLocalSaveFile.filename : "(unsaved)") + "  mode:" + EditorDefaults.getMode(), skin));
		row();
		add(new Label("selected: " + (editor == null ? 0 : editor.selectedActors.size), skin));
		row();
		Table list = new Table(skin);
		list.defaults().left();
		for (final EventTarget a : scene.getRoot().getChildActors()) {
			String name = a.mExplosionSaveable != null ? a.mExplosionSaveable.name : null;
			TextButton b = EditorPanel.button((name != null ? name : "") + " [" + a.getClass().getSimpleName() + "]", skin, new Runnable() {
				public void run() {
					StageEditor.instance.selectActor(a);
					// A click resets the multi-selection to just this actor, and needsRefresh
					// makes the next act redraw the list with that actor shown in green.
					StageEditor.instance.selectedActors.clear();
					StageEditor.instance.selectedActors.add(a);
					needsRefresh = true;
				}
			});
			// getSelectedActor asks StageEditor, so the highlight follows the editor's selection
			// wherever it was made.
			if (a == getSelectedActor()) b.getLabel().setColor(Color.GREEN);
			list.add(b).left();
			list.row();
		}
		ScrollPane scroll = new ScrollPane(list, skin);
		scroll.setFadeScrollBars(false);
		// The pane grows with its list up to 300 high; for example, a 120-high list gets a
		// 124-high pane, and taller lists scroll.
		add(scroll).width(250).height(Math.min(300, list.getPrefHeight() + 4));
		pack();
		// The width is set after pack, so the window stays 270 wide whatever its content.
		setWidth(270);
	}
}
