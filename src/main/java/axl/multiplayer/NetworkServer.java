package axl.multiplayer;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session server: keeps one PlayerData per logged-in connection and relays logins, moves and
 * departures to every client. Binding and starting are left to the stage's UI; debug tells whether
 * it is running.
 */
public class NetworkServer
{
	public final Server server = new Server();
	public boolean debug;
	private final ConcurrentHashMap<Integer, PlayerData> players = new ConcurrentHashMap<Integer, PlayerData>();
	/** The logged-in players, safe to read from the GL thread. */
	public final Collection<PlayerData> characters = players.values();

	public NetworkServer(ClientCallbacks stage) throws IOException
	{
		NetworkMessages.register(server.getKryo());
		server.addListener(new Listener() {
			@Override
			public void received(Connection connection, Object object) {
				if(object instanceof PlayerData) {
					PlayerData login = (PlayerData) object;
					if(players.containsKey(connection.getID()))
						return;
					login.id = connection.getID();
					for(PlayerData other : characters)
						connection.sendTCP(other);
					players.put(login.id, login);
					server.sendToAllTCP(login);
				} else if(object instanceof NetworkMessages.PositionUpdateRequest) {
					PlayerData player = players.get(connection.getID());
					if(player == null)
						return;
					NetworkMessages.PositionUpdateRequest request = (NetworkMessages.PositionUpdateRequest) object;
					NetworkMessages.CharacterUpdate update = new NetworkMessages.CharacterUpdate();
					update.id = player.id;
					update.x = player.x = request.x;
					update.y = player.y = request.y;
					server.sendToAllTCP(update);
				}
			}

			@Override
			public void disconnected(Connection connection) {
				PlayerData player = players.remove(connection.getID());
				if(player != null) {
					NetworkMessages.RemoveCharacter removed = new NetworkMessages.RemoveCharacter();
					removed.id = player.id;
					server.sendToAllTCP(removed);
				}
			}
		});
		stage.configureServerListeners(server);
	}
}
