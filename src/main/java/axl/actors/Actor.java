package axl.actors;

/**
 * A leaf of the scene graph (no children): what brushes, particles and contact actions hand
 * around as "the actor".
 */
public class Actor extends EventTarget {
}
