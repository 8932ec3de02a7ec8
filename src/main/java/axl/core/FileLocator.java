package axl.core;

import axl.editor.ClippedFileType;
import axl.editor.EditorDefaults;
import axl.editor.io.AdUnit;
import axl.audio.PlatformNames;
import axl.editor.io.DefinitionMaterialSound;
import axl.editor.io.DefinitionMaterialTyped;
import axl.editor.io.DefinitionProject;
import axl.editor.io._SharedDefinition;
import axl.editor.io.pshInfo;
import axl.particles.ParticleManager;
import game.stages.StageEditor;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.PixmapPackerIO;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.kryo.io.Output;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Where the loaded project and its files are. Statically: the project and its folders, one per
 * ClippedFileType. An instance (GameCore.fileSystem) loads, saves and lists the project's files.
 */
public class FileLocator {

	/** The project file inside a project folder. */
	public static final String PROJECT_FILE = "project.json";

	/** The loaded project, or null. */
	public static DefinitionProject game;
	/** The loaded project's folder. */
	public static FileHandle projectDir;
	/** The project's config location (set when the project loads). */
	public static FileHandle configDir;
	public static final Array<AdUnit> adUnits = new Array<AdUnit>();
	/** Purchases are granted without a store (only a test turns this on). */
	public static boolean purchaseEnabled;

	public static DefinitionProject getGame() {
		return game;
	}

	public static boolean isLogEnabled() {
		return GameCore.debug || AppState.verbose;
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

	public static void setConfig(FileHandle dir) {
		configDir = dir;
	}

	/** Removes the project's stages, then disposes and forgets the project and what it registered. */
	public static void unloadProject() {
		if (game == null) return;
		Gdx.app.log("PROJECT", "unloading " + game.projectID);
		GameCore.instance.scenarioManager.clearStages();
		game.dispose();
		// the project's psh outlines, particle names and its logic's editor components go with it
		GameCore.instance.assets.pshInfos.clear();
		ParticleManager.getEffects().clear();
		ZaltaRo.registeredUserComponents.clear();
		game = null;
		projectDir = null;
		GameCore.instance.projectLoaded = false;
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
		copyDefaults(dir);
		DefinitionProject created = new DefinitionProject(dir.path(), name);
		// A new project has no prefabs for the game to load.
		created.export_prefabScenes = new ArrayList<String>();
		write(created, dir);
		EditorDefaults.settings.workspaces.computeIfAbsent(EditorDefaults.getWorkspace(), k -> new ArrayList<String>()).add(name);
		EditorDefaults.save();
		unloadProject();
		GameCore.instance.fileSystem.load(dir);
	}

	/**
	 * The project's folders, with the text bundle and the placeholder loader skeleton that the game
	 * shows between scenarios where the project has none of its own.
	 */
	private static void copyDefaults(FileHandle dir) {
		for (ClippedFileType type : ClippedFileType.values())
			if (type != ClippedFileType.workspace && type != ClippedFileType.project) dir.child(type.name()).mkdirs();
		for (String file : new String[] {"i18n/bundle.commons.properties", "loaders/loader0.skel", "loaders/loader0.atlas", "loaders/loader0.png"})
			if (!dir.child(file).exists()) Gdx.files.classpath(file).copyTo(dir.child(file));
	}

	/**
	 * Build: exports the loaded project (editor mode) for the game start on its folder. It fills the
	 * export_* lists and writes what DefinitionProject's game path reads: the prefab scenes, each
	 * material's texture as an isolated texture, the pictures of textures/ packed into one atlas for
	 * the skeletons and particles, the music and fonts, the datafiles as Kryo and the psh outlines;
	 * then it saves the project file. Returns the files that the game will miss.
	 */
	public Array<String> build() throws IOException {
		DefinitionProject p = game;
		Array<String> missing = new Array<String>();
		copyDefaults(projectDir);
		p.export_prefabScenes = names(locate(ClippedFileType.scenes).list(".kryo"), "prefab", false);
		FileHandle textures = locate(ClippedFileType.textures);
		p.export_textures_isolated = new ArrayList<DefinitionMaterialTyped>();
		for (DefinitionMaterialTyped m : p.mMaterialsTyped) {
			FileHandle f = textures.child("" + m.getTexture().getFilename());
			if (!f.exists()) {
				missing.add(f.path());
				continue;
			}
			f.copyTo(textures.child("isolated/" + m.getTexture().getTextureKey() + "/" + f.name()));
			p.export_textures_isolated.add(m);
		}
		for (DefinitionMaterialSound s : p.mMaterialsSfx) {
			FileHandle f = locate(ClippedFileType.sfx).child(new FileHandle("" + s.getSoundFile().getFilename()).nameWithoutExtension() + "." + PlatformNames.suffix(ApplicationType.Desktop));
			if (!f.exists()) missing.add(f.path());
		}
		p.export_mfx = names(locate(ClippedFileType.mfx).list(), "", true);
		p.export_fonts = names(listFiles(ClippedFileType.fonts), "", true);
		p.export_spines = names(locate(ClippedFileType.spine).list(), ".skel", true);
		p.export_spines.addAll(names(locate(ClippedFileType.spine).list(), ".json", true));
		p.export_particles = names(locate(ClippedFileType.particles).list(".par"), "", false);
		p.export_textures_atlas = new ObjectMap<String, String>();
		p.export_skeleton_texture_atlas = new ObjectMap<String, String>();
		p.export_particles_texture_atlas = new HashMap<String, String>();
		if (p.export_spines.size() + p.export_particles.size() > 0) {
			PixmapPacker packer = new PixmapPacker(2048, 2048, Pixmap.Format.RGBA8888, 2, false);
			for (FileHandle f : textures.list(".png")) {
				Pixmap picture = new Pixmap(f);
				packer.pack(f.nameWithoutExtension(), picture);
				picture.dispose();
			}
			new PixmapPackerIO().save(textures.child("atlas/" + p.projectID + ".atlas"), packer);
			packer.dispose();
			p.export_textures_atlas.put(p.projectID, p.projectID + ".atlas");
			for (String spine : p.export_spines) p.export_skeleton_texture_atlas.put(new FileHandle(spine).nameWithoutExtension(), p.projectID);
			for (String particle : p.export_particles) p.export_particles_texture_atlas.put(particle, p.projectID);
		}
		p.export_datafilesClasses = new ObjectMap<String, Class<? extends _SharedDefinition>>();
		for (ObjectMap.Entry<String, _SharedDefinition> d : p.datafile_serializedObject) {
			Output out = new Output(locate(ClippedFileType.datafiles).child(d.key + ".kryo").write(false));
			GameCore.instance.kryo.writeObject(out, d.value);
			out.close();
			p.export_datafilesClasses.put(d.key, d.value.getClass());
		}
		p.export_pshArray = new ArrayList<pshInfo>();
		for (pshInfo psh : GameCore.instance.assets.pshInfos) p.export_pshArray.add(psh);
		save();
		return missing;
	}

	/** The names of the files that contain part (with or without their extension). */
	private static ArrayList<String> names(FileHandle[] files, String part, boolean withExtension) {
		ArrayList<String> names = new ArrayList<String>();
		for (FileHandle f : files)
			if (!f.isDirectory() && f.name().contains(part)) names.add(withExtension ? f.name() : f.nameWithoutExtension());
		return names;
	}

	/** Loads the project in that folder and publishes it (see DefinitionProject.onFinishedLoadingProjectFile). */
	public void load(FileHandle dir) {
		Gdx.app.log("PROJECT", "loading " + dir);
		projectDir = dir;
		GameCore.instance.json.fromJson(DefinitionProject.class, dir.child(PROJECT_FILE)).onFinishedLoadingProjectFile();
	}

	/** Writes the loaded project back to its project file. */
	public void save() {
		write(game, projectDir);
		Gdx.app.log("PROJECT", "saved " + game.projectID);
	}

	private static void write(DefinitionProject p, FileHandle dir) {
		dir.child(PROJECT_FILE).writeString(GameCore.instance.json.prettyPrint(p), false);
	}

	/** The files in the project's folder of that type (of fonts, the .fnt files: their pages are pictures). */
	public FileHandle[] listFiles(ClippedFileType type) {
		return type == ClippedFileType.fonts ? locate(type).list(".fnt") : locate(type).list();
	}
}
