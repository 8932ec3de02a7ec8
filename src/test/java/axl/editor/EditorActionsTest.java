package axl.editor;

import static axl.editor.EditorTest.click;
import static axl.editor.EditorTest.editor;
import static axl.editor.EditorTest.fileMenu;
import static axl.editor.EditorTest.find;
import static axl.editor.EditorTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import axl.Scenes;
import axl.actors.ActionLauncherInputListener;
import axl.actors.actions.ActionScenarioSwitch;
import axl.actors.actions.ClippedMoveByAction;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.StageEditor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/** The object panel's actions (a touch's, the registered ones, a list inside an action) and component fields, on a COWCATCH project. */
public class EditorActionsTest {

	static DefinitionScenario play;

	/** The editor on a new project, made a COWCATCH project with two scenarios and a skeleton, and loaded again. */
	@BeforeClass
	public static void boot() throws Exception {
		EditorTest.boot();
		DefinitionProject p = FileLocator.game;
		p.projectLogicIndex = 1;
		Scenes.scenario(p, ScenarioType.MAINMENU, "menu");
		Scenes.scenario(p, ScenarioType.GAMEPLAY0, "RONDO_GAMEPLAY");
		FileHandle dir = FileLocator.projectDir;
		Gdx.files.classpath("loaders/loader0.skel").copyTo(dir.child("spine/hero.skel"));
		GameCore.instance.fileSystem.save();
		FileLocator.unloadProject();
		GameCore.instance.fileSystem.load(dir);
		play = FileLocator.game.mScenarios.list.get(1);
	}

	/** picks the item in the panel's first drop-down that holds the box item */
	@SuppressWarnings("unchecked")
	static void choose(String box, Object item) {
		find(editor.objectPanel, SelectBox.class, box).setSelected(item);
	}

	/** types the text into the panel's field of that label */
	static void type(Group root, String label, String text) {
		for (Actor a : root.getChildren()) {
			if (a instanceof Group) type((Group) a, label, text);
			if (a instanceof Label && ((Label) a).textEquals(label)) {
				TextField field = (TextField) a.getParent().getChildren().get(a.getZIndex() + 1);
				field.setText(text);
				field.fire(new ChangeEvent());
			}
		}
	}

	static boolean shows(Group root, String text) {
		for (Actor a : root.getChildren())
			if (a instanceof Label && ((Label) a).textEquals(text) || a instanceof Group && shows((Group) a, text)) return true;
		return false;
	}

	@Test
	public void actionsAndComponentFieldsSetInTheObjectPanelAreSavedAndLoaded() {
		EditorTest scene = new EditorTest();
		scene.newScene();
		Savefile save = scene.save;
		// a button that switches to the second scenario, and a registered action
		click(400, 400);
		choose("+ onTouchDown", "ActionScenarioSwitch");
		choose("(none)", play);
		choose("+ registered", "ClippedMoveByAction");
		type(editor.objectPanel, "amountX", "10");
		// a shop button that runs an action when the upgrade is bought, with a caption and a skeleton
		click(500, 300);
		choose("+ onTouchDown", "COWCATCHActionUpgradePlayer");
		choose("+ onYouBuy", "ClippedDelayAction");
		choose("Component_Text", "Component_Text");
		type(editor.objectPanel, "Text", "BUY");
		choose("ComponentSpine", "ComponentSpine");
		choose("hero", "hero");
		choose("loop", "loop");

		pick(fileMenu(), "Save");
		pick(fileMenu(), "LoadFrom");
		find(editor.mainMenu.fileChooser, TextButton.class, save.filename + ".kryo").toggle();
		Savefile read = editor.getScene().mInstanceLocalSaveFile;
		ExplosionSaveable button = read.getExplosions().get(0), shop = read.getExplosions().get(1);
		ActionScenarioSwitch toPlay = (ActionScenarioSwitch) ((ActionLauncherInputListener) button.set.mListeners.get(0)).mTouchDownActionsGroup.actions.first();
		assertEquals(play.getUUID(), toPlay.scenarioUUID);
		assertEquals(10, ((ClippedMoveByAction) button.set.mRegisteredActions.actions.first()).amountX, 0);
		assertEquals("BUY", ((Component_Text) shop.findComponent(Component_Text.class)).text);
		ComponentSpine spine = (ComponentSpine) shop.findComponent(ComponentSpine.class);
		assertEquals("hero loop", spine.skeletonName + " " + spine.animationName);
		assertNotNull(spine.anim);
		// the loaded shop button (selected, not clicked: a click runs its touch actions) shows its action and the one in its onYouBuy list
		editor.selectActor(editor.getScene().getRoot().getChildActors().get(1));
		assertEquals(shop, StageEditor.getSelectedActor().mExplosionSaveable);
		assertTrue(shows(editor.objectPanel, "COWCATCHActionUpgradePlayer") && shows(editor.objectPanel, "ClippedDelayAction"));
	}
}
