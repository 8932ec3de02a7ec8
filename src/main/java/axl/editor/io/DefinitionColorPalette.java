package axl.editor.io;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/** A named list of colours, one file per palette in color_palettes/ (an asset of the editor). */
public class DefinitionColorPalette extends _SharedDefinition {
	public String name = "palette";
	public Array<Color> colors = new Array<Color>();
}
