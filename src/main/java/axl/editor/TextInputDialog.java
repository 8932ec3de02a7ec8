package axl.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/** InputDialog under the names MainMenu uses: nameField is its input, confirm() its onConfirm(). */
public class TextInputDialog extends InputDialog {
	protected final TextField nameField = input;

	public TextInputDialog(String title, Skin skin, String hint) {
		super(title, skin, hint);
	}

	@Override
	public final void onConfirm() {
		confirm();
	}

	/** Runs on OK; an override that does not call super keeps the dialog open. */
	public void confirm() {
		super.onConfirm();
	}
}
