package axl.enums;

/** What loading an overlay stage does to the acting of the stages already registered. */
public enum STAGESTATE {
	DISABLE_ACT, ENABLE_ACT
}
