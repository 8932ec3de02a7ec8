package axl.actors;

/**
 * Something that happened to an actor; EventTarget.fire hands it to the listeners of the
 * target and of its parents. A listener that takes it marks it handled.
 */
public class Event {

	private BaseStage stage;
	private EventTarget target, listenerActor;
	private boolean handled;

	public void handle() {
		handled = true;
	}

	public boolean isHandled() {
		return handled;
	}

	public BaseStage getStage() {
		return stage;
	}

	public void setStage(BaseStage stage) {
		this.stage = stage;
	}

	/** The actor the event was fired at. */
	public EventTarget getTarget() {
		return target;
	}

	public void setTarget(EventTarget target) {
		this.target = target;
	}

	/** The actor whose listener is being notified (the target or one of its parents). */
	public EventTarget getListenerActor() {
		return listenerActor;
	}

	public void setListenerActor(EventTarget listenerActor) {
		this.listenerActor = listenerActor;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
