package axl.multiplayer;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

/**
 * What the network classes ask of their stage: extra listeners on each end, the player's inputs,
 * and the remote players' changes (called on the GL thread).
 */
public interface ClientCallbacks
{
	public void configureServerListeners(Server server);

	public void configureClientListeners(Client client);

	public String inputName();

	public String inputOtherStuff();

	public void addCharacter(PlayerData character);

	public void updateCharacter(NetworkMessages.CharacterUpdate update);

	public void removeCharacter(int characterId);
}
