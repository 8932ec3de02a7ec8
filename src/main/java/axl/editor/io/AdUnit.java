package axl.editor.io;

import axl.enums.ADS_NETWORKS;
import axl.enums.ADS_TYPES;

/** An ad unit the game declares: its id at the network, a name to look it up by, network and type. */
public class AdUnit {
	public String id, name;
	public ADS_NETWORKS network = ADS_NETWORKS.undefined;
	public ADS_TYPES type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ADS_NETWORKS getNetwork() {
		return network;
	}

	public ADS_TYPES getType() {
		return type;
	}
}
