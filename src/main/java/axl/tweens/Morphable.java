package axl.tweens;

import com.badlogic.gdx.graphics.Color;

/**
 * Something whose look Tween_Morphable can tween: its tint colour.
 */
public interface Morphable {
	Color getColor();
}
