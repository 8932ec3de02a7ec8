package axl.core;

import axl.editor.io.DefinitionProject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * The shared statics of the application. instance is the one application object (a GameCore),
 * whose instance members live in GameCore.
 */
public abstract class AppState {

	public static GameCore instance;

	/** The editor (StageEditor) runs over the scene stages. */
	public static boolean editorMode;
	/** Extra diagnostics: no world clipping in the editor, load errors shown in the game. */
	public static boolean verbose;
	/** A headless tool run: nothing is uploaded to the GPU. */
	public static boolean commandLine;
	/** The editor nudges the selected actors with I/J/K/L. */
	public static boolean keyboardEditing = true;
	/** True while a scenario loads; touches are ignored then. */
	public static boolean inputBlocked;
	/** The application is shutting down; nothing steps any more. */
	public static boolean exiting;
	/** Actors drawn in the current frame (reset by GameCore each frame). */
	public static int drawnActors;

	private static Skin skin;

	/** The UI skin (the editor's skin in src/main/resources/skin), loaded on first use. */
	public static Skin getSkin() {
		if (skin == null) skin = new Skin(Gdx.files.internal("skin/uiskin.json"));
		return skin;
	}

	/** Physics and actors may step: the application runs, is not paused and is not exiting. */
	public static boolean isSimulationRunning() {
		return instance != null && !instance.paused && !exiting;
	}

	/** The editor is up and not in play mode. */
	public static boolean isEditing() {
		return editorMode && instance != null && !instance.isPlayMode;
	}

	/** The project may be edited: editing, with a project loaded. */
	public static boolean canEdit() {
		return isEditing() && hasProject();
	}

	public static boolean hasProject() {
		return FileLocator.game != null;
	}

	/** Publishes a loaded project (the last step of DefinitionProject.onFinishedLoadingProjectFile). */
	public static void setProject(DefinitionProject project) {
		FileLocator.game = project;
		if (instance != null) instance.onProjectLoaded(project);
	}
}
