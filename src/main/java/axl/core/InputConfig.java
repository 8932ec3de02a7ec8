package axl.core;

import com.badlogic.gdx.InputMultiplexer;

/**
 * The application's input chain: the editor first, then the stages from the top one down
 * (GameCore.refresh builds it; a stage may add its own processors in onConfigureInputMultiplexer).
 */
public class InputConfig extends InputMultiplexer {
}
