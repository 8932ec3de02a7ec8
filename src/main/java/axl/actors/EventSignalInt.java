package axl.actors;

/**
 * A signal with an integer value (e.g. a number received from a multiplayer peer or a mode sent
 * by an action); listeners read it in handle(Event).
 */
public class EventSignalInt extends Event {

	public int signalValue;

	@Override
	public String toString() {
		return "signal " + signalValue;
	}
}
