package axl.actors;

/**
 * A listener that only cares about the press: override touchDown and act when super.touchDown is false (the touch is not blocked).
 */
public class TouchDownListener extends InputListener {
}
