// Stand-in for the gdx-extension MenuBar (no registry serves that library): a plain scene2d Table
// that the editor lays out as a bar.
package com.gdx.extension.ui.menu;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class MenuBar extends Table {
	public MenuBar(Skin skin) {
		super(skin);
	}
}
