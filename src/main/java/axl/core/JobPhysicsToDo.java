package axl.core;

import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.components.ComponentGenerator;

/**
 * Work that a physics action queues during a contact; the world runs it after the step, when
 * bodies may be changed, through action.onJobExecute(job, stage).
 */
public class JobPhysicsToDo {

	public enum TYPES {
		baseComponentGeneratorAction
	}

	public final PhysicsContactAction action;
	public TYPES type;
	public ComponentGenerator generator;

	public JobPhysicsToDo(PhysicsContactAction action) {
		this.action = action;
	}
}
