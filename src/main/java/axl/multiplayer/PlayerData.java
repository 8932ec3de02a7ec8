package axl.multiplayer;

/**
 * One player of the session. The client sends it to log in (name and other stuff); the server sets
 * the id to the connection id and sends it to every client.
 */
public class PlayerData
{
	public int id;
	public String name;
	public String otherStuff;
	public int x, y;

	@Override
	public String toString()
	{
		return name + " (" + otherStuff + ")";
	}
}
