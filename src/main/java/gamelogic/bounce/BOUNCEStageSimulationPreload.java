/*
 * Fills a level's preload screen with the stored best time, a "LEVEL n" label and a count of blue
 * coin groups, all in applyFromSaveFile and only when ScenarioScreenManager has a current world.
 * The best time is read from the game config under BOUNCE.getKey(world, level) and formatted by
 * toTime. The coin count comes from loading the level's own savefile and scanning its prefab
 * instances. draw adds nothing to the base drawing.
 */
package gamelogic.bounce;

import axl.actors.EventTarget;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.SavefileLoader;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.render.RenderState;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Locale;

public class BOUNCEStageSimulationPreload extends game.stages.DefinitionMaterialTyped {
    transient EventTarget best_time, current_point_max, current_rank_score, current_leaderboard, level_name;
    transient Component_Text btime, cpoint, rpoint, lname;

    public BOUNCEStageSimulationPreload(Savefile savefile, Viewport viewport, AppState appState, RenderState renderState, ShapeRenderer shapeRenderer, DefinitionScenarioStageOptions opt) {
        super(savefile, viewport, appState, renderState, shapeRenderer, opt);
    }

    public BOUNCEStageSimulationPreload(Savefile savefile, DefinitionScenarioStageOptions opt) {
        super(savefile, opt);
    }

    @Override
    public void draw(SpriteBatch spriteBatch, PolygonSpriteBatch polygonBatch)
    {
        super.draw(spriteBatch, polygonBatch);
    }

    // formats seconds as mm:ss:mmm; with ms set, the fraction digits come from the float's string form
    public String toTime(float elapsedSeconds, boolean ms) {
        // Same mm:ss:mmm formatting as the HUD's toTime: 83.45f with ms set gives "01:23:450", and
        // 75.25f without it gives "01:15:250".
        String text = "";
        long milliseconds = 0;
        String miliseconds_string = "000";

        if(!ms) {
            milliseconds = (long) (1000 * (elapsedSeconds % 1));
        } else {
            String milliseconds_string = Float.toString(elapsedSeconds);
            int marka = milliseconds_string.indexOf(".") + 1;

            if(marka > 1)
            {
                miliseconds_string = milliseconds_string.substring(marka);

                if(miliseconds_string.length() == 1) miliseconds_string += "00";
                if(miliseconds_string.length() == 2) miliseconds_string += "0";
            }
        }

        long seconds = (long) elapsedSeconds % 60;
        long minutes = (long) elapsedSeconds / 60 % 60;
        if (!ms)
            text = String.format("%02d:%02d:%03d", minutes, seconds, milliseconds);
        else
            text = String.format("%02d:%02d:", minutes, seconds) + miliseconds_string;

        return text;
    }

    @Override
    public void applyFromSaveFile(Savefile save) {
        super.applyFromSaveFile(save);

        if(ScenarioScreenManager.getWorld() != null)
        {
            best_time = getRoot().findActorByTag(BOUNCE.TAGS.BEST_TIME.toString());
            if(best_time != null)
            {
                btime = (Component_Text) best_time.mExplosionSaveable.findComponent(Component_Text.class);
                String key = BOUNCE.getKey(ScenarioScreenManager.getWorld(), ScenarioScreenManager.getLevel());
                // The stored value is in milliseconds and 0 when missing; values of one second or
                // less keep the "- - -" text.
                long czas_milisekundy = FileLocator.game.getLogic().getConfig().getLong(key, 0);
                String czas_string = "- - -";
                if(czas_milisekundy > 1000) czas_string = toTime(((float) czas_milisekundy) / 1000, true);
                btime.setText(czas_string, true);
            }

            level_name = getRoot().findActorByTag(BOUNCE.TAGS.LEVEL_LISTER_EPISODE_NAME.toString());
            if(level_name != null)
            {
                lname = (Component_Text) level_name.mExplosionSaveable.findComponent(Component_Text.class);
                // currentLevel 3 gives "LEVEL 3"; the fixed US locale makes the upper-casing the
                // same on every device.
                String level_string = "LEVEL " + BOUNCE.currentLevel;
                lname.setText(level_string.toUpperCase(Locale.US),true);
            }

            //ile blue coins
            Savefile file = SavefileLoader.load(ScenarioScreenManager.getLevel().fileSource.getFilename(), GameCore.Mode.SAVEFILE);
            // Counts the level's top-level instances whose prefab source name contains
            // "GRUPA_COINS_BLUE"; instances without a prefab source are skipped, and this count,
            // not BOUNCE.currentScoreMax, is what the screen shows.
            int blue_coins = 0;
            for(int i = 0; i < file.mExplosions.size(); i++)
            {
                if(file.mExplosions.get(i).mDefinitionPrefabSource != null &&
                        file.mExplosions.get(i).mDefinitionPrefabSource.prefabActorName.toString().indexOf("GRUPA_COINS_BLUE") >= 0)
                    blue_coins++;
            }

            current_point_max = getRoot().findActorByTag(BOUNCE.TAGS.CURRENT_POINT_MAX.toString());
            if(current_point_max != null)
            {
                cpoint = (Component_Text) current_point_max.mExplosionSaveable.findComponent(Component_Text.class);
                cpoint.setText("" + blue_coins, true);
            }
        }
    }
}
