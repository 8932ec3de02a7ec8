package axl.core;

import axl.editor.ClippedFileType;
import axl.editor.io.Savefile;
import game.stages.ScenarioScreenManager;
import game.stages.StageEditor;

/** Makes new scenes from the editor. */
public final class SceneCreator {

	/** Writes an empty scene scenes/&lt;name&gt;.kryo and opens it; an existing scene is kept. */
	public static void create(String name) {
		if (FileLocator.locate(ClippedFileType.scenes).child(name + ".kryo").exists()) {
			StageEditor.instance.showMessage("Scene " + name + " exists");
			return;
		}
		Savefile scene = new Savefile();
		scene.filename = name;
		scene.saveToFile(null);
		ScenarioScreenManager.loadStageFromFile(name, true, null, -1);
	}
}
