package axl.editor;

import axl.editor.brushes._BrushItem;
import axl.enums.CUT_MODE;
import game.stages.DefinitionMaterialTyped;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Brush chooser: one button per brush of the scene (the current one green; picking one makes it
 * current and switches to BRUSH mode), the cut mode, and the current brush's settings.
 */
public class BrushPanel extends Window {
	public BrushPanel(final DefinitionMaterialTyped scene, String title, Skin skin) {
		super(title, skin);
		Table buttons = new Table(skin);
		int n = 0;
		for (ObjectMap.Entry<String, _BrushItem> e : scene.getBrushes()) {
			final _BrushItem brush = e.value;
			TextButton b = EditorPanel.button(e.key, skin, new Runnable() {
				public void run() {
					scene.setCurrentBrush(brush);
					game.stages.StageEditor.instance.refreshBrushPanel();
				}
			});
			if (brush == scene.mCurrentBrush) b.getLabel().setColor(Color.GREEN);
			buttons.add(b).fillX();
			if (++n % 3 == 0) buttons.row();
		}
		add(buttons);
		row();
		EditorPanel settings = new EditorPanel(skin);
		new EnumPropertyField(settings, skin, CUT_MODE.class, "cut mode") {
			@Override
			public void onSetValue(Object v) {
				super.onSetValue(v);
				EditorDefaults.cutMode = (CUT_MODE)v;
			}

			@Override
			public Object getValue() {
				return EditorDefaults.cutMode;
			}
		};
		settings.addFields(scene.mCurrentBrush);
		add(settings);
		pack();
	}
}
