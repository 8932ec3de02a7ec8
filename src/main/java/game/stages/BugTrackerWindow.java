package game.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Debug window where a tester writes a bug report. "Send" logs the report under the tag BUGTRACK
 * together with the current scenario, then closes the window; "Close" only closes it.
 */
public class BugTrackerWindow extends Window {

	public BugTrackerWindow(String title, Skin skin) {
		super(title, skin);
		final TextArea report = new TextArea("", skin);
		final TextButton send = new TextButton("Send", skin);
		final TextButton close = new TextButton("Close", skin);
		send.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.log("BUGTRACK", "scenario=" + ScenarioScreenManager.getScenario() + ", level=" + ScenarioScreenManager.getLevel() + ": " + report.getText());
				remove();
			}
		});
		close.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				remove();
			}
		});
		add(report).colspan(2).width(400).height(200);
		row();
		add(send).left();
		add(close).right();
		pack();
	}
}
