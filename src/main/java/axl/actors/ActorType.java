package axl.actors;

/**
 * NORMAL actors belong to the scene file; VIRTUAL ones are made by game code at run time and are
 * left out of editor selection.
 */
public enum ActorType {
	NORMAL, VIRTUAL
}
