package axl.editor.io;

/** What a post to the Facebook feed carries. */
public class DefinitionFacebookFeedParameter {
	public String name, caption, description, link, picture;
}
