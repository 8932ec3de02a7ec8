package axl.spine;

import axl.audio.PlatformNames;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

/**
 * Plays the sound an animation event names: the event's string is a sound material UUID, played
 * with the event's volume and balance.
 */
public class SpineEventListener extends AnimationState.AnimationStateAdapter {

	@Override
	public void event(AnimationState.TrackEntry entry, Event event) {
		String sound = event.getString();
		if (sound != null && sound.length() > 0) {
			PlatformNames.playSound(sound, event.getVolume(), 1f, event.getBalance());
		}
	}
}
