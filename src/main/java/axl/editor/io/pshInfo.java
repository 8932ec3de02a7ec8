package axl.editor.io;

/**
 * One entry of a psh file (textures_psh/texture0.psh): a texture file and its triangulated
 * outline, from which a TextureRegion named "pixmap_psh_" + filename is made.
 */
public class pshInfo {
	public String filename;
	public float[] texture_triangulated;
}
