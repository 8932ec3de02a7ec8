package axl.editor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/** Asks for one line of text; OK or ENTER runs onConfirm, which closes it. The hint shows while it is empty. */
public class InputDialog extends Dialog {
	protected final TextField input;

	public InputDialog(String title, Skin skin, String hint) {
		super(title, skin, "dialog");
		input = new TextField("", skin);
		input.setMessageText(hint);
		getContentTable().add(input).width(300);
		button("OK", true);
		button("Cancel", false);
		key(Keys.ENTER, true);
		key(Keys.ESCAPE, false);
	}

	@Override
	public Dialog show(Stage stage) {
		super.show(stage);
		// on its next act, so that the character of the key that opened it is not typed in
		addAction(Actions.run(() -> stage.setKeyboardFocus(input)));
		return this;
	}

	@Override
	protected void result(Object object) {
		if (Boolean.TRUE.equals(object)) {
			cancel();
			onConfirm();
		}
	}

	/** Runs on OK; subclasses read input and call super to close the dialog. */
	public void onConfirm() {
		hide();
	}
}
