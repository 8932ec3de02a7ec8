package axl.enums;

/** How a brush polygon is combined with a destructible cut. */
public enum CUT_MODE {
	DIFFERENCE, UNION
}
