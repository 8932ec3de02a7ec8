package game.stages;

import axl.editor.io.DefinitionScenario;
import axl.editor.io.Savefile;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A stage registered with ScenarioScreenManager: acted and drawn once per frame, built from a save
 * file, and told when its scenario has loaded or is about to unload.
 */
public interface ActorContainer extends SceneStage {

	void act(float delta, SpriteBatch batch, RenderState renderState, ShapeRenderer shapeRenderer, BitmapFont font, PhysicsDebugRenderer debugRenderer);

	void draw(SpriteBatch batch, PolygonSpriteBatch polygonBatch);

	Camera getCamera();

	Viewport getViewport();

	void resize(int width, int height);

	void setEnabledAct(boolean enabled);

	Savefile getSaveFile();

	void applyFromSaveFile(Savefile savefile);

	void onLoadEndScenario(DefinitionScenario scenario);

	void onBeforeUnloadScenario(DefinitionScenario scenario);

	int getScenarioLoadIndex();

	void setScenarioLoadIndex(int index);

	<T> Array<T> getActorsCompat();

	String getSummary();

	void dispose();
}
