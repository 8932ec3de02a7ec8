package gamelogic.rotato;

/**
 * The player's settings, kept as the "ReqDef" property of its definition.
 */
public class ROTATOActorPlayerDef {
	/** the largest speed on each axis, in Box2D meters per second */
	public float speedActor = 10f;
}
