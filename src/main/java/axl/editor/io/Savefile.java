package axl.editor.io;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.ClippedFileType;
import game.stages.ActorContainer;
import game.stages.PhysicsStage;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene (stage save file): its settings, the definitions of its actors in load order, its joints
 * and paths. Kept as scenes/&lt;filename&gt;.json (libGDX Json) and scenes/&lt;filename&gt;.kryo (Kryo).
 */
public class Savefile extends _SharedDefinition {

	/** Stage-wide switches. */
	public static class StageGroupSettings {
		/** Draw only the actors inside the visible area. */
		public boolean is_culling;
	}

	public static class Settings {
		public StageGroupSettings stageGroupSettings = new StageGroupSettings();
		/** Camera position and zoom the stage starts with in play mode. */
		public float cameraX, cameraY, zoomDefault = 1f;
		/** Destructible layer that player strokes cut in, and the width of a stroke. */
		public int mBrushPlayerCutLayerID;
		public float brushSize = 32f;
		/** Which stage class the game logic builds for this scene (0 = PhysicsStage). */
		public int stageClassID;
	}

	/** Name without extension. */
	public String filename;
	public Settings mSettings = new Settings();
	public ArrayList<ExplosionSaveable> mExplosions = new ArrayList<ExplosionSaveable>();
	public ArrayList<DefinitionJoint> mDefinedJoints = new ArrayList<DefinitionJoint>();
	public ArrayList<DefinitionPath> mDefinedPaths = new ArrayList<DefinitionPath>();
	/** Last number used in an actor UUID of this scene. */
	public int actorCounter;

	public List<ExplosionSaveable> getExplosions() {
		return mExplosions;
	}

	public void addBrushDef(ExplosionSaveable def) {
		mExplosions.add(def);
	}

	/** A new actor UUID: this scene's UUID and a running number, e.g. "c277…302b.4". */
	public String nextActorUUID() {
		return getUUID() + "." + (++actorCounter);
	}

	/** The definition whose actor UUID is uuid, or null. */
	public ExplosionSaveable findExplosion(String uuid) {
		for (ExplosionSaveable e : mExplosions)
			if (uuid.equals(e.actorUUID)) return e;
		return null;
	}

	/**
	 * Writes the scene as JSON to dest (null: its own scenes/&lt;filename&gt;.json) and as Kryo beside it.
	 * The stage showing this scene gets its before/after save hooks.
	 */
	public void saveToFile(FileHandle dest) {
		if (dest == null) dest = FileLocator.locate(ClippedFileType.scenes).child(filename + ".json");
		PhysicsStage stage = null;
		for (ActorContainer c : AppState.instance.scenarioManager.stages)
			if (c.getSaveFile() == this && c instanceof PhysicsStage) stage = (PhysicsStage) c;
		if (stage != null) stage.onBeforeSaveEditor(this);
		dest.writeString(AppState.instance.json.prettyPrint(this), false, "UTF-8");
		toFileKryo(this, dest.sibling(dest.nameWithoutExtension() + ".kryo"));
		if (stage != null) stage.onAfterSaveEditor(this);
	}

	public void toFileKryo(Savefile savefile, FileHandle file) {
		Output output = new Output(file.write(false));
		AppState.instance.kryo.writeObject(output, savefile);
		output.close();
	}

	public static Savefile fromKryo(FileHandle file) {
		Input input = new Input(file.read());
		try {
			return AppState.instance.kryo.readObject(input, Savefile.class);
		} finally {
			input.close();
		}
	}

	/** Reads scenes/&lt;name&gt; (a Kryo file name with extension). */
	public static Savefile decodeFromFileKryo(String name) {
		return fromKryo(FileLocator.locate(ClippedFileType.scenes).child(name));
	}

	@Override
	public String toString() {
		return filename + " (" + mExplosions.size() + " actors, " + mDefinedJoints.size() + " joints, " + mDefinedPaths.size() + " paths)";
	}
}
