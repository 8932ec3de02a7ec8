/*
 * Holds a text string and a 2D position, both set by the constructor.
 */
package game.stages;

import com.badlogic.gdx.math.Vector2;

public final class PositionedText
{
	public String text = "text";
	public Vector2 position = new Vector2(0,0);

	public PositionedText(String text, float x,float y)
	{
		super();
		this.text = text;
		this.position.set(x, y);
	}
}
