package axl.components;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.core.AppState;
import axl.editor.EditorPanel;
import axl.editor.FloatSliderField;
import axl.editor.TextPropertyField;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A line of text centred on its actor, in the shared font at the given scale and the tint.
 * textValue reads the text shown.
 */
public class Component_Text extends RenderableComponent {

	/** A view of the text shown; games read numbers (prices, points) back through it. */
	public class TextValue {
		public String getCurrentValue() {
			return text;
		}
	}

	public String text = "";
	public float fontScale = 1f;
	public final transient TextValue textValue = new TextValue();
	private final transient GlyphLayout layout = new GlyphLayout();

	/**
	 * Shows text from the next draw on. The text is measured at every draw, so the layout flag
	 * asks for nothing more.
	 */
	public void setText(String text, boolean relayout) {
		this.text = text == null ? "" : text;
	}

	/** The text and its font scale. */
	@Override
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
		new TextPropertyField("Text", panel, skin) {
			@Override
			protected void onSetValue(String v) {
				super.onSetValue(v);
				setText(v, true);
			}

			@Override
			protected String getValue() {
				return text;
			}
		};
		FloatSliderField.add(panel, skin, "Font scale", 0.1f, 10, 0.1f, () -> fontScale, v -> fontScale = v);
	}

	@Override
	protected void render(PolygonSpriteBatch batch, StageActor owner) {
		BitmapFont font = AppState.instance.font;
		float old = font.getData().scaleX;
		font.getData().setScale(fontScale);
		font.setColor(tint);
		layout.setText(font, text);
		Vector2 p = owner.localToStageCoordinates(new Vector2());
		font.draw(batch, layout, p.x - layout.width / 2, p.y + layout.height / 2);
		font.getData().setScale(old);
	}
}
