package axl.multiplayer;

import com.esotericsoftware.kryo.Kryo;

/** The messages between client and server, registered in the same order on both ends. */
public class NetworkMessages
{
	public static final int PORT = 54555;

	/** Client to server: the player's new position. */
	public static class PositionUpdateRequest
	{
		public int x, y;
	}

	/** Server to clients: a player moved. */
	public static class CharacterUpdate
	{
		public int id, x, y;
	}

	/** Server to clients: a player left. */
	public static class RemoveCharacter
	{
		public int id;
	}

	public static void register(Kryo kryo)
	{
		kryo.register(PlayerData.class);
		kryo.register(IntegerMessage.class);
		kryo.register(PositionUpdateRequest.class);
		kryo.register(CharacterUpdate.class);
		kryo.register(RemoveCharacter.class);
	}
}
