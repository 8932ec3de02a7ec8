/*
 * Starts a headless core and a project whose listener comes from the core's logic classes, then
 * has that listener build a stage from a class-2000 scene with one square actor. The test clicks
 * the stage's server and client windows, starts a second client (a Player object behind a
 * NetworkClient), and waits on polled conditions for positions, an integer signal and disconnects
 * to travel in both directions. The finally block stops every client and the server even when an
 * assertion fails.
 */
package axl.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import axl.HeadlessGL;
import axl.Scenes;
import axl.actors.Event;
import axl.actors.EventSignalInt;
import axl.actors.InputListener;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionProject;
import axl.editor.io.Savefile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The multiplayer stage (class 2000, made by the logic's stage factory) hosts a session through
 * its server window and joins it through its client window, on loopback; a second player joins
 * with a plain NetworkClient.
 */
public class NetworkLoopbackTest
{
	/** The other player's side: the players as its NetworkClient reports them. */
	static class Player implements ClientCallbacks
	{
		/**
		 * Concurrent because the network threads write player data while the test thread polls it.
		 */
		final Map<Integer, PlayerData> players = new ConcurrentHashMap<Integer, PlayerData>();

		public void configureServerListeners(Server server) {}
		public void configureClientListeners(Client client) {}
		public String inputName() { return "other"; }
		public String inputOtherStuff() { return "stuff"; }
		public void addCharacter(PlayerData character) { players.put(character.id, character); }
		/**
		 * Assumes the id was added earlier through addCharacter; an unknown id would throw a
		 * NullPointerException.
		 */
		public void updateCharacter(NetworkMessages.CharacterUpdate u) { players.get(u.id).x = u.x; players.get(u.id).y = u.y; }
		public void removeCharacter(int characterId) { players.remove(characterId); }
	}

	/**
	 * Polls up to 100 times at 50 ms, about five seconds, and then asserts, so a timeout fails the
	 * test instead of passing silently.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for(int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	/** the window's widget of that type (and text, for buttons and fields) */
	static <T extends Actor> T widget(Window window, Class<T> type, String text) {
		// Searches only the window's direct children. Any widget matched with non-null text that
		// is not a TextButton is cast to TextField, so text is only usable for buttons and fields.
		// A miss throws an error naming the text.
		for(Actor a : window.getChildren())
			if(type.isInstance(a) && (text == null || text.equals(a instanceof TextButton ? ((TextButton) a).getText().toString() : ((TextField) a).getText())))
				return type.cast(a);
		throw new AssertionError(text);
	}

	/** a click as the user makes it: on the window (which brings it to the front), then on the button */
	static void click(MultiplayerStage stage, Window window, String button) {
		TextButton b = widget(window, TextButton.class, button);
		// The two windows can overlap, so raising this one makes the hit at the button's centre
		// land on it rather than on a window drawn over it.
		window.toFront();
		// The button's centre goes from local to stage coordinates and then to screen coordinates,
		// because touchDown and touchUp take screen positions.
		Vector2 p = stage.stage.stageToScreenCoordinates(b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2)));
		stage.stage.touchDown((int) p.x, (int) p.y, 0, 0);
		stage.stage.touchUp((int) p.x, (int) p.y, 0, 0);
	}

	@Test
	public void stageHostsJoinsAndShowsPlayersMovesSignalsAndDepartures() throws Exception {
		GameCore core = HeadlessGL.core(null);
		DefinitionProject project = new DefinitionProject();
		project.projectID = "multiplayer";
		FileLocator.game = project;
		// The listener is instantiated by reflection from the logic class at the project's logic
		// index.
		project.mGameListener = core.logicClasses.get(project.projectLogicIndex).getConstructor().newInstance();
		Savefile scene = Scenes.scene("lobby", 2000);
		Scenes.actor(scene, "", 0, 0).polygon = new float[] { -10, -10, 10, -10, 10, 10, -10, 10 };
		MultiplayerStage stage = (MultiplayerStage) project.getLogic().requestStageSimulation(scene, Scenes.options(scene.filename));
		// a reload (the editor's REL) keeps the windows as they are
		stage.applyFromSaveFile(scene);
		stage.resize(1280, 800);
		// the game event listener on the scene's actor
		final int[] signal = { 0 };
		stage.getRoot().getChildActors().first().addListener(new InputListener() {
			@Override
			public boolean handle(Event e) {
				if(e instanceof EventSignalInt) signal[0] = ((EventSignalInt) e).signalValue;
				// Only integer signals are recorded and reported as handled; other events pass
				// through.
				return e instanceof EventSignalInt;
			}
		});
		Player other = new Player();
		NetworkClient otherClient = null;
		try {
			click(stage, stage.UIserverWindow, "Start server");
			assertTrue(MultiplayerStage.localServer.debug);
			widget(stage.UIclientWindow, TextField.class, "name").setText("me");
			click(stage, stage.UIclientWindow, "Connect to host");
			List<?> players = widget(stage.UIclientWindow, List.class, null);
			// My own client appears in my list first; the second client's join must then show up
			// on both sides.
			waitFor(() -> players.getItems().size == 1);
			assertEquals("me (other stuff)", players.getItems().first().toString());
			otherClient = new NetworkClient(other, "localhost");
			waitFor(() -> players.getItems().size == 2 && other.players.size() == 2);
			// The server window's status text is only refreshed when the stage acts, so act runs
			// before each status check.
			stage.act(0.1f, null, null, null, null, null);
			assertEquals(" running ( 2 clients )", widget(stage.UIserverWindow, TextField.class, null).getText());

			// my mouse on the other side, and the other's on mine (and on the server's squares)
			int me = MultiplayerStage.mClientUser.client.getID(), them = otherClient.client.getID();
			stage.mouseMoved(640, 400);
			Vector2 at = stage.screenToStageCoordinates(new Vector2(640, 400));
			// The other side receives my mouse position as stage coordinates truncated to int.
			waitFor(() -> other.players.get(me).x == (int) at.x && other.players.get(me).y == (int) at.y);
			NetworkMessages.PositionUpdateRequest move = new NetworkMessages.PositionUpdateRequest();
			move.x = 10;
			move.y = 20;
			otherClient.client.sendTCP(move);
			// A position request from the other client updates this stage's record of that
			// character and the server's character list.
			waitFor(() -> stage.clientCharacters.get(them).y == 20);
			assertEquals(10, stage.clientCharacters.get(them).x);
			assertTrue(MultiplayerStage.localServer.characters.stream().anyMatch(pd -> pd.x == 10 && pd.y == 20));

			IntegerMessage message = new IntegerMessage();
			message.value = 7;
			// An IntegerMessage with value 7 reaches the scene's actor as an EventSignalInt
			// carrying 7.
			otherClient.client.sendTCP(message);
			waitFor(() -> signal[0] == 7);

			otherClient.client.stop();
			// Stopping the other client removes it both from my list and from the server's
			// characters.
			waitFor(() -> players.getItems().size == 1 && MultiplayerStage.localServer.characters.size() == 1);
			stage.act(0.1f, null, null, null, null, null);
			assertEquals(" running ( 1 clients )", widget(stage.UIserverWindow, TextField.class, null).getText());
			click(stage, stage.UIserverWindow, "Stop server");
			// Stopping the server turns its debug flag off and disconnects my own client.
			assertFalse(MultiplayerStage.localServer.debug);
			// my own disconnect empties my list
			waitFor(() -> !MultiplayerStage.mClientUser.client.isConnected() && players.getItems().size == 0);
			stage.act(0.1f, null, null, null, null, null);
			assertEquals("not running", widget(stage.UIserverWindow, TextField.class, null).getText());
		} finally {
			// otherClient stays null until it is created, so only a started client is stopped
			// here.
			if(otherClient != null) otherClient.client.stop();
			if(MultiplayerStage.mClientUser != null) MultiplayerStage.mClientUser.client.stop();
			MultiplayerStage.localServer.server.stop();
		}
	}
}
