/*
 * Modal welcome dialog with the workspace and a project name field. Its buttons pass true or false
 * to result: true creates a project from the typed name with its spaces removed, false opens the
 * main menu's load dialog. Hiding the dialog clears the editor's loadingScene flag.
 */
package axl.editor;

import axl.core.FileLocator;
import game.stages.StageEditor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/** First run: create a project under a typed name, or load one from the workspace. */
public class StartupDialog extends Dialog {
	/** Takes keyboard and scroll focus while the dialog is up. */
	public final Actor focusActor;
	private final TextField name;

	public StartupDialog(Skin skin) {
		super("Welcome", skin, "dialog");
		setModal(true);
		getContentTable().add(new Label("workspace: " + EditorDefaults.getWorkspace(), skin));
		getContentTable().row();
		name = new TextField("", skin);
		name.setMessageText("New project name");
		getContentTable().add(name).width(300);
		focusActor = name;
		button("Create project", true);
		button("Load project", false);
		// Enter sends the same true result as the Create button.
		key(Keys.ENTER, true);
	}

	@Override
	protected void result(Object object) {
		if (Boolean.TRUE.equals(object)) {
			String projectName = name.getText().replaceAll(" ", "");
			// A name of only spaces, e.g. "  ", ends up empty, and cancel() keeps the dialog open
			// instead of creating a project.
			if (projectName.isEmpty()) {
				cancel();
				return;
			}
			FileLocator.createProject(projectName);
		} else {
			StageEditor.instance.mainMenu.showLoadProjectDialog();
		}
	}

	@Override
	public Dialog show(Stage stage) {
		super.show(stage);
		// Focus goes to the name field once the dialog is on the stage, so typing lands there at
		// once.
		stage.setKeyboardFocus(focusActor);
		return this;
	}

	@Override
	public void hide(Action action) {
		super.hide(action);
		StageEditor.instance.loadingScene = false;
	}
}
