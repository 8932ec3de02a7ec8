package axl.editor.io;

import com.badlogic.gdx.audio.Sound;

/** A sound material: a file in sfx/ played by its UUID; the Sound is set once the asset is loaded. */
public class DefinitionMaterialSound extends _SharedDefinition {
	public String name = "sound";
	public DefinitionFileSourceBase soundFile = new DefinitionFileSourceBase();
	transient Sound soundInst;

	public DefinitionFileSourceBase getSoundFile() {
		return soundFile;
	}

	public Sound getSoundInst() {
		return soundInst;
	}

	public void setSoundInst(Sound soundInst) {
		this.soundInst = soundInst;
	}

	@Override
	public String toString() {
		return name + " [" + getUUID() + "] " + soundFile;
	}
}
