package axl.editor;

import axl.editor.io.ExplosionSaveable;
import axl.enums.CUT_MODE;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Editor-wide state: the edit mode, view and debug switches, and the settings kept between runs
 * (workspaces, gradle folder, recent scenes per project), stored as JSON in the user's home.
 */
public final class EditorDefaults {

	/** File names of the stages a game logic treats specially. */
	public enum StageName {
		ROTATO_GAMEPLAY, RONDO_GAMEPLAY
	}

	public static StageName startStage = StageName.RONDO_GAMEPLAY;

	/** Asset key, texture base name and UUID of the material used when none is set. */
	public static final String DEFAULT_MATERIAL = "default_material";

	/** The persisted settings. */
	public static class Settings {
		/** Open the startup project without asking. */
		public boolean autoOpen;
		public String startupProject;
		/** The current workspace folder: each of its entries is a project. */
		public String current = new FileHandle(System.getProperty("user.home")).child("axl-workspace").path();
		/** Workspace folder -> names of its projects. */
		public HashMap<String, ArrayList<String>> workspaces = new HashMap<String, ArrayList<String>>();
		public String gradleDir = "";
		/** Project ID -> recently opened scene files. */
		public ObjectMap<String, Array<String>> recentFiles = new ObjectMap<String, Array<String>>();
	}

	private static final FileHandle settingsFile = new FileHandle(System.getProperty("user.home")).child(".axl-editor.json");
	public static Settings settings = load();
	public static ObjectMap<String, Array<String>> recentFiles = settings.recentFiles;

	public static final EditorStats.Counters counters = EditorStats.get().counters;

	/** Template for the saveable of an actor a brush creates in the editor. */
	public static ExplosionSaveable brushDefaults;
	public static CUT_MODE cutMode = CUT_MODE.DIFFERENCE;

	public static boolean drawStage = true, showActorInfo, showLabels, cullingPreview, slowMotionOnTouch, scissorsMin,
		clipToWorld = true, debugWindow, debugPhysics, debugCutBounds, debugCutPolygons;

	private static EDIT_MODE mode = EDIT_MODE.OBJECT;

	public static EDIT_MODE getMode() {
		return mode;
	}

	public static void setMode(EDIT_MODE m) {
		mode = m;
		ToolPanel.needsRefresh = true;
	}

	/** The current workspace folder (created, and listed among the workspaces, on first use). */
	public static FileHandle getWorkspaceDir() {
		FileHandle dir = new FileHandle(settings.current);
		dir.mkdirs();
		settings.workspaces.putIfAbsent(settings.current, new ArrayList<String>());
		return dir;
	}

	public static String getWorkspace() {
		return settings.current;
	}

	/** Picks the workspace of a "workspaceFolder|projectName" entry. */
	public static void selectWorkspace(String workspaceAndProject) {
		int bar = workspaceAndProject.indexOf('|');
		settings.current = bar < 0 ? workspaceAndProject : workspaceAndProject.substring(0, bar);
		save();
	}

	/** Puts a scene file first in the current project's recent list (at most 10). */
	public static void addRecent(String fileName) {
		String key = "" + axl.core.FileLocator.game.projectID;
		if (!recentFiles.containsKey(key)) recentFiles.put(key, new Array<String>());
		Array<String> list = recentFiles.get(key);
		list.removeValue(fileName, false);
		list.insert(0, fileName);
		list.truncate(10);
		save();
		// the File menu lists them
		if (game.stages.StageEditor.instance != null) game.stages.StageEditor.instance.mainMenu.buildMenus();
	}

	public static void save() {
		settingsFile.writeString(new Json().prettyPrint(settings), false);
	}

	private static Settings load() {
		try {
			if (settingsFile.exists()) return new Json().fromJson(Settings.class, settingsFile);
		} catch (Exception e) {
			System.out.println("editor settings unreadable, using defaults: " + e);
		}
		return new Settings();
	}
}
