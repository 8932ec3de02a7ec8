/*
 * Immutable record of one ad unit's text, link and label values plus an int priority, all set once
 * by the constructor.
 */
package app.services.api;

public final class AdUnitDefinition
{
	public final String tag;
	public final String body;
	public final String category;
	public final String url;
	public final String label;
	public final String title;

	public final int priority;

	/**
	 * Arguments come in the order priority, title, body, category, url, label, tag, which differs
	 * from the field order, and six are Strings, so a swapped pair still compiles.
	 */
	public AdUnitDefinition(final int priority2, String title2, String body2,
			String category2, String url2, final String label2, final String tag2)
	{
		priority = priority2;
		title = title2;
		body = body2;
		category = category2;
		url = url2;
		label = label2;
		tag = tag2;
	}
}
