package axl.actors.actions;

/**
 * An action that works on the actor it is attached to (its tag, components and stage).
 */
public class ActorAction extends ClippedAction {
}
