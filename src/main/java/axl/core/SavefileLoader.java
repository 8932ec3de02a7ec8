package axl.core;

import axl.actors.EventTarget;
import axl.actors.GroupActor;
import axl.editor.ClippedFileType;
import axl.editor.io.DefinitionJoint;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.PhysicsStage;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/** Reads scene save files, and builds a stage's content from one. */
public final class SavefileLoader {

	/**
	 * The scene scenes/&lt;name&gt;.kryo (kryo) or scenes/&lt;name&gt;.json; a .kryo or .json extension on
	 * the name is dropped. Null when the file does not exist.
	 */
	public static Savefile load(String name, boolean kryo) {
		String base = name.replaceFirst("\\.(kryo|json)$", "");
		FileHandle file = FileLocator.locate(ClippedFileType.scenes).child(base + (kryo ? ".kryo" : ".json"));
		if (!file.exists()) return null;
		return kryo ? Savefile.fromKryo(file) : GameCore.instance.json.fromJson(Savefile.class, file);
	}

	public static Savefile load(String name, GameCore.Mode mode) {
		return load(name, mode == GameCore.Mode.SAVEFILE);
	}

	/**
	 * Fills the emptied stage from the save file: runs every saved brush definition, attaches each
	 * actor to its saved parent group (else the root), then loads the actors' components, creates
	 * the joints and runs the stage's on-load runnables.
	 */
	public static void load(Savefile savefile, PhysicsStage stage) {
		stage.mInstanceLocalSaveFile = savefile;
		Array<EventTarget> created = new Array<EventTarget>();
		ObjectMap<String, EventTarget> byUUID = new ObjectMap<String, EventTarget>();
		for (ExplosionSaveable def : savefile.mExplosions) {
			EventTarget actor = stage.LoadAndExecuteDefinition(def, true, savefile);
			created.add(actor);
			if (actor != null) byUUID.put(def.actorUUID, actor);
		}
		// Attached only once all exist, so a parent saved after its child is found too.
		for (int i = 0; i < created.size; i++) {
			EventTarget actor = created.get(i);
			if (actor == null) continue;
			String parentUUID = savefile.mExplosions.get(i).mComponentMain.actorParentUUID;
			EventTarget parent = parentUUID == null ? null : byUUID.get(parentUUID);
			if (parent instanceof GroupActor) ((GroupActor) parent).addActor(actor);
			else stage.addActor(actor);
		}
		for (int i = 0; i < created.size; i++) {
			EventTarget actor = created.get(i);
			if (actor == null) continue;
			ExplosionSaveable def = savefile.mExplosions.get(i);
			def.loadComponents(actor, stage, true, stage.getBrushes().get(def.mBrushKey), savefile);
			actor.onLoadCompleteSceneFile(stage);
		}
		// The stage works on copies, so the save file's joints stay as saved.
		for (DefinitionJoint joint : savefile.mDefinedJoints) {
			DefinitionJoint copy = GameCore.instance.kryo.copy(joint);
			if (copy.create(stage) != null) stage.backStageJointsCopies.add(copy);
		}
		for (Runnable runnable : stage.mOnLoadRunnables)
			runnable.run();
		stage.mOnLoadRunnables.clear();
	}
}
