package axl.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** A heading row that opens a group of property fields. */
public class SectionLabel extends Label {
	public SectionLabel(String text, Table table, Skin skin) {
		super(text, skin);
		setColor(Color.ORANGE);
		table.row();
		table.add(this).colspan(2).left().padTop(8);
		table.row();
	}
}
