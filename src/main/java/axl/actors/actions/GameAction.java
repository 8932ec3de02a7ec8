package axl.actors.actions;

/**
 * An action that runs game logic (scoring, scenario changes, store calls) when reached; game
 * logic classes register their subclasses with the editor.
 */
public class GameAction extends ClippedAction {
}
