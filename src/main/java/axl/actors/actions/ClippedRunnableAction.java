package axl.actors.actions;

/**
 * The runnable action under the name scene files and game code use for it.
 */
public class ClippedRunnableAction extends RunnableAction {
}
