package axl.enums;

/** Ad networks an ad unit can belong to; undefined when no network serves it. */
public enum ADS_NETWORKS {
	undefined
}
