package axl.enums;

/** Kinds of ad the interstitial service shows. */
public enum ADS_TYPES {
	interstitial, rewarded
}
