package axl.actors;

/**
 * A listener for taps on buttons (restart, back): override touchDown and act when super.touchDown is false.
 */
public class TouchListener extends InputListener {
}
