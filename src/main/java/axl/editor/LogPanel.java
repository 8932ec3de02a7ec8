/*
 * The constructor puts a Capture in front of the application logger, which passes every entry on
 * and keeps a colored copy in a static list. All panels share that list. Access to it is
 * synchronized because logging may come from other threads. Each act copies the list into the
 * label, then packs and pins the panel 10 from the right edge and 100 up.
 */
package axl.editor;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/** The last lines of the application log (Gdx.app.log/error), at the right above the status bar. */
public class LogPanel extends Table {
	/**
	 * The list keeps at most this many of the newest entries.
	 */
	private static final int LINES = 6;
	private static final Array<String> lines = new Array<String>();
	private final Label label;

	public LogPanel(Skin skin) {
		super(skin);
		label = new Label("", skin);
		label.setAlignment(Align.bottomLeft);
		label.setWrap(true);
		add(label).width(600).left().bottom();
		setTouchable(Touchable.disabled);
		// The instanceof check stops a second panel from wrapping the logger again, which would
		// record each entry twice. The null check lets the panel be built without a running
		// application.
		if (Gdx.app != null && !(Gdx.app.getApplicationLogger() instanceof Capture))
			Gdx.app.setApplicationLogger(new Capture(Gdx.app.getApplicationLogger()));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		StringBuilder text = new StringBuilder();
		synchronized (lines) {
			for (String l : lines) text.append(l).append('\n');
		}
		label.setText(text);
		pack();
		// Placed after pack so that the new width is used for the position.
		if (getStage() != null) setPosition(getStage().getWidth() - getWidth() - 10, 100);
	}

	/** Passes every entry on to the logger it replaces and keeps the last lines. */
	private static final class Capture implements ApplicationLogger {
		private final ApplicationLogger next;

		Capture(ApplicationLogger next) {
			this.next = next;
		}

		/** Brackets are doubled so the markup-enabled font shows them as text. */
		private void keep(String color, String tag, String message) {
			synchronized (lines) {
				// For example, tag "Net" and message "a[1]" are stored as "[RED]Net: a[[1][]",
				// where the final "[]" ends the color.
				lines.add(color + (tag + ": " + message).replace("[", "[[") + "[]");
				// The oldest entry is dropped first.
				if (lines.size > LINES) lines.removeIndex(0);
			}
		}

		public void log(String tag, String message) {
			keep("[WHITE]", tag, message);
			next.log(tag, message);
		}

		public void log(String tag, String message, Throwable exception) {
			keep("[WHITE]", tag, message + ": " + exception);
			next.log(tag, message, exception);
		}

		public void error(String tag, String message) {
			keep("[RED]", tag, message);
			next.error(tag, message);
		}

		public void error(String tag, String message, Throwable exception) {
			keep("[RED]", tag, message + ": " + exception);
			next.error(tag, message, exception);
		}

		public void debug(String tag, String message) {
			keep("[WHITE]", tag, message);
			next.debug(tag, message);
		}

		public void debug(String tag, String message, Throwable exception) {
			keep("[WHITE]", tag, message + ": " + exception);
			next.debug(tag, message, exception);
		}
	}
}
