/*
 * Runs the in-game HUD of a BOUNCE level. It shows a running timer and coin counter, fills the
 * result texts (current time, points, best time and a time-based score), and binds the pause,
 * resume, jump and move buttons to the playing scene's player. applyFromSaveFile finds the HUD
 * actors by tag or name, resets and sums the static tutorial times in BOUNCE, writes the one-off
 * texts and keeps the timer and counter text components in fields. draw rewrites those two texts
 * every frame, but only after applyFromSaveFile has set them, which needs a playing scene and both
 * actors present. State is shared through BOUNCE's static time and score fields and the player of
 * logic.playingScene.
 */
package gamelogic.bounce;

import axl.actors.ActorInputListener;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.render.RenderState;
import axl.scenarios.ScenarioType;
import game.stages.ScenarioScreenManager;
import game.stages.SimulationStage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

public class BOUNCEStageSimulationHud extends SimulationStage
{
	
    /**
     * Actors looked up by tag in applyFromSaveFile; the code treats null as the actor being absent
     * from the loaded layout and then skips its text.
     */
    transient EventTarget timer, counter, current_time, current_point_max, best_time, score;
    /**
     * Text components of those actors; only tekst (timer) and licznik (counter) are rewritten each
     * frame by draw, the others are set once at load.
     */
    transient Component_Text tekst, stime, licznik, cpoint, btime, ctime;
    /**
     * Last game time computed in draw, kept between frames so the minusTime branch can keep
     * showing the frozen value.
     */
    transient float czasGry = 0;
	
	public BOUNCEStageSimulationHud(Savefile savefile, DefinitionScenarioStageOptions opt)
	{
		super(savefile, opt);
	}
	
	public BOUNCEStageSimulationHud(Savefile savefile, Viewport viewport, AppState appState, RenderState renderState, ShapeRenderer shapeRenderer, DefinitionScenarioStageOptions opt)
    {
        super(savefile, viewport, appState, renderState, shapeRenderer, opt);
    }
	
	// formats seconds as mm:ss:mmm; with ms set, the fraction digits come from the float's string form
	public String toTime(float elapsedSeconds, boolean ms)
    {
        String text = "";
        long milliseconds = 0;
        String miliseconds_string = "000";

        // Without ms the fraction comes from arithmetic: 75.25f gives 1000 * 0.25 = 250 and the
        // text "01:15:250".
        if(!ms) {
            milliseconds = (long) (1000 * (elapsedSeconds % 1));
        } else {
            String milliseconds_string = Float.toString(elapsedSeconds);
            // indexOf gives -1 when there is no dot, so marka is 0 and the default "000" stays.
            int marka = milliseconds_string.indexOf(".") + 1;

            if(marka > 1)
            {
                miliseconds_string = milliseconds_string.substring(marka);

                // Short fractions are padded on the right: 75.5f gives "5", padded to "500", so
                // the text is "01:15:500"; fractions of three or more digits are appended as they
                // are.
                if(miliseconds_string.length() == 1) miliseconds_string += "00";
                if(miliseconds_string.length() == 2) miliseconds_string += "0";
            }
        }

        // The cast binds to elapsedSeconds before the division, so both parts use whole seconds;
        // minutes wrap at 60, so 3700 s shows as minute 1.
        long seconds = (long) elapsedSeconds % 60;
        long minutes = (long) elapsedSeconds / 60 % 60;
        if (!ms)
            text = String.format("%02d:%02d:%03d", minutes, seconds, milliseconds);
        else
            text = String.format("%02d:%02d:", minutes, seconds) + miliseconds_string;

        return text;
    }
	
	@Override
	public void draw(SpriteBatch spriteBatch, PolygonSpriteBatch polygonBatch)
	{
		super.draw(spriteBatch, polygonBatch);
        // Reached on every frame; the cast assumes the active game logic is a BOUNCE instance.
        BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());

        if(logic.playingScene != null)
        {
            // Without the timer and counter texts found at load the whole per-frame update is skipped.
            if(tekst != null && licznik != null)
            {
                // With stopTime set, the timer shows the stored BOUNCE.currentTime plus the
                // tutorial time instead of live scene time.
                if(!logic.playingScene.player.stopTime)
                {
                    if(logic.playingScene.player.minusTime)
                    {
                        // While minusTime is on, the display freezes: at the tutorial time alone
                        // if nothing has been subtracted yet, otherwise at the last computed
                        // czasGry.
                        if(logic.playingScene.player.minusTimeSum == 0)
                        {

                           tekst.setText(toTime(BOUNCE.tutorialTime, false), false);
                        }
                        else
                        {
                            tekst.setText(toTime(czasGry, false), false);
                        }
                    }
                    else
                    {
                        // Live time is scene time minus the subtracted time plus the carried
                        // tutorial time, e.g. 30 - 4 + 10 = 36 s, shown as "00:36:000".
                        czasGry = logic.playingScene.sceneTimeElapsed - logic.playingScene.player.minusTimeSum + BOUNCE.tutorialTime;
                        tekst.setText(toTime(czasGry, false), false);
                    }
                }
                else
                {
                    tekst.setText(toTime(BOUNCE.currentTime + BOUNCE.tutorialTime, false), false);
                }

                // Collected points over the scene's maximum, e.g. "3/12".
                licznik.setText(logic.playingScene.player.punkty + "/" + logic.playingScene.maxPoint, false);
            }
        }
	}
	
	/**
	 * These three touch handlers only pass the event to SimulationStage.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button)
	{
		return super.touchUp(x, y, pointer, button);
	}
	@Override
	public boolean touchDown(int x, int y, int pointer, int button)
	{
		return super.touchDown(x, y, pointer, button);
	}
	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		return super.touchDragged(x, y, pointer);
	}

	@Override
	public void onLoadEndScenario(DefinitionScenario scene){
        super.onLoadEndScenario(scene);

        // The next-button wiring is done only for the gameplay-success scenario.
        if(ScenarioScreenManager.getScenario().tp.equals(ScenarioType.GAMEPLAY0_SUCCESS)){
            // World and level are captured at load, so the listener advances from the level that
            // was just finished.
            final DefinitionProjectWorldItem world_left = ScenarioScreenManager.getWorld();
            final DefinitionProjectLevel level_left = ScenarioScreenManager.getLevel();

            EventTarget nextButton = getRoot().findActorByTag(BOUNCE.TAGS.NEXT_BUTTON.toString());
            if(nextButton != null){
                nextButton.addListener(new ActorInputListener(){

                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        boolean r = false;

                        // If the finished level is the last of the world, e.g. index 4 of 5
                        // levels, 5 < 5 fails and the base listener handles the touch; a level not
                        // in the list gives -1 and starts index 0.
                        int indeks = world_left.levels.indexOf(level_left);
                        if(indeks + 1 < world_left.levels.size()) {
                            // The next level is always started with the scenario found under this
                            // fixed id.
                            DefinitionScenario new_scene = FileLocator.getGame().mScenarios.find("4aa4048d-c0c1-40a8-a38f-15a28786f8d6");
                            DefinitionProjectLevel new_level = world_left.levels.get(indeks + 1);
                            ScenarioScreenManager.startScenarioInWorld(world_left, new_level, new_scene, true);
                            r = true;
                        }
                        else r = super.touchDown(event, x, y, pointer, button);

                        return r;
                    }
                });
            }
        }
    }
	
	@Override
	public void applyFromSaveFile(Savefile save)
	{
		super.applyFromSaveFile(save);

        // Found first but only used at the end, where their text components are picked up for
        // draw.
        timer = getRoot().findActorByTag(BOUNCE.TAGS.PREFAB_TIMER.toString());
        counter = getRoot().findActorByTag(BOUNCE.TAGS.PREFAB_COUNTER.toString());

        // from level 2 on, or in a restart scenario, the tutorial times are reset
        if(BOUNCE.currentLevel >= 2 || ScenarioScreenManager.getScenario() != null && ScenarioScreenManager.getScenario().name.toUpperCase().indexOf("RESTART") >= 0)
        {
            BOUNCE.tutorialTime = 0;
            BOUNCE.tutorialTime1 = 0;
            BOUNCE.tutorialTime2 = 0;
        }
        // After a reset both parts are 0, so tutorialTime is 0; otherwise it is the sum of the two
        // stored parts.
        BOUNCE.tutorialTime = BOUNCE.tutorialTime1 + BOUNCE.tutorialTime2;

        current_time = getRoot().findActorByTag(BOUNCE.TAGS.CURRENT_TIME.toString());
        if(current_time != null)
        {
            // Outside levels whose id contains "bondi-tutorial" the static tutorialTime is zeroed
            // here, and this carries over to the timer text set later in this method and to draw;
            // it happens only when a current-time actor exists.
            if(ScenarioScreenManager.getLevel() != null && ScenarioScreenManager.getLevel().levelID.toLowerCase().indexOf("bondi-tutorial") < 0) BOUNCE.tutorialTime = 0;
            ctime = (Component_Text) current_time.mExplosionSaveable.findComponent(Component_Text.class);
            ctime.setText("" + toTime(BOUNCE.currentTime + BOUNCE.tutorialTime, false), true);
        }

        current_point_max = getRoot().findActorByTag(BOUNCE.TAGS.CURRENT_POINT_MAX.toString());
        if(current_point_max != null)
        {
            cpoint = (Component_Text) current_point_max.mExplosionSaveable.findComponent(Component_Text.class);
            cpoint.setText("" + BOUNCE.currentScore + " / " + BOUNCE.currentScoreMax, true);
        }

        best_time = getRoot().findActorByTag(BOUNCE.TAGS.BEST_TIME.toString());
        if(best_time != null)
        {
            btime = (Component_Text) best_time.mExplosionSaveable.findComponent(Component_Text.class);
            if(ScenarioScreenManager.getScenario() != null && ScenarioScreenManager.getWorld() != null)
            {
                // The best time is read from the logic's config under the world and level key, in
                // milliseconds, with 0 when missing.
                String key = BOUNCE.getKey(ScenarioScreenManager.getWorld(), ScenarioScreenManager.getLevel());
                long czas_milisekundy = FileLocator.game.getLogic().getConfig().getLong(key, 0);
                String czas_string = "- - -";
                // Only values above one second are shown, e.g. 83450 ms gives 83.45f and
                // "01:23:450"; otherwise "- - -" stays.
                if(czas_milisekundy > 1000) czas_string = toTime((float)czas_milisekundy / 1000, true);
                btime.setText(czas_string, true);

                // On tutorial levels without a next button, both the best-time value and its label
                // are hidden.
                if(ScenarioScreenManager.getLevel().levelID.toLowerCase().indexOf("tutorial") >= 0)
                {
                    EventTarget nextButton = getRoot().findActorByTag(BOUNCE.TAGS.NEXT_BUTTON.toString());
                    if(nextButton == null)
                    {
                        best_time.setVisible(false);

                        EventTarget best_time_text = getRoot().findActorByTag(BOUNCE.TAGS.BEST_TIME_TEXT.toString());
                        if(best_time_text != null) best_time_text.setVisible(false);
                    }
                }
            }
        }

        score = getRoot().findActorByTag(BOUNCE.TAGS.SCORE.toString());
        if(score != null)
        {
            stime = (Component_Text) score.mExplosionSaveable.findComponent(Component_Text.class);
            // Score counts down from five minutes in milliseconds: 42.5 s gives 300000 - 42500 =
            // 257500; a result of 0 or less shows "0".
            long punkty = 5 * 60 * 1000 - (long) (BOUNCE.currentTime * 1000);
            String punkty_string = "0";
            if(punkty > 0) punkty_string = String.valueOf(punkty);
            stime.setText(punkty_string, true);
        }

        // tekst and licznik are set only here, which enables the per-frame update in draw.
        if(((BOUNCE)(FileLocator.game.getLogic())).playingScene != null && timer != null && counter != null)
        {
            tekst = (Component_Text) timer.mExplosionSaveable.findComponent(Component_Text.class);
            tekst.setText(toTime(BOUNCE.currentTime + BOUNCE.tutorialTime, false), true);

            licznik = (Component_Text) counter.mExplosionSaveable.findComponent(Component_Text.class);
            licznik.setText("0 / " + BOUNCE.currentScoreMax, true);
        }

        // The restart and back buttons are found by actor name, the movement buttons below by tag.
        EventTarget obj = getRoot().findActorByName("restart");
        if(obj != null)
        {
            obj.addListener(new ActorInputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    // Every listener here ignores input while the stage is disabled.
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return false;

                    // The player is changed only when the base listener did not handle the touch;
                    // the touch is then consumed.
                    boolean r = super.touchDown(event, x, y, pointer, button);

                    if(!r)
                    {
                        BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                        if (logic.playingScene != null)
                        {
                            // Pausing deactivates the body and clears all three touch flags, so no
                            // held direction or jump stays active during the pause.
                            logic.playingScene.player.pauseActive = true;
                            logic.playingScene.player.getBody().setActive(false);
                            logic.playingScene.player.touchingUp = false;
                            logic.playingScene.player.touchingLeft = false;
                            logic.playingScene.player.touchingRight = false;
                        }

                        r = true;
                    }

                    return r;
                }
            });
        }

        obj = getRoot().findActorByName("backbutton");
        if(obj != null)
        {
            obj.addListener(new ActorInputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return false;

                    boolean r = super.touchDown(event, x, y, pointer, button);

                    if(!r)
                    {
                        BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                        if (logic.playingScene != null)
                        {
                            // Resuming resets licznik and kierunek to 0 and zeroes both velocities
                            // before reactivating the body, so the player restarts from rest.
                            logic.playingScene.player.pauseActive = false;
                            logic.playingScene.player.licznik = 0;
                            logic.playingScene.player.kierunek = 0;
                            logic.playingScene.player.getBody().setLinearVelocity(0, 0);
                            logic.playingScene.player.getBody().setAngularVelocity(0);
                            logic.playingScene.player.getBody().setActive(true);
                        }

                        r = true;
                    }

                    return r;
                }
            });
        }

        obj = getRoot().findActorByTag(BOUNCE.TAGS.HUD_JUMP.toString());
        if(obj != null)
        {
            // Existing listeners are removed first, so this one is the only handler even if the
            // actor already had listeners.
            obj.clearListeners();
            obj.addListener(new ActorInputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return false;

                    boolean r = super.touchDown(event, x, y, pointer, button);

                    if(!r)
                    {
                        BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                        if (logic.playingScene != null)
                        {
                            // touchingUp stays true from press to release; touchUp below clears
                            // it.
                            logic.playingScene.player.touchingUp = true;
                        }

                        r = true;
                    }

                    return r;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    // Releasing does not call the base listener; it only clears the flag.
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return;

                    BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                    if (logic.playingScene != null)
                    {
                        logic.playingScene.player.touchingUp = false;
                    }
                }
            });
        }

        obj = getRoot().findActorByTag(BOUNCE.TAGS.HUD_GO_LEFT.toString());
        if(obj != null)
        {
            obj.clearListeners();
            obj.addListener(new ActorInputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return false;

                    boolean r = super.touchDown(event, x, y, pointer, button);

                    if(!r)
                    {
                        BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                        if (logic.playingScene != null)
                        {
                            logic.playingScene.player.touchingLeft = true;
                        }

                        r = true;
                    }

                    return r;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return;

                    BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                    if (logic.playingScene != null)
                    {
                        // Left and right follow the same press-sets, release-clears pattern as the
                        // jump button.
                        logic.playingScene.player.touchingLeft = false;
                    }
                }
            });
        }

        obj = getRoot().findActorByTag(BOUNCE.TAGS.HUD_GO_RIGHT.toString());
        if(obj != null)
        {
            obj.clearListeners();
            obj.addListener(new ActorInputListener(){

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return false;

                    boolean r = super.touchDown(event, x, y, pointer, button);

                    if(!r)
                    {
                        BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                        if (logic.playingScene != null)
                        {
                            logic.playingScene.player.touchingRight = true;
                        }

                        r = true;
                    }

                    return r;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    if(!BOUNCEStageSimulationHud.this.isEnabled()) return;

                    BOUNCE logic = (BOUNCE)(FileLocator.game.getLogic());
                    if (logic.playingScene != null)
                    {
                        logic.playingScene.player.touchingRight = false;
                    }
                }
            });
        }
	}
}
