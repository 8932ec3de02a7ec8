package axl.components;

/**
 * Draws a band of the given width around the closed outline of the geometry.
 */
public class ComponentRenderableMeshOutline extends ComponentRenderableMeshPath {

	@Override
	protected boolean closed() {
		return true;
	}
}
