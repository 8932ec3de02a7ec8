package axl.components;

import axl.editor.io.DefinitionComponent;

/**
 * Marks an actor as a sensor: the physics world reports each contact it begins with another
 * sensorable actor to the game logic (GameListener.onStartContactGenerator).
 */
public class SensorComponent extends DefinitionComponent {
}
