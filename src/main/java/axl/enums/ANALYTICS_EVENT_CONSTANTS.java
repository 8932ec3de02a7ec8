package axl.enums;

/** Parameter keys of analytics events; the constant's name is the key. */
public enum ANALYTICS_EVENT_CONSTANTS {
	LEVEL_FILENAME, LEVEL_ID, LEVEL_NAME, WORLD_NAME
}
