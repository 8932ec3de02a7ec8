/*
 * Builds a dialog that edits the loaded project's collision aliases and matrix in place. Each edit
 * writes straight into FileLocator.game, with no separate apply step.
 */
package axl.editor;

import axl.core.FileLocator;
import axl.editor.io.DefinitionProject;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * The 16 collision categories: their aliases, and a 16x16 grid of which categories collide. The
 * grid is symmetric: ticking (row i, column j) also sets (j, i).
 */
public class CollisionMatrixDialog extends Dialog {
	public CollisionMatrixDialog(Skin skin) {
		super("Collision matrix", skin, "dialog");
		final DefinitionProject p = FileLocator.game;
		// Every box is kept so that a tick can be mirrored onto its partner cell.
		final CheckBox[][] boxes = new CheckBox[16][16];
		EditorPanel panel = new EditorPanel(skin);
		// An empty cell above the alias column keeps the numbers over the box columns.
		panel.add();
		for (int j = 0; j < 16; j++) panel.add(new Label("" + j, skin));
		panel.row();
		for (int i = 0; i < 16; i++) {
			final int row = i;
			final TextField alias = new TextField(i < p.mCollisionSourceAliases.size() ? p.mCollisionSourceAliases.get(i) : "", skin);
			alias.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					while (p.mCollisionSourceAliases.size() <= row) p.mCollisionSourceAliases.add("");
					// The list is first padded with empty aliases so this row's index exists. For
					// example, editing row 5 with 2 aliases stored adds rows 2 to 4 as empty.
					p.mCollisionSourceAliases.set(row, alias.getText());
				}
			});
			panel.add(alias).width(140);
			for (int j = 0; j < 16; j++) {
				final int col = j;
				final CheckBox box = boxes[i][j] = new CheckBox("", skin);
				box.setChecked(p.mCollisionMatrix[i][j]);
				box.addListener(new ChangeListener() {
					@Override
					public void changed(ChangeEvent event, Actor actor) {
						p.mCollisionMatrix[row][col] = p.mCollisionMatrix[col][row] = box.isChecked();
						// The partner's listener writes the same value back. It stops there,
						// because setChecked on a box already in that state does nothing.
						if (boxes[col][row] != null) boxes[col][row].setChecked(box.isChecked());
						EditorState.dirty = true;
					}
				});
				panel.add(box);
			}
			panel.row();
		}
		panel.addTo(this);
	}
}
