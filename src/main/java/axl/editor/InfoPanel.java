/*
 * act adds up frame deltas and rewrites the label at most twice a second.
 */
package axl.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** Runtime figures, refreshed twice a second: frame rate and Java and native heap. */
public class InfoPanel extends Table {
	private final Label info;
	/**
	 * Starting at 1 makes the very first act fill the label.
	 */
	private float elapsed = 1f;

	public InfoPanel(Skin skin) {
		super(skin);
		info = new Label("", skin);
		add(info);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		if (elapsed < 0.5f) return;
		elapsed = 0;
		// Integer division by 1048576 gives whole megabytes, so 157286400 bytes shows as 150.
		info.setText("FPS: " + Gdx.graphics.getFramesPerSecond()
			+ "\nheap: " + Gdx.app.getJavaHeap() / 1048576 + " MB"
			+ "\nnative: " + Gdx.app.getNativeHeap() / 1048576 + " MB");
		pack();
	}
}
