package axl;

import app.services.impl.DesktopServices;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.ClippedFileType;
import axl.editor.io.DefinitionProject;
import game.stages.ActorContainer;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * A game as the README's game start runs it, headless: GameCore in game mode on a project folder
 * that the test writes first, rendered frame after frame; tests work on the application's thread.
 */
public final class GameRun {

	public static GameCore core;
	static HeadlessApplication app;
	static final CountDownLatch disposed = new CountDownLatch(1);

	/**
	 * Writes a project of that logic (its scenarios, worlds and scenes added by project, autostart
	 * scenario 0), starts the game on its folder and waits for the autostart scenario.
	 */
	public static DefinitionProject start(final Class<? extends ZaltaRo> logic, final Consumer<DefinitionProject> project) throws Exception {
		final FileHandle dir = new FileHandle(Files.createTempDirectory("game").toFile());
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = dir.child("prefs").path() + "/";
		// an earlier game in this process may have ended
		AppState.exiting = false;
		app = new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void create() {
				HeadlessGL.install();
				core = new GameCore(new DesktopServices(), false, dir.path());
				core.scenarioManager = new ScenarioScreenManager();
				DefinitionProject p = new DefinitionProject(dir.path(), dir.name());
				FileLocator.game = p;
				FileLocator.projectDir = dir;
				p.projectLogicIndex = core.logicClasses.indexOf(logic, true);
				p.export_prefabScenes = new ArrayList<String>();
				// the text bundle and the placeholder loader skeleton that a new project gets
				for (String file : new String[] { "i18n/bundle.commons.properties", "loaders/loader0.skel", "loaders/loader0.atlas", "loaders/loader0.png" })
					Gdx.files.classpath(file).copyTo(dir.child(file));
				FileLocator.locate(ClippedFileType.scenes).mkdirs();
				project.accept(p);
				p.autostartScenarioIndex = 0;
				core.fileSystem.save();
				core.create();
			}

			@Override
			public void render() {
				core.render();
			}

			@Override
			public void dispose() {
				core.dispose();
				disposed.countDown();
			}
		}, config);
		await(() -> ScenarioScreenManager.getScenario() != null && !ScenarioScreenManager.scenarioLoading);
		return FileLocator.game;
	}

	/** Ends the game. */
	public static void quit() throws InterruptedException {
		app.exit();
		disposed.await(20, TimeUnit.SECONDS);
		AppState.exiting = false;
	}

	public static <T> T onApp(Callable<T> job) throws Exception {
		FutureTask<T> task = new FutureTask<T>(job);
		Gdx.app.postRunnable(task);
		return task.get(20, TimeUnit.SECONDS);
	}

	public static void run(Runnable job) throws Exception {
		onApp(() -> {
			job.run();
			return null;
		});
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void await(Condition c) throws Exception {
		for (int i = 0; i < 1000; i++) {
			if (core != null && core.scenarioManager != null && Boolean.TRUE.equals(onApp(c::holds))) return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Waits until that scenario of the project (by its name) is loaded and returns its stages' files. */
	public static String awaitScenario(String name) throws Exception {
		await(() -> ScenarioScreenManager.getScenario() != null && ScenarioScreenManager.getScenario().name.equals(name) && !ScenarioScreenManager.scenarioLoading);
		return onApp(() -> {
			StringBuilder b = new StringBuilder();
			for (ActorContainer s : core.scenarioManager.stages)
				b.append(s.getSaveFile().filename).append(' ');
			return b.toString().trim();
		});
	}

	/** The actor of that name or tag on the running stages, topmost stage first. */
	public static EventTarget actor(String nameOrTag) {
		for (int i = core.scenarioManager.stages.size - 1; i >= 0; i--) {
			EventTarget a = ((PhysicsStage) core.scenarioManager.stages.get(i)).getRoot().findActor(nameOrTag);
			if (a != null) return a;
		}
		return null;
	}

	/** Touches the actor of that name or tag, on the application's thread. */
	public static void tap(String nameOrTag) throws Exception {
		run(() -> actor(nameOrTag).fire(new InputEvent(InputEvent.Type.touchDown)));
	}
}
