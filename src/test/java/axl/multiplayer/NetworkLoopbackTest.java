package axl.multiplayer;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Server and two clients on loopback: logins, a move, an integer signal and a departure. */
public class NetworkLoopbackTest
{
	static class Callbacks implements ClientCallbacks
	{
		final String name;
		final Map<Integer, PlayerData> players = new ConcurrentHashMap<Integer, PlayerData>();
		volatile int signal;

		Callbacks(String name) { this.name = name; }

		public void configureServerListeners(Server server) {
			server.addListener(new Listener() {
				@Override
				public void received(Connection connection, Object object) {
					if(object instanceof IntegerMessage) signal = ((IntegerMessage) object).value;
				}
			});
		}
		public void configureClientListeners(Client client) {}
		public String inputName() { return name; }
		public String inputOtherStuff() { return "stuff"; }
		public void addCharacter(PlayerData character) { players.put(character.id, character); }
		public void updateCharacter(NetworkMessages.CharacterUpdate u) { players.get(u.id).x = u.x; players.get(u.id).y = u.y; }
		public void removeCharacter(int characterId) { players.remove(characterId); }
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for(int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
	}

	@Test
	public void playersMeetOnLoopback() throws Exception {
		new HeadlessApplication(new ApplicationAdapter() {});
		Callbacks host = new Callbacks("host"), a = new Callbacks("a"), b = new Callbacks("b");
		NetworkServer server = new NetworkServer(host);
		server.server.bind(NetworkMessages.PORT);
		server.server.start();
		NetworkClient ca = new NetworkClient(a, "localhost");
		waitFor(() -> a.players.size() == 1);
		NetworkClient cb = new NetworkClient(b, "localhost");
		waitFor(() -> a.players.size() == 2 && b.players.size() == 2);
		assertEquals(2, server.characters.size());
		assertEquals("b", a.players.get(cb.client.getID()).name);

		NetworkMessages.PositionUpdateRequest move = new NetworkMessages.PositionUpdateRequest();
		move.x = 10;
		move.y = 20;
		ca.client.sendTCP(move);
		IntegerMessage signal = new IntegerMessage();
		signal.value = 7;
		cb.client.sendTCP(signal);
		waitFor(() -> b.players.get(ca.client.getID()).y == 20 && host.signal == 7);
		assertEquals(10, b.players.get(ca.client.getID()).x);
		assertEquals(7, host.signal);

		ca.client.stop();
		waitFor(() -> b.players.size() == 1);
		assertEquals(1, b.players.size());
		assertEquals(1, server.characters.size());
		cb.client.stop();
		server.server.stop();
		Gdx.app.exit();
	}
}
