package axl.actors;

/**
 * An actor pinned where the scene file puts it: it has no body, and the editor's object-mode
 * nudges skip it.
 */
public class FixedActor extends EventTarget {
}
