package axl.core;

import app.services.core.AdProject;
import app.services.impl.DesktopPlatform;
import app.services.impl.DesktopServices;
import axl.actors.StageBatch;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.SavefileCacheData;
import axl.render.ClippedBatchStatus;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;
import axl.spine.SpineFactory;
import game.stages.DebugStage;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;
import game.stages.StageEditor;
import axl.particles.ParticleManager;
import axl.editor.EditorInputHandler;
import gamelogic.bounce.BOUNCE;
import gamelogic.cowcatch.COWCATCH;
import gamelogic.rondo.RONDO;
import gamelogic.rotato.ROTATO;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.Arrays;

/**
 * The application: the one libGDX listener. In editor mode StageEditor runs over the scene
 * stages on a workspace; in game mode the project in the given folder is loaded and its autostart
 * scenario started. ScenarioScreenManager acts and draws the stages either way.
 */
public class GameCore extends AppState implements ApplicationListener, AdProject {

	public static boolean debug, initialized, fatalErrorShown, unlockAll;
	/** Triangulated vertices from the prefab caches, by the UUID of their component. */
	public static final ObjectMap<String, float[]> cachedVertices = new ObjectMap<String, float[]>();

	/** How SavefileLoader reads a scene: SAVEFILE the binary (Kryo) file, JSON the text file. */
	public enum Mode {
		SAVEFILE, JSON
	}

	/** The project that the editor starts on (getProjectInfo). */
	public static final class ProjectInfo {
		public final FileHandle dir;
		private final int id;

		ProjectInfo(FileHandle dir, int id) {
			this.dir = dir;
			this.id = id;
		}

		/** Its index in the workspace; -1 when the workspace has no project yet (first run). */
		public int getId() {
			return id;
		}
	}

	/** The game logic classes, by DefinitionProject.projectLogicIndex. */
	@SuppressWarnings("unchecked")
	public final Array<Class<? extends ZaltaRo>> logicClasses = Array.with(ROTATO.class, COWCATCH.class, RONDO.class, BOUNCE.class);
	public final KryoSerializer kryo = new KryoSerializer();
	public final JsonSerializer json = new JsonSerializer();
	public final FileLocator fileSystem = new FileLocator();
	public final SpineFactory spineFactory = new SpineFactory();
	public final SkeletonRenderer skeletonRenderer = spineFactory.renderer;
	/** Classes that tweens may target, besides the engine's own. */
	public final Array<Class<?>> tweenableClasses = new Array<Class<?>>();
	/** The input chain (refresh builds it). */
	public final InputConfig multiplexers = new InputConfig();
	/** Game mode on the desktop: Escape is the device's back key, which the desktop never sends. */
	private final InputAdapter escapeAsBack = new InputAdapter() {
		@Override
		public boolean keyDown(int keycode) {
			return keycode == Keys.ESCAPE && multiplexers.keyDown(Keys.BACK);
		}
	};
	public final boolean gameMode;
	public boolean projectLoaded, isPlayMode, editorHidden, recentDisabled, paused;
	/** The kryo flag the game passes when it loads or switches scenes: true reads the binary (Kryo) scenes. */
	public boolean kryoScenes = true;
	/** The loader skeleton (game mode). */
	public SkeletonData skeletonData;
	public boolean skeletonLoaded;
	public ProjectAssetManager assets;
	public StageBatch batch;
	public PolygonSpriteBatch uiBatch;
	public ShapeRenderer shapeRenderer;
	public RenderState renderState;
	public BitmapFont font, titleFont;
	public PhysicsDebugRenderer debugRenderer;
	public TextureRegion whiteRegion;
	public ScenarioScreenManager scenarioManager;
	public StageEditor editor;
	/** The game's debug overlay (-debug): scenario picker, restart and physics on/off over the running stages. */
	public DebugStage debugStage;

	private final DesktopServices serviceHub;
	private final String folder;

	/**
	 * @param folder the workspace (editor; null keeps EditorDefaults') or the project folder (game)
	 */
	public GameCore(DesktopServices services, boolean editor, String folder) {
		instance = this;
		serviceHub = services;
		editorMode = editor;
		gameMode = isPlayMode = !editor;
		this.folder = folder;
	}

	public DesktopServices getServices() {
		return serviceHub;
	}

	public DesktopPlatform getPlatform() {
		return serviceHub.getPlatform();
	}

	public DesktopPlatform getAchievements() {
		return serviceHub.getAchievements();
	}

	/** The configured startup project, else the workspace's first project. */
	public ProjectInfo getProjectInfo() {
		FileHandle[] projects = EditorDefaults.getWorkspaceDir().list();
		int id = projects.length == 0 ? -1 : 0;
		for (int i = 0; i < projects.length; i++)
			if (projects[i].name().equals(EditorDefaults.settings.startupProject)) id = i;
		return new ProjectInfo(id < 0 ? null : projects[id], id);
	}

	public void openStartupProject() {
		ProjectInfo startup = getProjectInfo();
		if (startup.dir != null) fileSystem.load(startup.dir);
	}

	@Override
	public void create() {
		batch = new StageBatch();
		uiBatch = new PolygonSpriteBatch();
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setAutoShapeType(true);
		renderState = new RenderState();
		debugRenderer = new PhysicsDebugRenderer();
		font = new BitmapFont();
		font.getData().markupEnabled = true;
		titleFont = new BitmapFont();
		titleFont.getData().setScale(2);
		assets = new ProjectAssetManager();
		whiteRegion = assets.get(EditorDefaults.DEFAULT_MATERIAL, AtlasRegion.class);
		scenarioManager = new ScenarioScreenManager();
		serviceHub.afterGdxInit(this, this);
		if (editorMode) {
			if (folder != null) EditorDefaults.selectWorkspace(folder);
			editor = new StageEditor(new ScreenViewport());
			editor.inputHandler = new EditorInputHandler();
		} else {
			fileSystem.load(new FileHandle(folder));
		}
		refresh();
		Gdx.input.setInputProcessor(multiplexers);
		initialized = true;
	}

	/** After each project load: the services and the logic's registries; the game starts its autostart scenario. */
	void onProjectLoaded(DefinitionProject project) {
		serviceHub.onProjectLoaded(project);
		GameListener logic = project.getLogic();
		logic.onRegisterUserComponents(ZaltaRo.registeredUserComponents);
		logic.onRegisterUserAdvancedParticles_custom();
		logic.onRegisterClippedActions_custom();
		assets.finishLoading();
		logic.onFinishedLoadingAssets();
		if (gameMode) {
			ParticleManager.load(assets);
			if (project.autostartScenarioIndex < 0) Gdx.app.error("PROJECT", "no autostart scenario in " + project.projectID);
			else {
				// the game begins in the project's first world and its first level
				DefinitionProjectWorldItem world = project.mWorlds.isEmpty() ? null : project.mWorlds.get(0);
				ScenarioScreenManager.startScenarioInWorld(world, world == null || world.levels.isEmpty() ? null : world.levels.get(0),
						project.mScenarios.list.get(project.autostartScenarioIndex), kryoScenes);
			}
			if (debug && debugStage == null) debugStage = new DebugStage(new ScreenViewport());
		}
		refresh();
	}

	/** A stage reloaded its content, and with it maybe its input processors. */
	public void onStageReset(PhysicsStage stage) {
		refresh();
	}

	/** Rebuilds the input chain: Escape as back (game) or the editor first, then the stages from the top one down. */
	public void refresh() {
		multiplexers.clear();
		if (gameMode) multiplexers.addProcessor(escapeAsBack);
		if (editor != null) multiplexers.addProcessor(editor);
		if (debugStage != null) multiplexers.addProcessor(debugStage);
		if (scenarioManager == null) return;
		for (int i = scenarioManager.stages.size - 1; i >= 0; i--) {
			PhysicsStage stage = (PhysicsStage) scenarioManager.stages.get(i);
			stage.onConfigureInputMultiplexer(multiplexers);
			multiplexers.addProcessor(stage);
		}
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		drawnActors = 0;
		inputBlocked = ScenarioScreenManager.scenarioLoading;
		// In the editor, hiding it (F9) is play mode.
		isPlayMode = gameMode || editorHidden;
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (FileLocator.game != null) FileLocator.game.getLogic().act(delta);
		scenarioManager.render(delta);
		ClippedBatchStatus.end();
		spineFactory.render(delta, uiBatch);
		// the editor's Tools > Debug_Window shows or hides the debug stage
		if (editorMode && EditorDefaults.debugWindow != (debugStage != null)) {
			if (debugStage != null) debugStage.dispose();
			debugStage = EditorDefaults.debugWindow ? new DebugStage(new ScreenViewport()) : null;
			if (debugStage != null) debugStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
			refresh();
		}
		if (debugStage != null) {
			debugStage.act(delta);
			debugStage.draw();
		}
		if (editor != null) {
			WatchDog.update(delta);
			editor.act(delta);
			// the scenes may have applied other viewports (Shift+V)
			editor.getViewport().apply();
			editor.draw();
			ClippedBatchStatus.end();
		}
	}

	@Override
	public void resize(int width, int height) {
		scenarioManager.resize(width, height);
		if (editor != null) editor.getViewport().update(width, height, true);
		if (debugStage != null) debugStage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
		paused = true;
		scenarioManager.pause();
	}

	@Override
	public void resume() {
		paused = false;
		scenarioManager.resume();
	}

	@Override
	public void dispose() {
		exiting = true;
		FileLocator.unloadProject();
		scenarioManager.dispose();
		if (editor != null) editor.dispose();
		serviceHub.dispose();
		assets.dispose();
		batch.dispose();
		uiBatch.dispose();
		shapeRenderer.dispose();
		debugRenderer.dispose();
		font.dispose();
		titleFont.dispose();
	}

	public static void log(String message) {
		Gdx.app.log("CORE", message);
	}

	/** Makes a prefab cache's vertices available to the components they belong to. */
	public static void applyCache(SavefileCacheData cache) {
		for (java.util.Map.Entry<String, float[]> e : cache.vertices.entrySet())
			cachedVertices.put(e.getKey(), e.getValue());
	}

	/** Starts a Windows batch file (an external tool) on the project folder, without waiting. */
	public static void runBatch(final String batch, final FileHandle dir) {
		new Thread(() -> {
			try {
				ProcessRunner runner = new ProcessRunner(Arrays.asList("cmd", "/c", batch, dir.file().getAbsolutePath()));
				log(batch + " ended with " + runner.run() + "\n" + runner.stdout() + runner.stderr());
			} catch (Exception e) {
				Gdx.app.error("CORE", "cannot run " + batch, e);
			}
		}).start();
	}
}
