// Stand-in for the gdx-extension ListRow (no registry serves that library): a plain scene2d Table
// holding one row of widgets.
package com.gdx.extension.ui.list;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ListRow extends Table {
	public ListRow(Skin skin) {
		super(skin);
	}
}
