package axl.actors;

/**
 * A listener an actor's layout gets from game code: override touchDown (act when super.touchDown is false) and, for a held control, touchUp.
 */
public class ActorInputListener extends InputListener {
}
