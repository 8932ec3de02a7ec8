package axl.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

/** A window of the editor's left column (270 wide); StageEditor stacks these by order, top down. */
public class ToolWindow extends Window {
	public int order;

	public ToolWindow(String title, Skin skin) {
		super(title, skin);
		defaults().left();
	}
}
