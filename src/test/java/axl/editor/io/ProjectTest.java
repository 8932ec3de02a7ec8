/*
 * Builds one project in a temporary home and drives it through the editor's and the game's code
 * paths, with each test method continuing from the files and static state the previous one left.
 * The static handles home, workspace and dir point at the temporary home, its "ws" workspace and
 * the "demo" project folder, and every test reads or writes through dir. The helpers find, type,
 * fire and selectBoxes operate the scene2d forms the way a user would. scene, checkScene and
 * checkStage build a sample scene and check the fields that must survive saving and loading.
 */
package axl.editor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.services.impl.DesktopServices;
import axl.Scenes;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.ClippedFileType;
import axl.editor.EditorDefaults;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;
import game.stages.StageEditor;
import gamelogic.bounce.BOUNCE;
import gamelogic.rotato.ROTATO;
import gamelogic.rotato.ROTATOActorPlayerDef;
import gamelogic.rotato.ROTATOComponentLevelLister;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.esotericsoftware.spine.SkeletonData;

import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A project's life through the program, headless: the editor start creates it in a workspace, edits,
 * saves and builds it; the game start then loads the built folder and runs its autostart scenario.
 * The tests run in name order, each on the state the one before left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProjectTest {

	/**
	 * Shared by all tests: home is created fresh per run, workspace is home/ws and dir is
	 * workspace/demo, the folder that createProject makes in a_createSaveUnloadLoad.
	 */
	static FileHandle home, workspace, dir;

	@BeforeClass
	public static void boot() throws Exception {
		home = new FileHandle(Files.createTempDirectory("projects-home").toFile());
		// the editor keeps its settings in the user's home
		System.setProperty("user.home", home.path());
		// A headless backend with an empty listener has to exist before any code below reaches for
		// the Gdx statics (files, app), so it comes before the core starts.
		new HeadlessApplication(new ApplicationAdapter() {
		});
		axl.HeadlessGL.install();
		workspace = home.child("ws");
		dir = workspace.child("demo");
		// The editor starts on the workspace with no project in it yet; the first test creates
		// "demo" there.
		start(true, workspace.path());
	}

	@AfterClass
	public static void drop() {
		// Removes the whole temporary home, so the workspace, the project and the editor settings
		// written under user.home go with it.
		home.deleteDirectory();
	}

	/** The editor or game start on a folder, as the launcher makes it (without a window). */
	static GameCore start(boolean editor, String folder) {
		// The core is built and then create() is called, as the launcher does; the core is
		// returned because h_gameStart needs its assets and scenario manager.
		GameCore core = new GameCore(new DesktopServices(), editor, folder);
		core.create();
		return core;
	}

	/**
	 * Depth-first search in child order that returns the first hit, or null if nothing matches.
	 * With text null any actor of the type matches; otherwise only a TextButton whose label equals
	 * text does. A non-matching Group, a button included, is still searched.
	 */
	static <T extends Actor> T find(Group root, Class<T> type, String text) {
		for (Actor a : root.getChildren()) {
			if (type.isInstance(a) && (text == null || a instanceof TextButton && ((TextButton) a).getText().toString().equals(text)))
				return type.cast(a);
			if (a instanceof Group) {
				T t = find((Group) a, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}

	/** Create a project with its folders and file, change it, unload it and load it back intact. */
	@Test
	public void a_createSaveUnloadLoad() throws Exception {
		// Creates the folder, the project file and the subfolders, registers "demo" under the
		// workspace path in the editor settings, and loads it as FileLocator.game.
		FileLocator.createProject("demo");
		assertTrue(dir.child(FileLocator.PROJECT_FILE).exists());
		for (ClippedFileType t : new ClippedFileType[] { ClippedFileType.scenes, ClippedFileType.textures, ClippedFileType.datafiles, ClippedFileType.i18n })
			assertTrue(t.name(), dir.child(t.name()).isDirectory());
		assertTrue(EditorDefaults.settings.workspaces.get(workspace.path()).contains("demo"));
		DefinitionProject p = FileLocator.game;
		assertEquals("demo", p.projectID);
		assertTrue(p.getLogic() instanceof ROTATO);
		// the logic registers its Kryo classes when the project loads
		assertSame(ROTATOActorPlayerDef.class, GameCore.instance.kryo.getRegistration(9537).getType());
		assertSame(ROTATOComponentLevelLister.class, GameCore.instance.kryo.getRegistration(9538).getType());
		assertEquals(8013, GameCore.instance.kryo.getRegistration(gamelogic.rotato.ROTATOActionLeaderBoard.class).getId());

		// One edit in each saved area: a world name, a scenario that autostarts, a material whose
		// 4 x 2 PNG is written to textures, one cell of the collision matrix, an alias, and the
		// logic switched to BOUNCE by its index in logicClasses.
		Scenes.world(p, "level1").worldName = "forest";
		DefinitionScenario sc = new DefinitionScenario();
		sc.stagesInScenario.add(new DefinitionScenarioStageOptions());
		sc.stagesInScenario.get(0).stageFilename = "level1";
		p.mScenarios.list.add(sc);
		p.autostartScenarioIndex = 0;
		DefinitionMaterial m = new DefinitionMaterial();
		m.getTexture().setFilename("rock.png");
		PixmapIO.writePNG(dir.child("textures/rock.png"), new Pixmap(4, 2, Pixmap.Format.RGBA8888));
		p.mMaterialsTyped.add(m);
		p.mCollisionMatrix[2][3] = true;
		p.mCollisionSourceAliases.set(1, "player");
		p.projectLogicIndex = GameCore.instance.logicClasses.indexOf(BOUNCE.class, true);
		GameCore.instance.fileSystem.save();

		// Unloading clears the loaded project and its logic, so the load below has to rebuild
		// everything from the files alone.
		FileLocator.unloadProject();
		assertFalse(AppState.hasProject());
		assertNull(p.getLogic());

		GameCore.instance.fileSystem.load(dir);
		DefinitionProject r = FileLocator.game;
		assertEquals("forest", r.mWorlds.get(0).worldName);
		assertEquals("level1", r.mWorlds.get(0).levels.get(0).fileSource.getFilename());
		assertEquals("level1", r.mScenarios.list.get(0).stagesInScenario.get(0).stageFilename);
		assertEquals("rock.png", r.mMaterialsTyped.get(0).getTexture().getFilename());
		assertTrue(r.mCollisionMatrix[2][3]);
		// Only [2][3] was set, so the mirrored cell staying false shows the matrix is stored as
		// given, not made symmetric.
		assertFalse(r.mCollisionMatrix[3][2]);
		assertEquals("player", r.mCollisionSourceAliases.get(1));
		assertTrue(r.getLogic() instanceof BOUNCE);
		// an existing project of that name is kept
		FileLocator.createProject("demo");
		// The same instance is still loaded, so the second createProject returned without
		// replacing it or reading the folder again.
		assertSame(r, FileLocator.game);
	}

	/** The collision table is generated once from the 16 bits; a cleared table is refilled on load. */
	@Test
	public void b_collisionTable() {
		DefinitionProject p = FileLocator.game;
		// The table is checked at both ends: index 0 holds 1 and index 15 holds 0x8000, which is 1
		// << 15.
		assertEquals(16, p.mCollisionSourceTable.size());
		assertEquals(1, (short) p.mCollisionSourceTable.get(0));
		assertEquals((short) 0x8000, (short) p.mCollisionSourceTable.get(15));
		assertEquals("undefined(15)", p.mCollisionSourceAliases.get(15));
		// Clearing empties the matrix and the alias list; that empty list is saved, and the reload
		// regenerates all 16 aliases, so the "player" name set in a_createSaveUnloadLoad becomes
		// "undefined(1)".
		p.clearCollisionTable();
		assertFalse(p.mCollisionMatrix[2][3]);
		assertEquals(0, p.mCollisionSourceAliases.size());
		GameCore.instance.fileSystem.save();
		FileLocator.unloadProject();
		GameCore.instance.fileSystem.load(dir);
		assertEquals(16, FileLocator.game.mCollisionSourceAliases.size());
		assertEquals("undefined(1)", FileLocator.game.mCollisionSourceAliases.get(1));
	}

	/** The settings form edits the project, rejects a bad number and saves it; lock/unlock bump the version. */
	@Test
	public void c_settingsFormAndVersion() {
		DefinitionProject p = FileLocator.game;
		// Undoes the BOUNCE choice before the form is built from the current values; the Save
		// below writes index 0, and the later tests run on that.
		p.projectLogicIndex = 0;
		Table layout = p.createLayout(new Table(), AppState.getSkin());
		// Only direct children of the layout are collected, in order; the tests below pick fields
		// by position (0, 1, 4 and the last).
		Array<TextField> fields = new Array<TextField>();
		for (Actor a : layout.getChildren())
			if (a instanceof TextField) fields.add((TextField) a);
		// The ID field does not accept the edit: projectID stays "demo" and the field text is put
		// back to it.
		type(fields.get(0), "other");
		assertEquals("demo", p.projectID);
		assertEquals("demo", fields.get(0).getText());
		type(fields.get(1), "Demo game");
		// A non-numeric width is ignored, so the 1280 already in place stays; "1024" is then
		// accepted.
		type(fields.get(4), "abc");
		assertEquals(1280, p.baseMinWorldWidth, 0);
		type(fields.get(4), "1024");
		assertEquals(1024, p.baseMinWorldWidth, 0);
		type(fields.get(fields.size - 1), "0");
		assertEquals(0, p.autostartScenarioIndex);
		fire(find(layout, TextButton.class, "Save"));
		// The file is read back with the core's Json, which shows the Save button wrote the form's
		// values to disk.
		DefinitionProject saved = GameCore.instance.json.fromJson(DefinitionProject.class, dir.child(FileLocator.PROJECT_FILE));
		assertEquals("Demo game", saved.projectName);
		assertEquals(1024, saved.baseMinWorldWidth, 0);

		// Unlocking an unlocked project leaves the version as it is. Lock followed by two unlocks
		// raises it by exactly one, so only the unlock that ends a lock counts.
		int v = p.versionInfo.currentProjectVersion;
		p.unlock(dir);
		assertEquals(v, p.versionInfo.currentProjectVersion);
		p.lock(dir);
		assertTrue(p.isLocked());
		p.unlock(dir);
		p.unlock(dir);
		assertFalse(p.isLocked());
		assertEquals(v + 1, p.versionInfo.currentProjectVersion);
	}

	/**
	 * scene2d's setText does not notify listeners, so the change event is fired by hand, as a
	 * user's typing would.
	 */
	static void type(TextField f, String text) {
		f.setText(text);
		fire(f);
	}

	static void fire(Actor a) {
		// A ChangeEvent is what ChangeListeners react to; on a button this acts as a click.
		a.fire(new ChangeEvent());
	}

	/** The editor's watcher sees a changed i18n file and the bundle reloads. */
	@Test
	public void d_fileSystemChange() {
		FileHandle props = dir.child("i18n/bundle.commons.properties");
		// The watcher is updated once before the write and once after. The modification time is
		// pushed 2000 ms ahead so the second pass sees a newer time than the first, even if both
		// writes land within one timestamp tick.
		axl.core.WatchDog.update(1);
		props.writeString("project.name=changed\n", false);
		props.file().setLastModified(props.lastModified() + 2000);
		axl.core.WatchDog.update(1);
		// The change must reach both places: the editor's static properties and the I18NBundle
		// held by the asset manager.
		assertEquals("changed", DefinitionProject.i18nBundlePropertiesEditor.get("project.name"));
		I18NBundle bundle = GameCore.instance.assets.get(dir.child("i18n/bundle.commons").path(), I18NBundle.class);
		assertEquals("changed", bundle.get("project.name"));
	}

	/** Editor: datafiles, prefabs, materials, particles and psh regions load, then the scene chooser opens. */
	@Test
	public void e_editorPipeline() throws Exception {
		// The inputs are written straight into the folders: a palette datafile as JSON through the
		// _SharedDefinition type, a prefab scene, a particle effect whose single emitter uses
		// rock.png, a psh region "rock" with one triangle, and a bitmap font from the libGDX
		// classpath.
		DefinitionColorPalette palette = new DefinitionColorPalette();
		palette.name = "warm";
		dir.child("datafiles/palette.json").writeString(GameCore.instance.json.toJson(palette, _SharedDefinition.class), false);
		Savefile door = new Savefile();
		door.filename = "door_prefab";
		door.saveToFile(null);
		ParticleEffect spark = new ParticleEffect();
		spark.getEmitters().add(new ParticleEmitter());
		spark.getEmitters().get(0).setImagePaths(Array.with("rock.png"));
		StringWriter par = new StringWriter();
		spark.save(par);
		dir.child("particles/spark.par").writeString(par.toString(), false);
		dir.child("textures_psh/texture0.psh").writeString("[{filename:rock,texture_triangulated:[0,0,4,0,4,2]}]", false);
		Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.fnt").copyTo(dir.child("fonts"));
		Gdx.files.classpath("com/badlogic/gdx/utils/lsans-15.png").copyTo(dir.child("fonts"));
		// Unload and load run twice, so the asserts below, such as the single psh entry, also hold
		// after a reload into statics that were already filled.
		for (int i = 0; i < 2; i++) {
			FileLocator.unloadProject();
			GameCore.instance.fileSystem.load(dir);
		}

		DefinitionProject p = FileLocator.game;
		assertEquals("warm", ((DefinitionColorPalette) p.datafile_serializedObject.get("palette")).name);
		assertEquals("door_prefab", p.prefabs.get("door_prefab").filename);
		assertTrue(p.listOfPrefabLevels.contains("door_prefab"));
		DefinitionMaterialTyped rock = p.mMaterialsTyped.get(0);
		assertSame(rock, DefinitionProject.mMaterialInstances.get(rock.getUUID()));
		assertNotNull(DefinitionProject.mMaterialInstances.get(EditorDefaults.DEFAULT_MATERIAL));
		assertEquals(4, rock.getTexture().getBaseTextureWidth());
		// Looking up "ROCK.png" finds the material for rock.png, so the texture name match ignores
		// case.
		assertSame(rock, DefinitionProject.findMaterialByTextureName(dir.child("textures/ROCK.png")));
		assertTrue(GameCore.instance.assets.isLoaded(dir.child("particles/spark.par").path(), ParticleEffect.class));
		// In the editor the effect is keyed by its file name "spark.par"; h_gameStart finds it
		// under "spark".
		assertTrue(axl.particles.ParticleManager.getEffects().containsKey("spark.par"));
		assertTrue(GameCore.instance.assets.isLoaded("pixmap_psh_rock"));
		assertTrue(GameCore.instance.assets.isLoaded(dir.child("fonts/lsans-15.fnt").path(), com.badlogic.gdx.graphics.g2d.BitmapFont.class));
		assertEquals(1, GameCore.instance.assets.pshInfos.size);
		assertEquals(Array.with(ROTATOComponentLevelLister.class), zaltaro.ZaltaRo.registeredUserComponents);
		// The scene chooser counts as open once its file chooser is attached to a stage.
		assertNotNull(StageEditor.instance.mainMenu.fileChooser.getStage());
	}

	/** A scene saved as JSON and Kryo loads back into a stage; a JSON-only scene too, and Tools ▸ scenesToKryo converts it. */
	@Test
	public void f_scenesIntoStages() {
		Savefile s = scene();
		s.saveToFile(null);
		// The scene is saved in both formats by saveToFile and loaded back through the scenario
		// manager, as the game loads a stage.
		checkStage((PhysicsStage) ScenarioScreenManager.loadStageFromFile("level1", true, null, -1), s);
		Savefile j = scene();
		j.filename = "jsononly";
		dir.child("scenes/jsononly.json").writeString(GameCore.instance.json.prettyPrint(j), false);
		checkStage((PhysicsStage) ScenarioScreenManager.loadStageFromFile("jsononly", true, null, -1), j);
		// Selecting the item in whichever select box lists it triggers the conversion, because
		// SelectBox.setSelected fires a change event; the .kryo file is then decoded and checked.
		for (SelectBox<String> box : selectBoxes(StageEditor.instance.mainMenu))
			if (box.getItems().contains("scenesToKryo", false)) box.setSelected("scenesToKryo");
		checkScene(Savefile.decodeFromFileKryo("jsononly.kryo"), j);
	}

	/**
	 * The scene uses stage class 1. It has one actor "hero" at (10, 20) with a spawn component
	 * (max 3 alive), a triangle polygon and a closed path property, plus a joint whose actorA is
	 * that actor and whose anchorB is (4, 5).
	 */
	static Savefile scene() {
		Savefile s = axl.Scenes.scene("level1", 1);
		s.mSettings.stageGroupSettings.is_culling = true;
		axl.components.ComponentSpawn c = new axl.components.ComponentSpawn();
		c.config_max_alive = 3;
		ExplosionSaveable e = axl.Scenes.actor(s, "hero", 10, 20, c);
		e.polygon = new float[] { 0, 0, 1, 0, 1, 1 };
		((DefinitionPath) e.initializeProperty("path", DefinitionPath.class)).closed = true;
		DefinitionJoint j = new DefinitionJoint();
		j.actorA = e.actorUUID;
		j.anchorB.set(4, 5);
		s.mDefinedJoints.add(j);
		return s;
	}

	static void checkScene(Savefile r, Savefile s) {
		assertEquals(s.filename, r.filename);
		assertEquals(1, r.mSettings.stageClassID);
		assertTrue(r.mSettings.stageGroupSettings.is_culling);
		// The actor is looked up under the scene's UUID followed by ".1".
		ExplosionSaveable e = r.findExplosion(s.getUUID() + ".1");
		assertEquals("hero", e.actorTAG);
		assertEquals(20, e.mComponentMain.transform.y, 0);
		assertEquals(3, ((axl.components.ComponentSpawn) e.findComponent(axl.components.ComponentSpawn.class)).config_max_alive);
		assertEquals(6, e.polygon.length);
		// On a loaded actor, initializeProperty returns the path that was read in, since its
		// closed flag is still true.
		assertTrue(((DefinitionPath) e.initializeProperty("path", DefinitionPath.class)).closed);
		assertEquals(5, r.mDefinedJoints.get(0).anchorB.y, 0);
		assertEquals(e.actorUUID, r.mDefinedJoints.get(0).actorA);
	}

	/**
	 * If several actors carry the tag "hero", the last one wins; if none does, player stays null
	 * and the position asserts fail with an exception.
	 */
	static void checkStage(PhysicsStage stage, Savefile s) {
		checkScene(stage.mInstanceLocalSaveFile, s);
		axl.actors.EventTarget player = null;
		for (axl.actors.EventTarget a : stage.getActors())
			if (a.mExplosionSaveable != null && "hero".equals(a.mExplosionSaveable.actorTAG)) player = a;
		assertEquals(10, player.getX(), 0);
		assertEquals(20, player.getY(), 0);
	}

	@SuppressWarnings("unchecked")
	static Array<SelectBox<String>> selectBoxes(Group root) {
		Array<SelectBox<String>> all = new Array<SelectBox<String>>();
		for (Actor a : root.getChildren())
			if (a instanceof SelectBox) all.add((SelectBox<String>) a);
			else if (a instanceof Group) all.addAll(selectBoxes((Group) a));
		return all;
	}

	/** Build fills the export lists and writes what the game reads; a missing sound is reported. */
	@Test
	public void g_build() throws Exception {
		DefinitionProject p = FileLocator.game;
		DefinitionMaterialSound hit = new DefinitionMaterialSound();
		hit.getSoundFile().setFilename("hit.wav");
		p.mMaterialsSfx.add(hit);
		// build returns the files it found missing: hit.wav is reported under its expected path
		// sfx/hit.ogg. Once that file and a Spine skeleton exist, the list is empty.
		assertEquals(Array.with(dir.child("sfx/hit.ogg").path()), GameCore.instance.fileSystem.build());
		dir.child("sfx/hit.ogg").writeString("ogg", false);
		Gdx.files.classpath("loaders/loader0.skel").copyTo(dir.child("spine/hero.skel"));
		assertEquals(0, GameCore.instance.fileSystem.build().size);

		// Reads the project file as build left it, to check the export lists it filled, next to
		// the isolated texture, the atlas and the Kryo datafile it wrote.
		DefinitionProject built = GameCore.instance.json.fromJson(DefinitionProject.class, dir.child(FileLocator.PROJECT_FILE));
		assertEquals("door_prefab", built.export_prefabScenes.get(0));
		assertEquals(p.mMaterialsTyped.get(0).getUUID(), built.export_textures_isolated.get(0).getUUID());
		assertTrue(dir.child("textures/isolated/default/rock.png").exists());
		assertEquals("demo.atlas", built.export_textures_atlas.get("demo"));
		assertTrue(dir.child("textures/atlas/demo.atlas").readString().contains("rock"));
		assertEquals("hero.skel", built.export_spines.get(0));
		assertEquals("demo", built.export_skeleton_texture_atlas.get("hero"));
		assertEquals("demo", built.export_particles_texture_atlas.get("spark"));
		assertSame(DefinitionColorPalette.class, built.export_datafilesClasses.get("palette"));
		assertTrue(dir.child("datafiles/palette.kryo").exists());
		assertEquals("rock", built.export_pshArray.get(0).filename);
	}

	/** Game start: the built folder loads and its autostart scenario runs its scene. */
	@Test
	public void h_gameStart() throws Exception {
		// The edited instance is kept so its material UUIDs can be looked up after the game start
		// replaces FileLocator.game.
		DefinitionProject edited = FileLocator.game;
		FileLocator.unloadProject();
		// A second core starts in game mode on the built folder and loads the project the way the
		// game does.
		GameCore game = start(false, dir.path());
		DefinitionProject p = FileLocator.game;
		assertTrue(p.getLogic() instanceof ROTATO);
		assertTrue(game.skeletonLoaded);
		assertEquals("warm", ((DefinitionColorPalette) p.datafile_serializedObject.get("palette")).name);
		assertEquals("door_prefab", p.prefabs.get("door_prefab").filename);
		DefinitionMaterialTyped rock = DefinitionProject.mMaterialInstances.get(edited.mMaterialsTyped.get(0).getUUID());
		// The rock texture comes from the isolated export, not the atlas, and still has an
		// instance.
		assertFalse(rock.getTexture().inAtlas);
		assertNotNull(rock.getTexture().getTextureInstance());
		assertNotNull(DefinitionProject.mMaterialInstancesSound.get(edited.mMaterialsSfx.get(0).getUUID()).getSoundInst());
		assertNotNull(game.assets.get(dir.child("spine/hero.skel").path(), SkeletonData.class).findAnimation("loop"));
		assertNotNull(axl.particles.ParticleManager.getEffects().get("spark"));
		assertEquals(1, game.assets.pshInfos.size);
		// the scenario loads on the application thread, from a timer task
		for (int i = 0; i < 200 && ScenarioScreenManager.scenarioLoading; i++)
			Thread.sleep(10);
		assertEquals(1, game.scenarioManager.stages.size);
		PhysicsStage stage = (PhysicsStage) game.scenarioManager.stages.get(0);
		assertEquals("level1", stage.getSaveFile().filename);
		// past the splash second, frames draw the scene (the first one sets the culling area)
		ScenarioScreenManager.splashTimer = 0;
		game.render();
		game.render();
		// Exactly one actor is drawn: the hero in level1.
		assertEquals(1, AppState.drawnActors);
	}
}
