/*
 * Builds a scene2d overlay of debug controls that drive the shared scenario manager: the buttons
 * and select box start, restart or pause scenarios and switch physics on every ActorContainer, and
 * two more buttons open a rating window and a bug tracker window on top. Each buildUi call starts
 * from an empty stage and recreates every actor and listener, so any state kept in those actors
 * lasts only until the next rebuild. The fields keep the skin, the reused button table and info
 * panel, and the actor count that act compares against.
 */
package game.stages;

import axl.core.FileLocator;
import axl.core.AppState;
import axl.core.GameCore;
import axl.editor.InfoPanel;
import axl.editor.io.DefinitionScenario;
import axl.scenarios.ScenarioLoadMode;
import axl.utils.PshInfoConverter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Debug overlay with scenario, physics, rating and bug tracker controls. Its whole UI is rebuilt
 * on a timer from act while no window or select box list is open.
 */
public final class DebugStage extends Stage
{

	/**
	 * The info panel and button table are created once in the constructor and added again on each
	 * rebuild; every other actor is new each time.
	 */
	InfoPanel infoPanel;
	Skin skin;
	Table buttonTable;

	/**
	 * Static, so one switch covers every DebugStage; while false, act never rebuilds.
	 */
	public static boolean autoRefresh = true;

	/**
	 * The latest bug tracker window, or null before the first BUGTRACK press.
	 */
	BugTrackerWindow bugTrackerWindow;

	@Override
	public void draw() {
		super.draw();
	}

	public DebugStage(Viewport viewport)
	{
		super(viewport);
		this.skin = AppState.getSkin();
		this.buttonTable = new Table(this.skin);
		this.infoPanel = new InfoPanel(this.skin);
		// Built once here so ratingWindow and builtActors are set before the first act or click.
		this.buildUi();
	}

	private void buildUi()
	{
		// Removes every actor, including an open rating or bug tracker window, which is why act
		// skips the rebuild while the count differs.
		clear();

		setDebugAll(true);
		addActor(this.infoPanel);

		this.buttonTable.clear();

		// Every cell gets 10 padding, a height of 40 and right alignment.
		buttonTable.defaults().pad(10).height(40).right();
		buttonTable.setWidth(getViewport().getWorldWidth());
		buttonTable.setY(90);
		addActor(buttonTable);

		// The panel sits 100 left of the table's full width, e.g. x 700 on an 800-wide world, at y
		// 150.
		this.infoPanel.setPosition(this.buttonTable.getWidth()-100, 150);



		final TextButton playStop = new TextButton("PLAYSTOP", this.skin);
		playStop.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Toggles physics on each stage currently in the scenario manager's list.
				for (ActorContainer s:AppState.instance.scenarioManager.stages)
				{
					s.physicsSwitchOnOff();
				}

			}
		});


		final TextButton bugTracker = new TextButton("BUGTRACK", this.skin);
		bugTracker.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Creation is posted to run on a later frame instead of inside the change event.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {

						// Removing the previous window first keeps at most one bug tracker
						// attached.
						if (bugTrackerWindow!=null && bugTrackerWindow.hasParent())
						{
							bugTrackerWindow.remove();
						}

						bugTrackerWindow =null;

						bugTrackerWindow = new BugTrackerWindow("Bug tracker", skin);
						addActor(bugTrackerWindow);

					}
				});
			}
		});



		final TextButton setRating = new TextButton("VOTES!!!", this.skin);

		final TextButton restart = new TextButton("RESTART", this.skin);
		restart.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Loads later through a Timer task, clearing all stages.
				ScenarioScreenManager.scheduleScenarioLoad(ScenarioLoadMode.CLEAR_ALL);
			}
		});

		setRating.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The field is read at click time, so the toggle acts on the window from the
				// latest rebuild.
				if (ratingWindow.hasParent())
				{
					ratingWindow.remove();
				}
				else
				{
					addActor(ratingWindow);
				}
			}
		});




		buttonTable.add(restart).right();
		buttonTable.add(setRating).right();
		buttonTable.add(playStop).right();
		buttonTable.add(bugTracker).right();


		final SelectBox selectBox = new SelectBox<>(skin);
		selectBox.setItems(PshInfoConverter.convert(FileLocator.game.mScenarios.list));
		// Restores the running scenario in the list; the listener is attached afterwards, so this
		// does not start it again.
		if (ScenarioScreenManager.getScenario()!=null)
		{
			selectBox.setSelected(ScenarioScreenManager.getScenario());
		}
		buttonTable.add(selectBox);

		selectBox.addListener(new ChangeListener()
		{

			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				// Always loads with kryo off, and is ignored while another load is running.
				ScenarioScreenManager.startScenario((DefinitionScenario) selectBox.getSelected(), false);
			}

		});


		//--------------------------------

		this.ratingWindow = new Window("Formularz oceny - dzieki!", this.skin);

		final Table ratingTable = new Table(this.skin);
		ratingTable.defaults().width(30).height(30);

		// Five toggle-style buttons; the two rows below use the skin's default button style.
		for (int i=0; i<5; i++)
		{
			ratingTable.add(new TextButton("P"+(i+1),skin, "toggle"));
		}
		this.ratingWindow.add(new Label("Grafika", skin)).colspan(5).left();
		this.ratingWindow.row();
		this.ratingWindow.add(ratingTable).colspan(5);
		this.ratingWindow.row();


		//---------

		final Table ratingTable2 = new Table(this.skin);
		ratingTable2.defaults().width(30).height(30);
		for (int i=0; i<5; i++)
		{
		ratingTable2.add(new TextButton("P "+(i+1),skin));
		}
		this.ratingWindow.add(new Label("Poziom trudnosci ", skin)).colspan(5).left();
		this.ratingWindow.row();
		this.ratingWindow.add(ratingTable2).colspan(5);
		this.ratingWindow.row();

		//-------------

		this.ratingWindow.add(new Label("Gameplay ", skin)).colspan(5).left();
		this.ratingWindow.row();

		final Table ratingTable3 = new Table(this.skin);
		ratingTable3.defaults().width(30).height(30);
		for (int i=0; i<5; i++)
		{
		ratingTable3.add(new TextButton("P "+(i+1),skin));

		}
		this.ratingWindow.add(ratingTable3).colspan(5);
		// Packing sizes the window to its contents before its width is used for positioning.
		this.ratingWindow.pack();

		// Centred horizontally with its bottom edge at mid-height, e.g. a 200-wide window on an
		// 800x480 world goes to (300, 240).
		this.ratingWindow.setPosition(-this.ratingWindow.getWidth()/2f + getViewport().getWorldWidth()/2f, getViewport().getWorldHeight()/2f);


		final Table infoTable = new Table(this.skin);
		infoTable.add("testfsdafsadf");
		addActor(infoTable);
		// Three here: the info panel, button table and info table; the rating window is added only
		// by its button.
		builtActors = getActors().size;


	}
	
	/**
	 * Recreated by each buildUi and shown or hidden by the VOTES button.
	 */
	private Window ratingWindow;

	/** The actors that buildUi adds; more are an open window or select box list. */
	private int builtActors;


	@Override
	public void act(float delta) {
		super.act(delta);

		if (autoRefresh)
		{
			this.refreshTimer+=delta;
			// Rebuilds after more than one second of accumulated act time, unless a window or a
			// select box list is open, which the rebuild would remove. In editor mode the timer is
			// only reset.
			if (this.refreshTimer>1)
			{
				if (!GameCore.instance.editorMode && getActors().size == builtActors)
					buildUi();
				this.refreshTimer = 0;
			}
		}
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Every touch restarts the countdown, so a rebuild needs more than a second of act time
		// without touches.
		refreshTimer = 0;
		return super.touchDown(screenX, screenY, pointer, button);

	}

	/**
	 * Act time summed since the last rebuild or touch.
	 */
	private float refreshTimer;


}
