package axl.multiplayer;

/** An integer signal sent to the server, which fires it on its stage as an EventSignalInt. */
public class IntegerMessage
{
	public int value;
}
