package axl.actors.actions;

import axl.audio.PlatformNames;

/**
 * Plays the sound material with the given UUID once.
 */
public class ClippedPlaySoundAction extends ClippedAction {

	public String soundUUID;

	public ClippedPlaySoundAction() {
	}

	public ClippedPlaySoundAction(String soundUUID) {
		this.soundUUID = soundUUID;
	}

	@Override
	public boolean act(float delta) {
		PlatformNames.playSound(soundUUID, 1, 1, 0);
		return true;
	}
}
