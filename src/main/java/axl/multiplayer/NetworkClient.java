package axl.multiplayer;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session client: connects over TCP to the server at host, logs in with the player's name and
 * other stuff, and hands the server's player messages to the callbacks on the GL thread; when the
 * connection ends, every player it showed is removed.
 */
public class NetworkClient
{
	public final Client client = new Client();

	public NetworkClient(final ClientCallbacks callbacks, String host)
	{
		NetworkMessages.register(client.getKryo());
		callbacks.configureClientListeners(client);
		client.addListener(new Listener() {
			/** the players shown, all removed when the connection ends */
			final Set<Integer> shown = ConcurrentHashMap.newKeySet();

			@Override
			public void received(Connection connection, final Object object) {
				if(object instanceof PlayerData && shown.add(((PlayerData) object).id))
					Gdx.app.postRunnable(() -> callbacks.addCharacter((PlayerData) object));
				else if(object instanceof NetworkMessages.CharacterUpdate)
					Gdx.app.postRunnable(() -> callbacks.updateCharacter((NetworkMessages.CharacterUpdate) object));
				else if(object instanceof NetworkMessages.RemoveCharacter && shown.remove(((NetworkMessages.RemoveCharacter) object).id))
					Gdx.app.postRunnable(() -> callbacks.removeCharacter(((NetworkMessages.RemoveCharacter) object).id));
			}

			@Override
			public void disconnected(Connection connection) {
				for(final Integer id : shown)
					Gdx.app.postRunnable(() -> callbacks.removeCharacter(id));
				shown.clear();
			}
		});
		client.start();
		try {
			client.connect(5000, host, NetworkMessages.PORT);
			PlayerData login = new PlayerData();
			login.name = callbacks.inputName();
			login.otherStuff = callbacks.inputOtherStuff();
			client.sendTCP(login);
		} catch (IOException e) {
			e.printStackTrace();
			client.stop();
		}
	}
}
