package axl.enums;

/** In-app products; the constant's name is both the product id and the config key. */
public enum IAP_CONSTANTS {
	removeads
}
