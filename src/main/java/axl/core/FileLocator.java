package axl.core;

import axl.editor.ClippedFileType;
import axl.editor.EditorDefaults;
import axl.editor.io.AdUnit;
import axl.editor.io.DefinitionProject;
import game.stages.StageEditor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

/**
 * Where the loaded project and its files are. Statically: the project (under all the names the
 * code reaches it by) and its folders, one per ClippedFileType. An instance (GameCore.fileSystem,
 * also GameCore.projectLoader) loads, saves and lists the project's files.
 */
public class FileLocator {

	/** The project file inside a project folder. */
	public static final String PROJECT_FILE = "project.json";

	/** The loaded project, or null: one object under five names. */
	public static DefinitionProject project, game, core, config, instance;
	/** The loaded project's folder. */
	public static FileHandle projectDir;
	/** The project's config location (set when the project loads). */
	public static FileHandle configDir;
	public static final Array<AdUnit> adUnits = new Array<AdUnit>();
	/** Purchases are granted without a store (only a test turns this on). */
	public static boolean purchaseEnabled;

	public static DefinitionProject getProject() {
		return project;
	}

	public static DefinitionProject getGame() {
		return project;
	}

	public static DefinitionProject getConfig() {
		return project;
	}

	public static DefinitionProject getSettings() {
		return project;
	}

	public static DefinitionProject getInstance() {
		return project;
	}

	public static boolean isDebug() {
		return GameCore.debug;
	}

	public static boolean isLogEnabled() {
		return GameCore.debug || AppState.verbose;
	}

	public static boolean isLoggingEnabled() {
		return isLogEnabled();
	}

	public static boolean isPurchaseEnabled() {
		return purchaseEnabled;
	}

	/** The project's folder of that type (the workspace folder for workspace). */
	public static FileHandle locate(ClippedFileType type) {
		if (type == ClippedFileType.workspace) return EditorDefaults.getWorkspaceDir();
		if (type == ClippedFileType.project) return projectDir;
		return projectDir.child(type.name());
	}

	/** The per-project location of that type, e.g. config/&lt;projectID&gt;. */
	public static FileHandle locate(ClippedFileType type, String projectID) {
		return locate(type).child(projectID);
	}

	public static FileHandle resolve(ClippedFileType type) {
		return locate(type);
	}

	public static FileHandle getDirectory(ClippedFileType type) {
		return locate(type);
	}

	public static void setConfig(FileHandle dir) {
		configDir = dir;
	}

	/** Removes the project's stages, then disposes and forgets the project. */
	public static void unloadProject() {
		if (project == null) return;
		Gdx.app.log("PROJECT", "unloading " + project.projectID);
		GameCore.core.scenarioManager.clearStages();
		project.dispose();
		project = game = core = config = instance = null;
		projectDir = null;
		GameCore.core.projectLoaded = false;
	}

	/**
	 * Makes a project folder with its sub-folders and project file in the current workspace,
	 * then loads it.
	 */
	public static void createProject(String name) {
		FileHandle dir = EditorDefaults.getWorkspaceDir().child(name);
		if (dir.exists()) {
			StageEditor.instance.showMessage("Project " + name + " exists");
			return;
		}
		for (ClippedFileType type : ClippedFileType.values())
			if (type != ClippedFileType.workspace && type != ClippedFileType.project) dir.child(type.name()).mkdirs();
		// The text bundle, and the placeholder loader skeleton that the game shows between scenarios.
		for (String file : new String[] {"i18n/bundle.commons.properties", "loaders/loader0.skel", "loaders/loader0.atlas", "loaders/loader0.png"})
			Gdx.files.classpath(file).copyTo(dir.child(file));
		DefinitionProject created = new DefinitionProject(dir.path(), name);
		// A new project has no prefabs for the game to load.
		created.export_prefabScenes = new ArrayList<String>();
		write(created, dir);
		EditorDefaults.settings.workspaces.computeIfAbsent(EditorDefaults.getWorkspace(), k -> new ArrayList<String>()).add(name);
		EditorDefaults.save();
		unloadProject();
		GameCore.core.projectLoader.load(dir);
	}

	/** Loads the project in that folder and publishes it (see DefinitionProject.onFinishedLoadingProjectFile). */
	public void load(FileHandle dir) {
		Gdx.app.log("PROJECT", "loading " + dir);
		projectDir = dir;
		GameCore.core.json.fromJson(DefinitionProject.class, dir.child(PROJECT_FILE)).onFinishedLoadingProjectFile();
	}

	/** Writes the loaded project back to its project file. */
	public void save() {
		write(project, projectDir);
		Gdx.app.log("PROJECT", "saved " + project.projectID);
	}

	private static void write(DefinitionProject p, FileHandle dir) {
		dir.child(PROJECT_FILE).writeString(GameCore.core.json.prettyPrint(p), false);
	}

	/** The files in the project's folder of that type. */
	public FileHandle[] listFiles(ClippedFileType type) {
		return locate(type).list();
	}
}
