/*
 * Drives the real GameCore and StageEditor headlessly, with Gdx.graphics and Gdx.input replaced so
 * that screen size, frame time, held keys and mouse buttons come from this class. boot runs once
 * per class and creates a project. newScene runs before each test and leaves a fresh numbered
 * scene with two painted actors. Tests feed input through core.multiplexers or editor.keyDown and
 * advance time with frame, which calls core.render once. core, editor, keys and the scene counter
 * are static and shared by every test, so each test relies on newScene to clear held keys and open
 * a new scene.
 */
package axl.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.services.impl.DesktopServices;
import axl.HeadlessGL;
import axl.Scenes;
import axl.actors.EventTarget;
import axl.components.ComponentGeneratorPhysicsAction;
import axl.components.ComponentGeometry;
import axl.components.ComponentSpawn;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionTween;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.DefinitionMaterialTyped;
import game.stages.StageEditor;
import zaltaro.CutTerrainRadialAction;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntSet;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The editor as GameCore runs it headless on a 1280x800 screen: a project made in a temp workspace,
 * scenes made through the File menu, actors painted with the gameobject brush, and the scene edited
 * through the editor's input chain (screen (x, y) is stage (x - 640, 400 - y) at zoom 1).
 */
public class EditorTest {

	/**
	 * Shared by all tests; frame renders it.
	 */
	static GameCore core;
	/**
	 * The StageEditor singleton, read after the splash frames.
	 */
	static StageEditor editor;
	/** keys held, and mouse buttons held as -1 - button */
	static final IntSet keys = new IntSet();
	/**
	 * Counts scenes made by newScene, so each scene file gets a new name: scene1, scene2, and so
	 * on.
	 */
	static int scenes;
	/**
	 * The scene newScene opened for the current test, and its save file below.
	 */
	DefinitionMaterialTyped scene;
	Savefile save;

	@BeforeClass
	public static void boot() throws Exception {
		// user.home points at a fresh temp directory, and the workspace is created under it as tmp
		// + "/ws".
		String tmp = Files.createTempDirectory("editor").toString();
		System.setProperty("user.home", tmp);
		new HeadlessApplication(new ApplicationAdapter() {
		}) {
			// the editor reads Shift through the application's input too
			public Input getInput() { return Gdx.input; }
		};
		HeadlessGL.install();
		// Fixed size and delta: every frame advances 1/60 s on a 1280x800 screen, and the nudge
		// and zoom numbers below depend on this.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 1280; }
			public int getHeight() { return 800; }
			public int getBackBufferWidth() { return 1280; }
			public int getBackBufferHeight() { return 800; }
			public float getDeltaTime() { return 1 / 60f; }
		};
		// Key state comes only from keys; mouse button b is held as -1 - b, so the left button 0
		// is -1, which drag adds.
		Gdx.input = new MockInput() {
			public boolean isKeyPressed(int key) { return keys.contains(key); }
			public boolean isButtonPressed(int button) { return keys.contains(-1 - button); }
		};
		// Loads the Box2D natives before GameCore builds any world.
		Box2D.init();
		core = new GameCore(new DesktopServices(), true, tmp + "/ws");
		core.create();
		// The same 1280x800 as the mock graphics, so screen (640, 400) is the stage origin at zoom
		// 1.
		core.resize(1280, 800);
		// the splash second, in which stages do not act
		frames(61);
		editor = StageEditor.instance;
		FileLocator.createProject("demo");
		// the project load opens the scene chooser
		assertNotNull(editor.mainMenu.fileChooser.getStage());
	}

	/** A new scene made through File ▸ New, with two game objects painted at stage (-240,0) and (-140,100). */
	@Before
	public void newScene() {
		// Clears keys a previous test may have left held, which frames would otherwise act on.
		keys.clear();
		// Starts each test in OBJECT mode, whatever mode the last test left.
		EditorDefaults.setMode(EDIT_MODE.OBJECT);
		pick(fileMenu(), "New");
		InputDialog dialog = find(editor.getRoot(), InputDialog.class, null);
		// The pre-increment makes the first scene "scene1", matching the assertion below.
		dialog.input.setText("scene" + ++scenes);
		dialog.onConfirm();
		// The confirmed dialog is modal until it fades, so the clicks below would not reach the
		// scene without waiting.
		settle();
		scene = editor.getScene();
		save = scene.mInstanceLocalSaveFile;
		assertEquals("scene" + scenes, save.filename);
		// F2 is expected to switch to BRUSH mode, in which clicks paint.
		assertTrue(editor.keyDown(Keys.F2));
		assertSame(EDIT_MODE.BRUSH, EditorDefaults.getMode());
		scene.setCurrentBrush(scene.getBrushes().get("gameobject"));
		// Screen (400, 400) is stage (-240, 0), and (500, 300) is stage (-140, 100).
		click(400, 400);
		click(500, 300);
		// Once F1 is handled, clicks select rather than paint, as pickDragAndSave's first
		// assertion shows.
		assertTrue(editor.keyDown(Keys.F1));
		assertEquals(2, save.getExplosions().size());
		assertEquals(-140, actor(1).getX(), 0.01f);
	}

	@SuppressWarnings("unchecked")
	static SelectBox<String> fileMenu() {
		for (Actor a : editor.mainMenu.getChildren())
			if (a instanceof SelectBox && ((SelectBox<Object>) a).getItems().contains("New", false)) return (SelectBox<String>) a;
		throw new AssertionError("no File menu");
	}

	static void pick(SelectBox<String> box, String item) {
		box.setSelected(item);
		// One frame runs so that whatever the selection schedules happens before the caller
		// checks.
		frame();
	}

	static void frame() {
		core.render();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** frames until the closed dialogs (modal, they hold the input) have faded out; ESC hides them through a runnable on the application thread */
	static void settle() {
		// At most 400 frames, each followed by a 5 ms sleep. The loop stops as soon as no Dialog
		// remains under the editor's root.
		for (int i = 0; i < 400 && find(editor.getRoot(), Dialog.class, null) != null; i++) {
			frame();
			try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	static void click(int x, int y) {
		// Two frames first let earlier work settle; then a press and a release with pointer 0 and
		// button 0 at one point.
		frames(2);
		core.multiplexers.touchDown(x, y, 0, 0);
		core.multiplexers.touchUp(x, y, 0, 0);
		frame();
	}

	static void drag(int x0, int y0, int x1, int y1) {
		core.multiplexers.touchDown(x0, y0, 0, 0);
		// The left button is reported as held while the drag events arrive.
		keys.add(-1);
		for (int i = 1; i <= 4; i++)
			core.multiplexers.touchDragged(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0);
		keys.remove(-1);
		core.multiplexers.touchUp(x1, y1, 0, 0);
		frame();
	}

	/** the first actor of that type under root (whose text, or one of whose items, is text, when given) */
	@SuppressWarnings("unchecked")
	static <T extends Actor> T find(Group root, Class<T> type, String text) {
		// Depth first: a matching child is returned before its descendants are searched, and null
		// comes back when nothing matches. CheckBox extends TextButton, so a search for a CheckBox
		// by its text works.
		for (Actor a : root.getChildren()) {
			if (type.isInstance(a) && (text == null || a instanceof TextButton && text.equals(((TextButton) a).getText().toString())
					|| a instanceof SelectBox && ((SelectBox<Object>) a).getItems().contains(text, false))) return type.cast(a);
			T found = a instanceof Group ? find((Group) a, type, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	EventTarget actor(int i) {
		// Indexed by child order, which z-order changes alter.
		return scene.getRoot().getChildActors().get(i);
	}

	@Test
	public void pickDragAndSave() {
		click(400, 400);
		assertSame(actor(0), StageEditor.getSelectedActor());
		// +50 and -20 on screen is +50 and +20 on the stage: x goes from -240 to -190 and y from 0
		// to 20.
		drag(400, 400, 450, 380);
		assertEquals(-190, actor(0).getX(), 0.01f);
		assertEquals(20, actor(0).getY(), 0.01f);
		pick(fileMenu(), "Save");
		Savefile read = core.json.fromJson(Savefile.class, FileLocator.locate(ClippedFileType.scenes).child(save.filename + ".json"));
		assertEquals(-190, read.getExplosions().get(0).mComponentMain.transform.x, 0.01f);
	}

	@Test
	public void boxSelectAndDeleteUpdateTheSaveFile() {
		// Screen (300, 200) to (600, 500) spans stage x -340 to -40 and y 200 to -100, which holds
		// both actors.
		drag(300, 200, 600, 500);
		assertEquals(2, editor.selectedActors.size);
		editor.keyDown(Keys.FORWARD_DEL);
		assertEquals(0, save.getExplosions().size());
		assertEquals(0, scene.getRoot().getChildActors().size);
		assertEquals(0, editor.selectedActors.size);
		// DEL with nothing selected does nothing
		editor.keyDown(Keys.FORWARD_DEL);
	}

	@Test
	public void zOrderAndZIndexDialog() {
		// Captured before reordering, since actor(0) changes once the z-order changes.
		EventTarget first = actor(0);
		click(400, 400);
		// With two actors, [ moves the selected one from index 0 to 1, and ] moves it back.
		editor.keyDown(Keys.LEFT_BRACKET);
		assertEquals(1, first.getZIndex());
		editor.keyDown(Keys.RIGHT_BRACKET);
		assertEquals(0, first.getZIndex());
		// Shift is read through Gdx.input, so holding it in keys makes [ open the z-index dialog
		// instead.
		keys.add(Keys.SHIFT_LEFT);
		editor.keyDown(Keys.LEFT_BRACKET);
		InputDialog dialog = find(editor.getRoot(), InputDialog.class, null);
		dialog.input.setText("1");
		dialog.onConfirm();
		assertEquals(1, first.getZIndex());
	}

	@Test
	public void nudgeMovesTheSelectionAndItsSave() {
		drag(300, 200, 600, 500);
		keys.add(Keys.L);
		keys.add(Keys.I);
		frame();
		// Released so that no later frame in this test keeps nudging.
		keys.clear();
		// 30 units a second for 1/60 s, both ways (a diagonal nudge is not cancelled)
		for (int i = 0; i < 2; i++) {
			assertEquals(i == 0 ? -239.5f : -139.5f, actor(i).getX(), 0.01f);
			assertEquals(i == 0 ? 0.5f : 100.5f, save.getExplosions().get(i).mComponentMain.transform.y, 0.01f);
		}
	}

	@Test
	public void wheelZoomGoesPastTheSliderTo40AndResetViewResetsBoth() {
		OrthographicCamera cam = (OrthographicCamera) scene.getCamera();
		// The mouse rests at the screen centre, the stage origin.
		editor.mouseMoved(640, 400);
		// One step up from zoom 1 gives 1.01.
		editor.scrolled(0, 1);
		assertEquals(1.01f, cam.zoom, 1e-4f);
		// 39.8 times 1.01 would pass 40, and the assertion expects the zoom to stop at 40.
		cam.zoom = 39.8f;
		editor.scrolled(0, 1);
		frame();
		assertEquals(40, cam.zoom, 1e-4f);
		// A step down from just above 0.05 is expected to stop at 0.05.
		cam.zoom = 0.0501f;
		editor.scrolled(0, -1);
		assertEquals(0.05f, cam.zoom, 1e-4f);
		// Reset view brings the zoom and its slider back to 1
		find(editor.toolbar, TextButton.class, "Reset view").toggle();
		assertEquals(1, cam.zoom, 0);
		for (Actor a : editor.getActors())
			if (a instanceof Slider) assertEquals(1, ((Slider) a).getValue(), 0);
	}

	@Test
	public void scissorsMinClipsTheSceneToTheMinWorldSize() {
		GL20 gl = Gdx.gl;
		IntArray widths = new IntArray();
		// The proxy records the third argument, the width, of each glScissor call and forwards
		// every call to the real GL.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (p, m, a) -> {
			if (m.getName().equals("glScissor")) widths.add((Integer) a[2]);
			return m.invoke(gl, a);
		});
		frame();
		find(editor.mainMenu, CheckBox.class, "Scissors Min").toggle();
		frame();
		find(editor.mainMenu, CheckBox.class, "Scissors Min").toggle();
		// The real GL is restored, so later frames are not recorded.
		Gdx.gl = Gdx.gl20 = gl;
		// Both widths are expected: 1280 and 1400.
		assertTrue(widths.contains(1400) && widths.contains(1280));
	}

	@Test
	public void reloadFromDiskDropsUnsavedEditsAndKeepsTheSelection() {
		// Saved first, so the file on disk holds x = -140.
		pick(fileMenu(), "Save");
		click(500, 300);
		// +100 on screen moves actor 1 from -140 to -40.
		drag(500, 300, 600, 300);
		assertEquals(-40, actor(1).getX(), 0.01f);
		// Reload reads the saved file, so x returns to -140 while the selection stays on actor 1.
		pick(fileMenu(), "Reload");
		assertEquals(-140, actor(1).getX(), 0.01f);
		assertSame(actor(1), StageEditor.getSelectedActor());
	}

	@Test
	public void spaceRunsPhysicsAndF9IsPlayMode() {
		boolean running = scene.box2dworld.running;
		// SPACE flips the running flag; the second press flips it back.
		editor.keyDown(Keys.SPACE);
		assertFalse(running == scene.box2dworld.running);
		editor.keyDown(Keys.SPACE);
		// The mode change takes effect on the next frame, hence the frame before each check.
		editor.keyDown(Keys.F9);
		frame();
		assertFalse(AppState.isEditing());
		assertTrue(core.isPlayMode);
		editor.keyDown(Keys.F9);
		frame();
		assertTrue(AppState.isEditing());
		// Shift+V is expected to replace the ScreenViewport.
		keys.add(Keys.SHIFT_LEFT);
		editor.keyDown(Keys.V);
		assertFalse(scene.getViewport() instanceof ScreenViewport);
	}

	/** the project unloaded and loaded again; the load opens its scene chooser */
	static void reload() {
		// The directory is read before unloadProject, then the project is loaded again from it.
		FileHandle dir = FileLocator.projectDir;
		FileLocator.unloadProject();
		core.fileSystem.load(dir);
	}

	/** the project on that logic (an index in GameCore.logicClasses), saved and loaded again */
	static void logic(int index) {
		// The index is saved with the project, so the reload below builds on that logic.
		FileLocator.game.projectLogicIndex = index;
		core.fileSystem.save();
		reload();
		// the load's scene chooser closes on ESC
		editor.keyDown(Keys.ESCAPE);
		settle();
	}

	@Test
	public void aRondoLevelPlayedWithoutAScenarioTakesTheTouchAsAStroke() {
		// Logic 2 is set here, and finally restores logic 0 even if an assertion fails.
		logic(2);
		try {
			// A scene of stage class 2 is written so that the file chooser lists rondo-level.kryo.
			Scenes.scene("rondo-level", 2).saveToFile(null);
			pick(fileMenu(), "LoadFrom");
			find(editor.mainMenu.fileChooser, TextButton.class, "rondo-level.kryo").toggle();
			editor.keyDown(Keys.F9);
			// Screen (640, 300) is stage (0, 100). The test expects this play-mode touch to leave
			// exactly one object in the scene's save file.
			click(640, 300);
			editor.keyDown(Keys.F9);
			assertEquals(1, editor.getScene().mInstanceLocalSaveFile.getExplosions().size());
		} finally {
			logic(0);
		}
	}

	@Test
	public void bracketAndShiftVWithNoSceneDoNothing() {
		// the project loaded again, its scene chooser cancelled: no scene is set
		reload();
		find(editor.mainMenu.fileChooser, TextButton.class, "Cancel").toggle();
		settle();
		assertNull(editor.getScene());
		// Neither key may fail or create a scene when no scene is set.
		editor.keyDown(Keys.RIGHT_BRACKET);
		keys.add(Keys.SHIFT_LEFT);
		editor.keyDown(Keys.V);
		assertNull(editor.getScene());
	}

	@Test
	public void aFrameDrawsActorsWhoseDistancesFromTheMouseDifferByFractions() {
		// 30 game objects painted at whole points within 3 units of (800,300), where the mouse then rests
		String at = "564501503015665611515124240312526651361460523520046020664122";
		// F2 switches to BRUSH mode, so each click below paints a game object.
		editor.keyDown(Keys.F2);
		for (int i = 0; i < at.length(); i += 2)
			click(797 + at.charAt(i) - '0', 303 - at.charAt(i + 1) + '0');
		core.multiplexers.mouseMoved(800, 300);
		frame();
		assertEquals(32, scene.getActors().size);
	}

	@Test
	public void objectPanelAddsAGeometryWhoseAnchorVerticesModeNudgesAndDrags() {
		click(400, 400);
		@SuppressWarnings("unchecked")
		SelectBox<String> add = find(editor.objectPanel, SelectBox.class, null);
		add.setSelected("ComponentGeometry");
		ComponentGeometry g = (ComponentGeometry) save.getExplosions().get(0).findComponent(ComponentGeometry.class);
		find(editor.objectPanel, TextButton.class, "edit vertices").toggle();
		assertSame(EDIT_MODE.VERTICES, EditorDefaults.getMode());
		// the anchor at local (-50,-50)
		click(350, 450);
		keys.add(Keys.L);
		frame();
		// One frame with L held moves the selected vertex 0.5, while the actor stays at -240.
		assertEquals(-49.5f, g.vertices[0], 0.01f);
		assertEquals(-240, actor(0).getX(), 0.01f);
		keys.clear();
		// and follows the mouse
		drag(350, 450, 370, 430);
		assertEquals(-29.5f, g.vertices[0], 0.01f);
		assertEquals(-30, g.vertices[1], 0.01f);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void objectPanelAddsASpawnAndARadialCutGeneratorThatSaveAndLoad() {
		click(400, 400);
		find(editor.objectPanel, SelectBox.class, "ComponentSpawn").setSelected("ComponentSpawn");
		find(editor.objectPanel, SelectBox.class, "ComponentGeneratorPhysicsAction").setSelected("ComponentGeneratorPhysicsAction");
		SelectBox<Object> actions = find(editor.objectPanel, SelectBox.class, "+ action");
		// Index 1 is expected to add a CutTerrainRadialAction, as the assertion after the reload
		// checks.
		actions.setSelectedIndex(1);
		// LEFT moves the generator's point, which is its actor; the overlay draws the cut around it
		editor.keyDown(Keys.LEFT);
		frame();
		pick(fileMenu(), "Save");
		pick(fileMenu(), "LoadFrom");
		find(editor.mainMenu.fileChooser, TextButton.class, save.filename + ".kryo").toggle();
		ExplosionSaveable e = editor.getScene().mInstanceLocalSaveFile.getExplosions().get(0);
		// A different Savefile instance shows that the values below come from the file, not from
		// memory.
		assertNotSame(save, editor.getScene().mInstanceLocalSaveFile);
		assertNotNull(e.findComponent(ComponentSpawn.class));
		ComponentGeneratorPhysicsAction g = (ComponentGeneratorPhysicsAction) e.findComponent(ComponentGeneratorPhysicsAction.class);
		assertTrue(g.actions.first() instanceof CutTerrainRadialAction);
		// The destination point is tied to the actor's UUID, and LEFT moved it from 0 to -1.
		assertEquals(e.actorUUID, g.mDestinationPoint.markerUUID);
		assertEquals(-1, g.mDestinationPoint.x, 0);
	}

	@Test
	public void loadFromAddsARecentFileAndTheProjectBoxShowsTheProject() {
		pick(fileMenu(), "LoadFrom");
		find(editor.mainMenu.fileChooser, TextButton.class, "scene1.kryo").toggle();
		assertEquals("scene1", editor.getScene().mInstanceLocalSaveFile.filename);
		// The recent entry is listed in the File menu with the [ORANGE] colour markup and a "..."
		// prefix.
		assertTrue(fileMenu().getItems().contains("[ORANGE]...scene1.kryo", false));
		// The recent list of project "demo" is emptied after the check.
		EditorDefaults.recentFiles.get("demo").clear();
		SelectBox<?> projects = (SelectBox<?>) editor.mainMenu.getChildren().first();
		assertEquals("demo", projects.getSelected());
	}

	@Test
	public void anErrorWithTheSameTextShowsOnce() {
		int before = editor.getActors().size;
		// The two texts differ only in case, and the test expects a single dialog for both. The
		// scene number makes the text differ from one test run to the next.
		editor.showError("disk full " + scenes);
		editor.showError("DISK FULL " + scenes);
		assertEquals(before + 1, editor.getActors().size);
		// ESC closes it (and its modal hold on the keys)
		editor.keyDown(Keys.ESCAPE);
		settle();
		assertEquals(before, editor.getActors().size);
		// a fatal error shows one dialog per run
		GameCore.fatalErrorShown = false;
		assertFalse(editor.fatalError("out of memory"));
		// A second fatal error adds no dialog.
		editor.fatalError("out of memory again");
		assertEquals(before + 1, editor.getActors().size);
		// The fatal dialog is removed directly, since it is the last actor added.
		editor.getActors().peek().remove();
		// a new tween window replaces the open one where it was
		editor.showTweenOptions(new DefinitionTween(), actor(0));
		TweenOptionsWindow first = editor.tweenOptions;
		first.setX(33);
		// The first window leaves the stage, and the new one takes its x of 33.
		editor.showTweenOptions(new DefinitionTween(), actor(1));
		assertNull(first.getStage());
		assertEquals(33, editor.tweenOptions.getX(), 0);
	}
}
