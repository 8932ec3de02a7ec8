package axl.components;

import axl.actors.StageActor;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.EarClippingTriangulator;

/**
 * Fills the actor's geometry with its material. The triangulated mesh is rebuilt only when the
 * geometry (or the subclass's mesh parameter) changes.
 */
public class ComponentRenderablePolygon extends RenderableComponent {

	transient PolygonRegion mesh;
	transient ComponentGeometry meshOf;
	transient int meshVersion = -1;
	transient float meshParameter;

	@Override
	protected void render(PolygonSpriteBatch batch, StageActor owner) {
		ComponentGeometry g = (ComponentGeometry) owner.mExplosionSaveable.findComponent(ComponentGeometry.class);
		if (g == null || g.vertices.length < 6) return;
		if (mesh == null || meshOf != g || meshVersion != g.version || meshParameter != meshParameter()) {
			mesh = buildMesh(g.vertices);
			meshOf = g;
			meshVersion = g.version;
			meshParameter = meshParameter();
		}
		drawMesh(batch, owner, mesh);
	}

	/** The subclass value the mesh is built from; a change rebuilds it. */
	protected float meshParameter() {
		return 0;
	}

	protected PolygonRegion buildMesh(float[] outline) {
		return new PolygonRegion(region(), outline.clone(), new EarClippingTriangulator().computeTriangles(outline).toArray());
	}
}
