package axl.audio;

/**
 * Short name for PlatformNames.playSound.
 */
public class SoundPlayer {

	public static long play(String soundUUID, float volume, float pitch, float pan) {
		return PlatformNames.playSound(soundUUID, volume, pitch, pan);
	}
}
