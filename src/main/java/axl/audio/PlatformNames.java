package axl.audio;

import axl.editor.io.DefinitionMaterialSound;
import axl.editor.io.DefinitionProject;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.audio.Sound;

/**
 * Sound playback by sound material UUID, the global mute switch, and the per-platform sound
 * file extension.
 */
public class PlatformNames {

	public static boolean muted;

	public static void toggleMute() {
		muted = !muted;
	}

	/**
	 * Plays the sound of the material with that UUID. Returns the sound instance id, or -1 when
	 * muted or the sound is not loaded.
	 */
	public static long playSound(String soundUUID, float volume, float pitch, float pan) {
		DefinitionMaterialSound material = DefinitionProject.mMaterialInstancesSound.get(soundUUID);
		Sound sound = material == null ? null : material.getSoundInst();
		if (muted || sound == null) return -1;
		return sound.play(volume, pitch, pan);
	}

	/** Extension of the sound files exported for a platform: mp3 on iOS and the web, else ogg. */
	public static String suffix(ApplicationType type) {
		return type == ApplicationType.iOS || type == ApplicationType.WebGL ? "mp3" : "ogg";
	}
}
