package app.services.api;

/** Event service: shows a message to the user. */
public interface BaseAdapter extends Lifecycle
{
	public void showMessage(String s);
}
