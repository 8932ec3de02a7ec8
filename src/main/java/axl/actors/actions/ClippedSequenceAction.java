package axl.actors.actions;

/**
 * The sequence under the name scene files and game code use for it.
 */
public class ClippedSequenceAction extends ActionSequence {
}
