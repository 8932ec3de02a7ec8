package axl.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/** A list window (420 wide); StageEditor stacks these by order and parks them off screen. */
public class ListWindow extends Window {
	public int order;

	public ListWindow(String title, Skin skin) {
		super(title, skin);
		defaults().left();
	}
}
