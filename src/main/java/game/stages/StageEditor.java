/*
 * Puts the editor's widgets over a separate scene stage (owner) and turns raw input into edits on
 * that scene. Each input override first lets the widgets take the event through super. If they
 * don't, the selected actor's components get it, and then the active edit mode acts: selection and
 * box selection in OBJECT, anchor edits in VERTICES, point dragging in PATHS, brush sizing in
 * BRUSH. Selection lives in static fields and in the selectedActors array, so other editor classes
 * can read it through the static instance. act stacks the editor windows and nudges selected
 * actors from the keyboard; draw paints world bounds, actor info and debug shapes, then the
 * widgets, then a status bar. Most paths return early while getScene() is null, so setScene must
 * run first.
 */
package game.stages;

import axl.actors.ActorType;
import axl.actors.Event;
import axl.actors.EventTarget;
import axl.actors.FixedActor;
import axl.actors.InputEvent;
import axl.components.ComponentGeometry;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.SavefileLoader;
import axl.editor.BrushPanel;
import axl.editor.ClippedFileType;
import axl.editor.EDIT_MODE;
import axl.editor.EditorDefaults;
import axl.editor.EditorInputHandler;
import axl.editor.EditorObject;
import axl.editor.EditorStats;
import axl.editor.FileListDialog;
import axl.editor.InfoPanel;
import axl.editor.InputDialog;
import axl.editor.ListWindow;
import axl.editor.LogPanel;
import axl.editor.MainMenu;
import axl.editor.ObjectPanel;
import axl.editor.PathToolPanel;
import axl.editor.PolyToolPanel;
import axl.editor.SidePanel;
import axl.editor.StartupDialog;
import axl.editor.TemplateExplorer;
import axl.editor.Toolbar;
import axl.editor.ToolPanel;
import axl.editor.ToolWindow;
import axl.editor.TweenOptionsWindow;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionJoint;
import axl.editor.io.DefinitionPath;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionTween;
import axl.editor.io.FileChooser;
import axl.editor.io.Savefile;
import axl.render.ClippedBatchStatus;
import axl.utils.PshInfoConverter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.gdx.extension.ui.menu.MenuBar;

import java.util.Comparator;

import lib.ui.file.chooser.FileListCallback;

/**
 * Editor overlay stage. It holds no scene of its own: every scene operation goes through owner,
 * cast to DefinitionMaterialTyped.
 */
public final class StageEditor extends Stage 
{

	/**
	 * Set by the constructor and cleared by dispose. Dialogs and other editor classes reach the
	 * editor through it.
	 */
	public static StageEditor instance;
	public static boolean enabled=true;
	/**
	 * Scene under edit, or null when none is loaded. It is replaced only through setScene.
	 */
	private SceneStage owner;

	private StartupDialog startupDialog;
	
	public InfoPanel   infoPanel;
	public ObjectPanel    objectPanel;
	public TweenOptionsWindow      tweenOptions;
	public BrushPanel        brushPanel;
	public PolyToolPanel    polyToolPanel;
	private SidePanel       sidePanel;
	public TemplateExplorer         templateExplorer;
	public PathToolPanel pathToolPanel;
	public ToolPanel          toolPanel;
	public EditorInputHandler                     inputHandler;
	public  EventTarget          hoveredActor;
	public  FrameBuffer  frameBuffer;
	/**
	 * Scratch for drag positions. touchDragged replaces it with the vector returned by the owner's
	 * screenToStageCoordinates.
	 */
	private Vector2 touchPoint = new Vector2 ();
	/**
	 * Scratch vector handed to getPosAsVector when keyboard nudging moves geometry anchors.
	 */
	private Vector2 actorPosition = new Vector2 ();
	public boolean loadingScene = false;
	
	/**
	 * Primary selection, the one that has an object panel. selectedActors holds the
	 * multi-selection, and act adds this actor to it while keyboard editing is on.
	 */
	public static EventTarget selectedActor;
	public static EditorObject select_object;
	public static DefinitionJoint select_joint;
	public static DefinitionPath select_path;
	
	/**
	 * Refreshed from the scene's summary every half second in act and printed in the status bar.
	 */
	public String statusSummary="";

	/**
	 * Set to the actor's position whenever selectActor picks an actor; touchDragged resets it
	 * while right-dragging pans.
	 */
	public Vector2 cameraPanOrigin = new Vector2 (0, 0);

	public Array<EventTarget> selectedActors = new Array<EventTarget>()
	{
	};
	
	/**
	 * Texts placed in screen space for one frame: draw renders every entry and then clears the
	 * list, so producers must add them again each frame.
	 */
	public static Array<PositionedText> debugLabels = new Array<PositionedText> ();
	/**
	 * Starts far above the 0.01 threshold in act, so the first act with a project and a menu lays
	 * the windows out at once.
	 */
	private float layoutTimer = 3.4028233E32F;
	
	/**
	 * Scratch for pointer positions converted to stage coordinates in touchUp and touchDown.
	 */
	private Vector2 mouseStagePoint = new Vector2 ();
	private Vector2 mouseScreenPoint = new Vector2 (0, 0);
	/**
	 * Stage point under the cursor when the right button went down; right-dragging pans relative
	 * to it.
	 */
	private Vector2 panStartPoint = new Vector2 (0, 0);
	private Vector2 touchDownPoint = new Vector2 ();


	/**
	 * Position in the eight-entry viewport list cycled by Shift+V. It starts at 0, so the first
	 * press picks the second entry, FillViewport.
	 */
	private int viewportIndex = 0;
	/**
	 * Last screen position seen by mouseMoved; scrolled zooms around this point.
	 */
	private Vector3 mouseScreenVector = new Vector3 ();

	/**
	 * Drops the primary selection and its three panels, and nulls the panel fields so the show
	 * methods create fresh ones. selectedActors is left as it is, so callers clear it themselves.
	 */
	private  void clearSelection ()
	{
		selectedActor = null;
		select_object = null;
		selectionLockCount = 0;
		getRoot ().removeActor (infoPanel);
		getRoot ().removeActor (objectPanel);
		getRoot ().removeActor (tweenOptions);
		infoPanel = null;
		objectPanel = null;
		tweenOptions = null;
	}
	
	
	// number of open dialogs; while any is shown refreshUI does nothing
	protected int dialogDepth = 0;
	

	/**
	 * Set when a left press in OBJECT mode hits no actor; touchDragged turns it into boxSelecting
	 * once the drag passes 10 units.
	 */
	private boolean boxSelectPending;
	private boolean touchDragged_;
	public Toolbar toolbar;
	MenuBar menuBar;

	/**
	 * Rebuilds the tween window for the given tween and actor, keeping the old window's position
	 * if one existed. Otherwise the window starts at (0, 12400).
	 */
	public  void showTweenOptions (DefinitionTween t, EventTarget n)
	{
		Vector2 p = new Vector2 (0,12400);
		if (tweenOptions != null)
		{
			p.set (tweenOptions.getX(), tweenOptions.getY());
			getRoot().removeActor (tweenOptions);
			tweenOptions = null;
		}

		tweenOptions = new TweenOptionsWindow (n, "Tween options", skin, t);
		addActor (tweenOptions);
		tweenOptions.setPosition (p.x, p.y);
	}

	/**
	 * Recreates the tool panel at the old panel's position. With no scene the old panel is only
	 * removed and toolPanel stays null.
	 */
	private  void refreshToolPanel ()
	{
		Vector2 p = new Vector2 (0,12400);
		if (toolPanel != null)
		{
			p.set (toolPanel.getX(), toolPanel.getY());
			getRoot().removeActor (toolPanel);
			toolPanel = null;
		}
		if (getScene() == null) return;
		toolPanel = new ToolPanel (getScene (), skin);
		
		addActor (toolPanel);
		toolPanel.setPosition (p.x, p.y);
	}

	/**
	 * Replaces the object panel, keeping its position (first shown at 1280, 400). A null actor
	 * only removes the old panel; the caller fills the new panel through populate.
	 */
	private  void showObjectPanel (EventTarget a)
	{
		Vector2 p = new Vector2 (1280,400);
		if (objectPanel != null)
		{
			p.set (objectPanel.getX(), objectPanel.getY());
			getRoot().removeActor (objectPanel);
			objectPanel = null;
		}
		if (a == null) return;
		
		objectPanel = new ObjectPanel (skin);
		
		addActor (objectPanel);
		objectPanel.setPosition (p.x, p.y);
	}
	
	/**
	 * Rebuilds the brush panel for the current scene, only while AppState reports editing. toBack
	 * keeps it behind the other widgets.
	 */
	public  void refreshBrushPanel ()
	{
		if (!AppState.isEditing()) return;
		Vector2 p = new Vector2 (1280,400);
		if (brushPanel != null)
		{
			brushPanel.clear();
			p.set (brushPanel.getX(), brushPanel.getY());
			getRoot().removeActor (brushPanel);
			brushPanel = null;
		}
		if (getScene() == null) return;
		brushPanel = new BrushPanel (getScene(), "Brush", skin);
		addActor (brushPanel);
		brushPanel.setPosition (p.x, p.y);
		brushPanel.toBack ();
		
	}


	public 

	StageEditor (Viewport viewport)
	{
		// Builds a 64x64 white triangle outline with its base along row 0 and its apex at (32,
		// 64). Drawn upright, the apex points down, and renderOverlay uses that tip as the marker.
		super (	viewport);
		Gdx.app.log ("CLIP.2D", "creating stageEditor");
		StageEditor.instance = this;
		crosshairPixmap = new Pixmap (64, 64, Pixmap.Format.RGBA8888);
		crosshairPixmap.setColor (1, 1, 1, 1f);
		
		crosshairPixmap.drawLine (0, 0, 64,0);
		crosshairPixmap.drawLine (0, 0, 32,64);
		crosshairPixmap.drawLine (64, 0, 32,64);
		
		crosshairTexture = new Texture (crosshairPixmap);
		crosshairTexture.setFilter (TextureFilter.Linear, TextureFilter.Linear);
		// The skin, menu and toolbar must exist before refreshUI runs, because refreshUI calls
		// buildMenus and build on them.
		skin = AppState.getSkin();		
		mainMenu = new MainMenu (skin);		

		
		toolbar = new Toolbar (skin);		
		refreshUI (true);
		mainMenu.buildMenus();
		toolbar.build ();
		// The key bindings pass true to the dialog's result for Enter and false for Escape; modal
		// blocks input to the widgets behind it.
		fileListWindow = new FileListDialog ("filelist", skin);
		fileListWindow.key (Keys.ENTER, true);
		fileListWindow.key (Keys.ESCAPE, false);
		fileListWindow.setModal (true);
		logPanel = new LogPanel (skin);
		
	}

	public FileListDialog fileListWindow;
	private LogPanel logPanel;
	public MainMenu mainMenu;

	Pixmap crosshairPixmap;
	public Texture crosshairTexture;

	public Skin skin;

	/**
	 * Clears every actor on this stage and rebuilds the menu, toolbar and tool panel. It then
	 * opens a startup dialog, or, if a project exists or is requested, the zoom slider, side
	 * panel, bottom menu bar and log panel. It does nothing while a dialog counted in dialogDepth
	 * is open. requestStartupDialog only matters when no project is loaded and auto-open is set.
	 */
	public void refreshUI (boolean requestStartupDialog)
	{
		if (dialogDepth > 0)
		{
			
			return;
		}
		Gdx.app.log ("CLIP.2D", "refreshing stageEditor (createUI)");
		clear ();
		mainMenu.buildMenus();
		toolbar.build ();
		addActor (toolbar);
		addActor (mainMenu);


		// Only the static field is nulled here; the panels were already dropped by clear().
		selectedActor = null;
		refreshToolPanel ();

		ToolPanel.needsRefresh = true;
		// A project info with a negative id sends the user to the startup dialog. loadingScene
		// stays true, which stops act from laying out windows, and none of the other widgets are
		// created.
		if (AppState.instance.getProjectInfo() != null && AppState.instance.getProjectInfo().getId() < 0)
		{
			loadingScene = true;
			startupDialog = new StartupDialog (skin);
			setKeyboardFocus (startupDialog.focusActor);
			setScrollFocus (startupDialog.focusActor);
			startupDialog.show (this);
		}
		else
		{

			if (!AppState.hasProject())
			{
				// With auto-open on and a startup dialog requested, the configured project opens
				// directly; otherwise the load-project dialog is shown.
				if (EditorDefaults.settings != null && EditorDefaults.settings.autoOpen && requestStartupDialog)
				{
					AppState.instance.openStartupProject();
				}
				else
				{
					mainMenu.showLoadProjectDialog();
				}

			}

		
			loadingScene = false;
			// Vertical slider from 0.05 to 8 in steps of 0.001. Its listener writes straight into
			// the scene camera's zoom when the user moves it; the wheel only moves its knob.
			zoomSlider = new Slider (.05f, 8f, .001f, true, skin);
			zoomSlider.setProgrammaticChangeEvents (false);
			if (getScene() != null)
			{
				OrthographicCamera c1 = (OrthographicCamera)getScene().getCamera ();
				// Starts the knob at the scene camera's current zoom so the slider matches the
				// view.
				if (c1 != null) zoomSlider.setValue (c1.zoom);
			}
			zoomSlider.addListener (new ChangeListener ()
			{
				@Override
				public void changed (ChangeEvent event, Actor actor)
				{
					if (getScene () != null)
					{
						OrthographicCamera c1 = (OrthographicCamera)getScene ().getCamera ();
						if (c1 != null)
						{
							c1.zoom = zoomSlider.getValue ();
							c1.update ();
						}
					}
				}
			});
			zoomSlider.setHeight (150);

			sidePanel = new SidePanel(skin);
			addActor (zoomSlider);
			addActor (sidePanel);

			menuBar = new MenuBar (skin);
			menuBar.bottom ();
			addActor (menuBar);
			
			// clear() removed the log panel created earlier, so a new one is added for this
			// layout.
			logPanel = new LogPanel (skin);
			addActor (logPanel);
		}
	}

	public static EventTarget getSelectedActor ()
	{
		return selectedActor;
	}


	private Slider zoomSlider;
	public static void reset ()
	{

	}


	private String lastErrorMessage;

	/**
	 * Runs the widgets' actions, updates the status text, stacks the editor windows below the menu
	 * and, while keyboard editing is on, moves the selected actors with I/J/K/L. An exception from
	 * a widget's act is caught and printed only in debug mode, and the rest of this method still
	 * runs.
	 */
	@Override
	public  void act (float delta)
	{
		try
		{
			super.act (delta);
		}
		catch (Exception e)
		{
			if (GameCore.debug)
			{
				e.printStackTrace ();
			}
		}
		
		// Counts even without a scene, so the first summary after a scene is set can come at once.
		refreshTimer += delta;
				
		if (getScene() == null) return;
		if (AppState.hasProject())
		{
			layoutTimer += delta;
			
			// The summary is fetched at most every half second.
			if (	refreshTimer > .50f)
			{
				statusSummary = getScene ().getSummary(); 
				refreshTimer = 0f;
			}
		}
		else
		{
			return;
		}

		if (mainMenu == null) return;

		// lay out the editor windows below the main menu, ordered by their index
		if (layoutTimer > (1f / 100f) && !loadingScene)
		{
			layoutTimer = 0f;
			// The first window's top edge sits two menu heights below the top of the view. For
			// example, with a 720 high view, a 30 high menu and windows 200 and 150 high, their
			// bottoms land at 460 and 310.
			float y = getCamera ().viewportHeight - mainMenu.getHeight () * 2f;
			Array<ListWindow> windows = new Array<ListWindow> ();
			for (Actor c : getActors ())
			{
				if (c instanceof ListWindow)
				{
					ListWindow w = (ListWindow)c;
					windows.add (w);
				}
			}
			windows.sort (new Comparator<ListWindow> ()
				{

					@Override
					public int compare (ListWindow o1, ListWindow o2)
					{
						// Ascending by order, so lower order values are placed higher up.
						return o1.order - o2.order;
					}
					
				});
			for (ListWindow w : windows)
			{
				w.setWidth (420);
				y -= w.getHeight ();
				w.setY (y);
				// parked off screen
				w.setX (100000);
			}
			float y2 = getCamera ().viewportHeight - mainMenu.getHeight () * 2f;
			Array<ToolWindow> windows2 = new Array<ToolWindow> ();
			for (Actor c : getActors ())
			{
				if (c instanceof ToolWindow)
				{
					ToolWindow w = (ToolWindow)c;
					windows2.add (w);
				}
			}
			windows2.sort (new Comparator<ToolWindow> ()
				{

					@Override
					public int compare (ToolWindow o1, ToolWindow o2)
					{
						return o1.order - o2.order;
					}
					
				});
			// Tool windows get their own column, 270 wide, stacked the same way; their x is left
			// as it is.
			for (ToolWindow w : windows2)
			{
				w.setWidth (270);
				y2 -= w.getHeight ();
				w.setY (y2);
			}
			
			
			float y3 = getCamera ().viewportHeight - mainMenu.getHeight () * 2f;
			// Places the slider at x 283, just right of the 270 wide tool column, with its top 25
			// units below the start of the stack.
			zoomSlider.setPosition (283, y3 - zoomSlider.getHeight () - 25);
			zoomSlider.setColor (1, 1, 1, 0.5f);
			
		}
		if (AppState.keyboardEditing && !(AppState.instance.editorHidden))
		{
			// The primary selection always joins the set that is nudged.
			if (selectedActor != null && !selectedActors.contains (selectedActor, true))
			{
				selectedActors.add (selectedActor);
			}
			// I/J/K/L nudges the selected actors
			// (a window takes the keyboard focus whenever none is set, so only a widget's focus counts)
			if (	(getKeyboardFocus () == null || getKeyboardFocus () instanceof com.badlogic.gdx.scenes.scene2d.ui.Window)
				&& selectedActors.size > 0)
			{
				for (EventTarget c : selectedActors)
				{
					if (c != null)
					{
						// step scales with frame time and zoom, so the speed on screen stays the
						// same. For example, 1/60 s times 30 times zoom 2 gives 1 unit per frame;
						// with left Shift (250) it is about 8.3.
						float speed = 30f;
						if (Gdx.input.isKeyPressed (Keys.SHIFT_LEFT))
						{
							speed = 250f;
						}
						float step = Gdx.graphics.getDeltaTime () * speed * 
							((OrthographicCamera)getScene().getCamera ()).zoom;
						float dx, dy;
						if (Gdx.input.isKeyPressed (Keys.J))
						{
							dx = -step;
						}
						else if (Gdx.input.isKeyPressed (Keys.L))
						{
							dx = step;
						}
						else
						{
							dx = 0f;
						}
						if (!Gdx.input.isKeyPressed (Keys.I))
						{
							if (Gdx.input.isKeyPressed (Keys.K))
							{
								dy = -step;
							}
							else
							{
								dy = 0f;
							}
						}
						else
						{
							dy = step;
						}
						// Only actors with a saveable and a main component can move, since the
						// saved transform is changed alongside the actor.
						if ((dx != 0f || dy != 0f)
							&& c.mExplosionSaveable != null
							&& c.mExplosionSaveable.mComponentMain != null)
						{
							switch (EditorDefaults.getMode())
							{
								case OBJECT:
								{
									// FixedActor instances are skipped. The others move both the
									// main component's transform and the live actor, so the saved
									// data and the screen stay in step.
									if (!(c instanceof FixedActor))
									{
										c.mExplosionSaveable.mComponentMain.transform.add (dx, dy, 0f);
										c.translate (dx, dy);
									}
									break;
								}
								case VERTICES:
								{
									// In vertex mode the keys move the selected anchors of the
									// actor's geometry component instead of the actor, relative to
									// the actor's position.
									DefinitionMaterialTyped editor = getScene ();
									editor.getEditor ();
									EventTarget ai = c;
									if (ai != null
										&& ai.mExplosionSaveable.findComponent (ComponentGeometry.class) != null)
									{
										((ComponentGeometry)ai.mExplosionSaveable.findComponent (ComponentGeometry.class))
											.repositionAnchorsSelected (
											dx, dy,
											ai.getPosAsVector (actorPosition),
											editor);
									}
									break;
								}
								default:
								{
									break;
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Point of the selected path being dragged, when non-null; touchDragged copies the pointer
	 * into it and touchUp drops it.
	 */
	public Vector2 pathDragPoint ;
	/**
	 * Corners of the box selection in the scene's stage coordinates. selectionEnd is set only once
	 * a drag passes the 10 unit threshold.
	 */
	public Vector2 selectionStart;
	public Vector2 selectionEnd;
	public boolean boxSelecting;
	private float refreshTimer;
	/**
	 * Gives the key first to focused widgets, then to the selected actor's components, then to the
	 * editor shortcuts, and finally to inputHandler. The first handler that consumes it ends the
	 * chain.
	 */
	@Override
	public  boolean keyDown (int keyCode)
	{
		boolean hadFocus=super.keyDown (keyCode);
		if(hadFocus)
		{
			return hadFocus;
		}


		if (selectedActor != null && selectedActor.mExplosionSaveable != null)
		{
			for (DefinitionComponent component : selectedActor.mExplosionSaveable.getAllComponentsRegistered ())
			{
				// In vertex mode the geometry component whose UUID matches
				// PolyToolPanel.selectedGeometryId gets the key, and its answer is returned even
				// when false, so later handlers never see it.
				if (EditorDefaults.getMode () == EDIT_MODE.VERTICES
					&& component instanceof ComponentGeometry
					&& component.getUUID ().equalsIgnoreCase (PolyToolPanel.selectedGeometryId))
				{
					return component.keyDownEditor (keyCode, getScene ());
				}
			}
			for (DefinitionComponent component : selectedActor.mExplosionSaveable.getAllComponentsRegistered ())
			{
				// Non-geometry components get the key in registration order, and the first one
				// that consumes it wins.
				if(!hadFocus && !(component instanceof ComponentGeometry))
				{
					hadFocus = component.keyDownEditor (keyCode, getScene ());
					if (hadFocus)
					{
						return hadFocus;
					}
				}
			}
			if (hadFocus)
			{
				return true;
			}
			switch (EditorDefaults.getMode ())
			{
				default:
				{
				}
			}
		}

		// Shift+V cycles through the viewport types
		if (keyCode == Keys.V && Gdx.app.getInput().isKeyPressed(Keys.SHIFT_LEFT))
		{
				Array <Viewport> a1 = new Array<Viewport> ();
				a1.add (new StretchViewport (480, 640));
				a1.add (new FillViewport (480, 640));
				a1.add (new FitViewport (480, 640));
				a1.add (new ExtendViewport (480, 640));
				a1.add (new ExtendViewport (480,640, 480,800));
				a1.add (new ScreenViewport ());
				ScreenViewport vp2 = new ScreenViewport ();
				vp2.setUnitsPerPixel (0.75f);
				a1.add (vp2);
				a1.add (new ScalingViewport (Scaling.none, 480, 640) );
				// Wraps after the last of the eight entries (7 back to 0); names is built in the
				// same order, so the same index prints the matching label.
				viewportIndex = (viewportIndex + 1) % a1.size;
				Viewport nxt = a1.get (viewportIndex);
				Array<String> names = new Array<String> ();
				names.add ("StretchViewport");
				names.add ("FillViewport");
				names.add ("FitViewport");
				names.add ("ExtendViewport: no max");
				names.add ("ExtendViewport: max");
				names.add ("ScreenViewport: 1:1");
				names.add ("ScreenViewport: 0.75:1");
				names.add ("ScalingViewport: none");
				System.out.println (names.get (viewportIndex));
				// The new viewport goes to the scene, not to this editor stage, so only the
				// scene's scaling changes.
				if (getScene () != null) getScene ().setViewport (nxt);
				hadFocus = true;
		}
		else if (keyCode == Keys.SPACE)
		{
			// With a scenario loaded, Shift+Space toggles physics on every scenario stage and
			// plain Space only on the edited scene.
			if (ScenarioScreenManager.getScenario() != null)
			{
				if (Gdx.app.getInput().isKeyPressed(Keys.SHIFT_LEFT))
				{
					for (SceneStage b : AppState.instance.scenarioManager.stages)
					{
						b.physicsSwitchOnOff();
					}
				}
				else
				{
					if (getScene () != null)
					{
						getScene ().physicsSwitchOnOff();
					}
				}
			}
			else if (getScene () != null)
			{
				getScene ().physicsSwitchOnOff();
			}
			hadFocus = true;
		}
		else if (keyCode == Keys.LEFT_BRACKET)
		{
			// Shift+[ asks for an exact z index. Bad input, or having no selected actor, throws
			// inside the try and is ignored.
			if (Gdx.input.isKeyPressed (Keys.SHIFT_LEFT))
			{
				new InputDialog ("new ZIndex", instance.skin, "(int)")
				{
	
					@Override
 					public void onConfirm ()
					{
						super.onConfirm();
						try
						{
							getSelectedActor().zAt (Integer.parseInt (input.getText ()));
						}
						catch (Exception e)
						{
	
						}
					}
					
				}.show (StageEditor.instance);
				hadFocus = true;
			}
			else
			{
				// Plain [ raises the selected actor in z order; ] below lowers it.
				if (selectedActor != null)
				{
					selectedActor.zUp (getScene());
				}
				hadFocus = true;
			}
		}
		else if (keyCode == Keys.RIGHT_BRACKET)
		{
			if (getScene () != null)
			if (selectedActor != null)
			{
				getScene().getEditor ();
				selectedActor.zDown (getScene());
			}
			hadFocus = true;
		}
		else
		{
			// Delete in OBJECT mode removes each actor in the editor's selection list from the
			// save file's explosions. An actor is taken off the scene only if its saveable was
			// actually in that list; the selection is then cleared.
			if (keyCode ==  Keys.DEL || keyCode == Keys.FORWARD_DEL)
			{
				switch (EditorDefaults.getMode())
				{
					case OBJECT:
					{
						if (getScene () != null && (selectedActor != null || selectedActors.size > 0))
						{
							for (EventTarget a1 : getScene().getEditor ().selectedActors)
							{
							 	Gdx.app.log ("Editor", 
									"Editor.delete , indexOf:" 
									+  getScene().mInstanceLocalSaveFile.getExplosions ().indexOf (a1.mExplosionSaveable));
								
								if (getScene().mInstanceLocalSaveFile.getExplosions ().remove (a1.mExplosionSaveable))
								{
		
									getScene().removeActorSafely (a1);
								}
							}
							
							getScene().getEditor ().	selectActor (null);
							selectedActors.clear ();
							ToolPanel.needsRefresh = true;
						}
						break;
					}
					default:
					{
						break;
					}
				}
			}
			// Every key not matched above, deletes included, also reaches inputHandler when one is
			// set.
			hadFocus = inputHandler != null ? inputHandler.keyDown (keyCode, getScene ()) : hadFocus;
		}

		return hadFocus;
	}
	
	/**
	 * Ends a press: the selected actor's components get the release, hover and path drag end, and
	 * a box selection in OBJECT mode is resolved into actors. Returns false whenever the widgets
	 * didn't take the release.
	 */
	@Override
	public  boolean touchUp (int screenX, int screenY, int pointer, int button)
	{
		boolean retn=super.touchUp (screenX, screenY,  pointer,  button);
		
		if (getScene () == null || retn) return retn;

		{
			getScene().screenToStageCoordinates (mouseStagePoint.set (screenX, screenY));
			if (getSelectedActor () != null && getSelectedActor ().mExplosionSaveable != null)
			{
				for (DefinitionComponent component : getSelectedActor ().mExplosionSaveable.getAllComponentsRegistered ())
				{
					component.touchUpEditor (screenX, screenY, 
						mouseStagePoint
						, pointer, button);
				}
			}
			if (hoveredActor != null)
			{
				hoveredActor = null;
				selectionLockCount = 0;
			}
			if (EditorDefaults.getMode() == EDIT_MODE.PATHS
				&& select_path != null)
			{
				pathDragPoint = null;
			}
			if (boxSelecting)
			{
				selectedActors.clear();

				// The two corners are put in order first. For example, start (100, 50) and end
				// (40, 80) give x 40, y 50, width 60, height 30.
				float width = Math.abs (selectionEnd.x - selectionStart.x);
				float height = Math.abs (selectionEnd.y - selectionStart.y);
				
				final float newX = Math.min (selectionStart.x, selectionEnd.x);
				final float newY= Math.min (selectionStart.y, selectionEnd.y);


				Rectangle selectionRectangle = new Rectangle (newX, newY, width,height);
				if (EditorDefaults.getMode() == EDIT_MODE.OBJECT)
				{						
					Array<EventTarget> actorsToAdd = new Array<EventTarget> ();

					for (EventTarget n : getScene().getRoot().getChildActors ())
					{
						Rectangle t = new Rectangle ();

						// Each top-level actor is tested as a 1x1 rectangle at its position plus
						// its parent's offset, so an actor is picked when its origin lies in the
						// box.
						if (n.getParent() != null
							&& Intersector.intersectRectangles (
							new Rectangle (n.getX () + n.getParent().getX (),
								n.getY () + n.getParent().getY(),
								1f, 1f),
							selectionRectangle, 
							t))
						{
							actorsToAdd.add (n);

							// prefab parts and virtual actors are not box-selectable
							if (n.mExplosionSaveable != null && n.mExplosionSaveable.actorPrefabOwner != null
								|| n.type == ActorType.VIRTUAL)
							{
								actorsToAdd.removeValue (n, true);
							}
						}
					}
					// A single hit becomes the primary selection with its panel; several hits only
					// fill selectedActors and leave the primary selection as it was.
					if (actorsToAdd.size == 1)
					{
						selectActor (actorsToAdd.get (0));
						if (selectedActor.type != ActorType.VIRTUAL)
						{
							selectedActors.add (selectedActor);
						}
					}
					else if (actorsToAdd.size > 0)
					{
						selectedActors.addAll(actorsToAdd);
					}
					System.out.println ("selected :" + actorsToAdd.size);
					ToolPanel.needsRefresh = true;
				}
			}			
			boxSelecting = false;

			boxSelectPending = false;
			touchPoint.set(0, 0);
		}
		return false;
	}

	/**
	 * Turns drags into actor moves in OBJECT mode, path point moves in PATHS mode, box selection
	 * in either, and camera panning with the right button. Components of the selected actor see
	 * every drag first.
	 */
	@Override
	public  boolean touchDragged (int screenX, int screenY, int pointer)
	{
		boolean retn = super.touchDragged (screenX, screenY, pointer);
		if (retn) return retn;
		if (getScene () == null) return false;
	
		{
			touchPoint.x = screenX;
			touchPoint.y = screenY;
			// All tests below use the pointer in the scene's stage coordinates.
			touchPoint = ((DefinitionMaterialTyped)owner).screenToStageCoordinates (touchPoint);
			if (getSelectedActor () != null && getSelectedActor ().mExplosionSaveable != null)
			{
				for (DefinitionComponent component : getSelectedActor ().mExplosionSaveable.getAllComponentsRegistered ())
				{
					component.touchDraggedEditor (screenX, screenY, 
						touchPoint
					);
				}
			}
			// A left drag with an actor selected moves it relative to the hovered actor's origin
			// and consumes the drag, even with nothing hovered. So a box selection can only start
			// while nothing is selected.
			if (Gdx.input.isButtonPressed (Buttons.LEFT)
				&& EditorDefaults.getMode () == EDIT_MODE.OBJECT)
			{
				if (getSelectedActor () != null)
				{
					if (hoveredActor != null)
					{
						Vector2 p = hoveredActor.localToStageCoordinates (new Vector2 (0, 0));

						float dx = touchPoint.x - p.x;
						float dy = touchPoint.y - p.y;

						// Offsets summing to 1 unit or less are ignored. For example, dx 0.6 and
						// dy 0.3 give 0.9, and nothing moves.
						if (Math.abs (dx) + Math.abs (dy) > 1f)
						{
							getSelectedActor ().dragActorFromEditor (
								dx, dy, screenX, screenY, touchPoint
							);
						}
					}
					return true;
				}
				// A box selection begins only after a press that started on empty space
				// (boxSelectPending) and a drag of more than 10 units from the press point.
				if (boxSelectPending
					&& touchPoint.dst (selectionStart) > 10)
				{
					boxSelecting = true;
					selectionEnd = touchPoint.cpy ();
				}
			}
			else if (Gdx.input.isButtonPressed (Buttons.LEFT)
				&& EditorDefaults.getMode () == EDIT_MODE.PATHS)
			{
				if (select_path != null && pathDragPoint != null)
				{
					pathDragPoint.set (touchPoint);
				}
				if (boxSelectPending
					&& touchPoint.dst (selectionStart) > 10)
				{
					boxSelecting = true;
					selectionEnd = touchPoint.cpy ();
				}
			}
			else if (Gdx.input.isButtonPressed (Buttons.RIGHT))
			{
				// Moves the camera by the difference between the press point and the current
				// point, so the grabbed scene point follows the cursor.
				Vector2 v = new Vector2 (((OrthographicCamera)getScene().getCamera ()).position.x,
					((OrthographicCamera)getScene().getCamera ()).position.y);
				
				v.add (panStartPoint);
				v.sub (touchPoint);

				getScene().getCamera ().position.set (
					v.x,
					v.y, 0);
				getScene().getCamera ().update ();
				cameraPanOrigin = Vector2.Zero;
			}
			return false;
		}
	}

	/**
	 * Starts a press. In VERTICES mode the selected actor's components get it. The right button
	 * anchors a pan, and in OBJECT mode the left button picks the actor under the pointer or
	 * starts a pending box selection. The press counter is incremented whenever a scene is set,
	 * even if a widget took the press.
	 */
	@Override
	public  boolean touchDown (int screenX, int screenY, int pointer, int button)
	{
		boolean retn=super.touchDown (screenX, screenY, pointer, button);
		
		if (getScene () == null) return retn;
		EditorStats.get().counters.touchDowns ++;
		touchDownPoint = ((DefinitionMaterialTyped)owner).screenToStageCoordinates (mouseStagePoint.set (screenX, screenY));
		if (!retn)
		{
			if (getSelectedActor () != null && getSelectedActor ().mExplosionSaveable != null)
			{
				for (DefinitionComponent component : getSelectedActor ().mExplosionSaveable.getAllComponentsRegistered ())
				{
					// Components are told of presses only in vertex mode.
					if (EditorDefaults.getMode() == EDIT_MODE.VERTICES)
					{
						component.touchDownEditor (screenX, screenY, 
							touchDownPoint
							, pointer, button);
					}
				}
			}

			boxSelectPending = false;
			boxSelecting = false;
			if (button == Buttons.RIGHT)
			{
				mouseScreenPoint.set (screenX, screenY);
				panStartPoint = ((DefinitionMaterialTyped)owner).screenToStageCoordinates (mouseScreenPoint);
			}

			if (EditorDefaults.getMode() == EDIT_MODE.OBJECT)
			{
				// Candidates under the pointer; a copy is iterated because virtual actors and
				// actors loaded from a prefab are removed from the original.
				Array<EventTarget> byZ = 
					PshInfoConverter.actorsAt (touchDownPoint.x, touchDownPoint.y, 
						((DefinitionMaterialTyped)owner));

				for (EventTarget a : new Array<EventTarget> (byZ))
				{

					if (a.type == ActorType.VIRTUAL)
					{
						byZ.removeValue (a, true);
					}
					else if (a.mExplosionSaveable != null && a.mExplosionSaveable.loadedFromPrefab)
					{
						byZ.removeValue(a, true);
					}
				}
				if (button == Buttons.LEFT)
				{
					// The first remaining entry is the one picked.
					EventTarget hoveredNew =
						(byZ.size > 0) ? byZ.get (0) :  null;
					// A new actor replaces the whole selection. An empty hit clears everything.
					// Pressing the actor that is already selected marks it as hovered, so a
					// following drag moves it.
					if (hoveredNew !=null && getSelectedActor () != hoveredNew)
					{
						selectActor ( hoveredNew);
						selectedActors.clear();
						selectedActors.add (hoveredNew);
					}
					else if (byZ.size == 0)
					{
						selectActor (null);
						hoveredActor = null;
						selectedActors.clear();
						System.out.println ("null");
					}
					else
					{
						hoveredActor = hoveredNew;
						if (!selectedActors.contains (hoveredNew, true)) selectedActors.add (hoveredNew);
					}
					// clicked on empty space: start a box selection
					if (hoveredNew == null && hoveredActor == null)					
					{
						boxSelectPending = true;
						selectionStart = ((DefinitionMaterialTyped)owner)
							.screenToStageCoordinates (
								new Vector2 (screenX, screenY));
						System.out.println ("init test for multiselection");
					}
				}
				ToolPanel.needsRefresh = true;
			}
			return false;
		}
		return retn;
	}
	
	/**
	 * Stores the cursor position for zoom anchoring before the widgets see the move.
	 */
	@Override
	public  boolean mouseMoved (int screenX, int screenY)
	{
		mouseScreenVector.set (screenX, screenY, 0);
		return super.mouseMoved (screenX, screenY);
	}

	/**
	 * Applies wheel input the widgets didn't use. OBJECT, PATHS and JOINTS zoom the camera around
	 * the cursor, VERTICES rotates or scales the selected actor, and BRUSH resizes or scales the
	 * brush. Returns true only when something used the scroll.
	 */
	@Override
	public  boolean scrolled (float amountX, float amount)
	{
		boolean scrolled = super.scrolled (amountX, amount);
		if (!scrolled && getScene () != null)
		{
			switch (EditorDefaults.getMode ())
			{
				case OBJECT:
				case PATHS:
				case JOINTS:
				{
					float sp = 0.01f;
					if (Gdx.input.isKeyPressed (Keys.SHIFT_LEFT))
					{
						sp = 0.1f;
					}
					// New zoom is the current one times 1 plus or minus the step, the sign
					// following the scroll direction. For example, zoom 1 and a positive amount
					// give 1.01, or 1.1 with left Shift; the result is clamped to 0.05 to 40.
					float speedMod = (amount < 0 ? -sp : sp) + 1.0f;
					speedMod *= ((OrthographicCamera)getScene().getCamera ()).zoom;
					//scale view, keeping the point under the mouse in place
					Vector3 oldmousePos = new Vector3 (mouseScreenVector.x,mouseScreenVector.y, 0f);
					OrthographicCamera cam = (OrthographicCamera)getScene().getCamera ();
					cam.unproject (oldmousePos);
					cam.zoom = MathUtils.clamp (speedMod, 0.05f, 40f);
					cam.update ();
					Vector3 mouseNewPos = new Vector3 (mouseScreenVector.x,mouseScreenVector.y, 0f);
					cam.unproject (mouseNewPos);
					// The camera moves by how far the point under the cursor shifted when the zoom
					// changed, so that point stays fixed on screen.
					cam.translate (oldmousePos.x - mouseNewPos.x, oldmousePos.y - mouseNewPos.y, 0f);
					// The slider's range stops at 8, so beyond that its knob stays at the top
					// while the camera zooms further.
					zoomSlider.setValue (cam.zoom);
					break;
				}
				case VERTICES:
				{
					// One scroll unit rotates (with left Shift) or scales the selected actor by
					// 1/30.
					if (selectedActor != null)
					{
						if (Gdx.input.isKeyPressed (Keys.SHIFT_LEFT))
						{
							selectedActor.rotateActorCommon_editor(amount / 30f);
						}
						else
						{
							selectedActor.scaleActorCommon(amount / 30f);
						}
						scrolled = true;
					}

					break;
				}
				case BRUSH:
				{
	                if (Gdx.input.isKeyPressed(Keys.SHIFT_LEFT))
	                {
	                	// Left Shift changes the brush size by 4 per scroll unit. Left Ctrl does
	                	// nothing, and otherwise the brush is scaled by a tenth of the amount.
	                	getScene().mCurrentBrush.setSize( getScene().mCurrentBrush.getSize() + amount * 4);
	                	scrolled = true;
	                }
	                else if (!Gdx.input.isKeyPressed (Keys.CONTROL_LEFT))
	                {
	                	getScene().mCurrentBrush.scale (amount / 10f, amount / 10f);
	                	scrolled = true;
	                }
					break;
				}
				default:
				{
					break;
				}
			}
		}
		return scrolled;
	}
	
	public static  void requestRefresh ()
	{
		ToolPanel.needsRefresh = true;
	}
	/**
	 * Sets the selected path. The path panel is flagged for refresh only when a path was selected
	 * and is now cleared.
	 */
	public static void selectPath (DefinitionPath p)
	{
		if (select_path != p && p == null)
		{
			PathToolPanel.needsRefresh = true;
		}
		select_path = p;
	}
	/**
	 * Reset to 0 when the selection is cleared and when a release ends a hover.
	 */
	public static int selectionLockCount;
	/**
	 * Draws actor outlines and the debug shapes of every loaded component on the scene. It then
	 * adds the joints in JOINTS mode, or the translucent box with its corner coordinates while box
	 * selecting in OBJECT, VERTICES and PATHS mode.
	 */
	public void drawDebugOverlay (SpriteBatch sb, ShapeRenderer sr)
	{
		for (EventTarget a : ((DefinitionMaterialTyped)owner).getActors())
		{
			if (a instanceof EventTarget)
			{
				a.drawEditorOutline (AppState.instance.shapeRenderer, ((DefinitionMaterialTyped)owner));
			}
		}
		ClippedBatchStatus.end ();
		Array<EventTarget> children = ((DefinitionMaterialTyped)owner).getRoot().getChildActors();
		int childrenSize = children.size;
		for (int childNum = 0; childNum < childrenSize; childNum++)
		{
			EventTarget baseActor = children.get (childNum);
			if (baseActor.mExplosionSaveable != null)
			{
				for (DefinitionComponent component : baseActor.mExplosionSaveable.getAllComponentsRegistered ())
				{
					if (component.mLoaded)
					{
						component.drawComponentDebug (((DefinitionMaterialTyped)owner), sr, 
							new Color (1, 1, 1, 1), 1f);
					}
				}
			}
		}

		switch (EditorDefaults.getMode())
		{
			case JOINTS:
			{
				for (DefinitionJoint j : ((DefinitionMaterialTyped)owner).mInstanceLocalSaveFile.mDefinedJoints)
				{
					j.drawDebug (((DefinitionMaterialTyped)owner), sb, sr);
				}
				break;
			}
			case OBJECT:
			case VERTICES:
			case PATHS:
			{
				if (boxSelecting)
				{
					Gdx.gl.glEnable (GL20.GL_BLEND);
					AppState.instance.shapeRenderer.begin (ShapeType.Filled);
					// Signed sizes let the box grow from the start corner in any drag direction.
					float width = (selectionEnd.x - selectionStart.x);
					float height = (selectionEnd.y - selectionStart.y);
					AppState.instance.shapeRenderer.setColor(1f, 1f, 1f, 0.3f);
					AppState.instance.shapeRenderer.rect (selectionStart.x, selectionStart.y, width, height);
					AppState.instance.shapeRenderer.end();
					ClippedBatchStatus.begin ();
					sb.enableBlending ();
					sb.setBlendFunction (GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
					AppState.instance.font.setColor (1, 1, 1, .5f);
					sb.setProjectionMatrix (((DefinitionMaterialTyped)owner).getCamera ().combined);
					AppState.instance.font.draw (sb, selectionStart.x + "," + selectionStart.y, selectionStart.x, selectionStart.y);;
					
					AppState.instance.font.draw (sb, selectionEnd.x + "," + selectionEnd.y, selectionEnd.x + 20, selectionEnd.y + 20);;
				}
				ClippedBatchStatus.end ();
				break;
			}
			default:
			{
				break;
			}
		}
	}

	/**
	 * Paint order matters. Scene overlays and the actor info labels come first, in the scene's and
	 * this stage's coordinates; then the widgets through super.draw; then the status bar, so the
	 * text sits on top. Nothing is drawn while the editor is hidden.
	 */
	@Override
	public  void draw ()
	{



		if (AppState.instance.editorHidden) return;
		SpriteBatch sb = AppState.instance.batch;
		
		if (owner != null)
		{
			ShapeRenderer sr = AppState.instance.shapeRenderer;
			OrthographicCamera cam = ((OrthographicCamera)((DefinitionMaterialTyped)owner).getCamera ());

			float zoom = cam.zoom;
			// Finds the smallest fraction near the base world aspect in 100 steps: raise the
			// numerator while below the target, otherwise the denominator, and keep the best. For
			// example, target 0.75 goes 1/2, 2/2, 2/3, 3/3, 3/4 and settles on 3/4.
			int nSteps = 100;
			float wx =
				FileLocator.getGame().baseMinWorldWidth;
			float wy =
				FileLocator.getGame().baseMinWorldHeight;
			float maxWx = FileLocator.getGame().baseMaxWorldWidth;
			float maxWy = FileLocator.getGame().baseMaxWorldHeight;

			float targetRatio = wx / wy;
			//simple algoritm to find closest ratio
			double bestError = Double.MAX_VALUE;
			int n = 0, d = 0;
			int u = 1, v = 1;
			for (int step = 0; step < nSteps; step++)
			{
				if ((double)u / v - targetRatio < 0.0)
				{
					u++;
				}
				else
				{
					v++;
				}
				double d1 = Math.abs ((double)u / v - targetRatio);
				if (d1 < bestError)
				{
					bestError = d1;
					n = u;
					d = v;
				}
			}
			
			ClippedBatchStatus.begin ();
			sb.setProjectionMatrix (this.getCamera ().combined);
			sb.setColor (1, 1, 1, 1);
			
			
			sb.flush ();
			AppState.instance.font.setColor (1, 1, 1, 0.8f);
			AppState.instance.font.draw (sb, "0,0", 0, 0);
			AppState.instance.font.draw (sb, 
				"mouse pos:" + getScene().mMouseVectorStageCoords +
				",cam pos:[" + (int)(cam.position.x) + "," + (int)(cam.position.y) + "]" +
				" zoom :" + zoom
				+ " | Viewport:closest ratio " + n + "/" + d + " (" + targetRatio + ")", 9, 18);

			// Rounds the zoom to two decimals, for example 1.2345 becomes 123 and then 1.23.
			String zoomFactorText = "" + Math.round (((OrthographicCamera)getScene().getCamera ()).zoom * 100f) / 100f;
			AppState.instance.font.draw (AppState.instance.batch,
				zoomFactorText + " x"
				,
				270 + 5, this.getHeight () - 205f - this.mainMenu.getHeight () - 7f);
			
			ClippedBatchStatus.end ();
			// The min world size is drawn with a diagonal cross; the max size with saturation 1
			// and no cross.
			drawWorldBounds (wx * zoom, wy * zoom,  cam, sr, 0, true);
			drawWorldBounds (maxWx * zoom, maxWy * zoom,  cam, sr, 1f, false);

		}

		ClippedBatchStatus.end ();
		{

			if (owner != null)
			{
				if (EditorDefaults.showActorInfo)
				{
					AppState.instance.shapeRenderer.setProjectionMatrix(this.getCamera ().combined);
					AppState.instance.shapeRenderer.begin (ShapeRenderer.ShapeType.Line);


					AppState.instance.shapeRenderer.setColor (0, 0, 0, 1);
					
					// Actor info boxes are placed in this stage's screen-sized space, with y
					// flipped by subtracting from the stage height.
					for (EventTarget a : ((DefinitionMaterialTyped)owner).getActors())
					{	
						float xx = a.getX ();
						Vector2 screenV = ((DefinitionMaterialTyped)owner)
							.stageToScreenCoordinates (new Vector2 (xx, a.getBoundsClipped ().getHeight () + a.getY ()));
						AppState.instance.shapeRenderer.rect (screenV.x - 5 - 110, -screenV.y + getHeight () + 20, 220, 50);
					}
					AppState.instance.shapeRenderer.end();
					AppState.instance.shapeRenderer.setProjectionMatrix(((DefinitionMaterialTyped)owner).getCamera ().combined);
				}

				{
				 AppState.instance.batch.setProjectionMatrix(getViewport().getCamera ().combined);
				ClippedBatchStatus.begin ();
				
					// actors closest to the mouse are drawn last
					Array<EventTarget> children2 = new Array<EventTarget> ();
					children2.addAll(((DefinitionMaterialTyped)owner).getActors());
					
					// Float.compare with its arguments swapped sorts by falling distance from the
					// mouse.
					children2.sort (new Comparator<EventTarget> ()
					{

						@Override
						public int compare (EventTarget a1, EventTarget b2)
						{
							float d1 = a1.localToStageCoordinates (new Vector2 (0, 0))
							.dst (getScene().mMouseVectorStageCoords);
							return Float.compare (b2.localToStageCoordinates (new Vector2 (0, 0))
								.dst (getScene().mMouseVectorStageCoords), d1);
						}
					});
					for(EventTarget a:children2)
					{
						// Pooled vector for the actor's stage origin, returned to the pool once
						// both distance checks below are done.
						Vector2 v = Pools.obtain (Vector2.class).setZero ();
						v = a.localToStageCoordinates (v);
						Vector2 screenV = ((DefinitionMaterialTyped)owner)
							.stageToScreenCoordinates (new Vector2 (a.getX (), a.getY () + a.getBoundsClipped ().getHeight ()));
						if (EditorDefaults.showActorInfo)
						{
							AppState.instance.batch.setColor (0f, 0f, 0f, 0.30f);
	
							// Actors within 30 units of the mouse get a darker box and full-white
							// text.
							if (v.dst (((DefinitionMaterialTyped)owner).mMouseVectorStageCoords)
								< 30)
							{
								AppState.instance.batch.setColor (0, 0, 0, 0.9f);
							}
							AppState.instance.batch
								.draw (AppState.instance.whiteRegion,
									screenV.x - 5 - 110, -screenV.y + getHeight () + 20, 220, 50);
					
							AppState.instance.batch.draw (AppState.instance.whiteRegion,
								screenV.x, -screenV.y + getHeight (), 0, 0, 25, 25, 1, 1, 45);
							AppState.instance.font.setColor (1, 1, 1, 0.3f);
						}
						if (selectedActor == a)
						{
							AppState.instance.font.setColor (0, 1, 0, 1);
						}
						String info;
						info = "\n[GRAY]";
						
						info += "V:" + a.isVisible () + ","; 
						info += "xy:" + (int)(a.getX ()) + " x " + (int)(a.getY ()) + ","; 
						info += "z:" + (a.getZIndex ()) + ","; 
						info += "t=" + a.getTouchable () + ""; 
						String physicsInfo = "";
						
						if (a.getBody () != null)
						{
							physicsInfo =  
								"\nb2d:[G=" + a.getBody ().getGravityScale () + "],"
									+ "[Act=" + a.getBody ().isActive () + "],\n"
									+ "[Awa=" + a.getBody ().isAwake () + "],"
								;
						}
						if (v.dst (((DefinitionMaterialTyped)owner).mMouseVectorStageCoords)
						< 30)
						{
							AppState.instance.font.setColor (1, 1, 1, 1);
						}
						Pools.free (v);
						if (EditorDefaults.showActorInfo)
						{
							String text = (a.mExplosionSaveable != null ? a.mExplosionSaveable.name : "") + "  [ORANGE][" + a.getClass().getSimpleName() + "]\n[GRAY]" + 
								physicsInfo +
								info;
							
							GlyphLayout layout = new GlyphLayout ();
							layout.setText (AppState.instance.font, text, Color.WHITE, 220, Align.left, true);
							AppState.instance.font.draw (AppState.instance.batch, layout,
									screenV.x
									-
									layout.width / 2f, 
									-screenV.y + getHeight () + 60
									);
						}
						AppState.instance.font.setColor (1, 1, 1, 1);
					}
			
					for(PositionedText label:debugLabels)
					{
						GlyphLayout layout = new GlyphLayout ();
						layout.setText (AppState.instance.font, label.text, Color.WHITE, 220, Align.left, true);
						AppState.instance.font.draw (AppState.instance.batch, 
							layout, 
							label.position.x - layout.width / 2, 
							-label.position.y + getHeight () + 60
						);
					}
					debugLabels.clear ();
				}
			ClippedBatchStatus.end ();
			{
				SpriteBatch g = AppState.instance.batch;
				ShapeRenderer renderer = GameCore.instance.shapeRenderer;
				getScene().getSpriteBatch ();
				// The overlay is drawn in the scene's viewport, then this stage's viewport is
				// restored before the widgets draw.
				getScene().getViewport ().apply ();
				drawDebugOverlay (g, renderer);
				getViewport ().apply ();
			}
			}
		}

		
		super.draw ();
		int animationCount = AppState.instance.spineFactory.getTotalSize ();
		
		ClippedBatchStatus.end ();
		AppState.instance.batch.setProjectionMatrix (getViewport().getCamera ().combined);
		
		// status bar
		ClippedBatchStatus.begin ();
		AppState.instance.titleFont.setColor (1, 1, 1, 0.4f);
		AppState.instance.font.setColor (1, 1, 1, 0.7f);
		if (AppState.hasProject ())
		{

			AppState.instance.titleFont.draw (AppState.instance.batch,FileLocator.game.projectID+"."+FileLocator.game.projectName, 8, 15 + 80);
			if (ScenarioScreenManager.getScenario() != null)
			{
				AppState.instance.font.draw (AppState.instance.batch, "Scenario:" + ScenarioScreenManager.getScenario().name
					+ ", world = " + ScenarioScreenManager.getWorld ()
					+ ", level=" + ScenarioScreenManager.getLevel (), 9, 
					15 + 22);
			}
			Savefile data = null;
			// The status line shows the save file of the edited scene, or "Scene not loaded"
			// without one.
			if (owner != null)
			{
				data = ((DefinitionMaterialTyped)owner).mInstanceLocalSaveFile;
			}
			if (data != null)
			{
				AppState.instance.font.draw (AppState.instance.batch, "Filename: " + data.filename
				+ " [ Logic:" + AppState.instance.logicClasses.get (FileLocator.game.projectLogicIndex).getSimpleName () + "]"
				+ "\n" + statusSummary +
				":,save " + data
				+ ", animations :" + animationCount + ""
				+ ", multiplexers: " + AppState.instance.multiplexers.size ()
				, 10, 15 + 60);
			}
			else
			{
				AppState.instance.font.draw (AppState.instance.batch, "Scene not loaded", 10, 15 + 50);
			}
		}
		else
		{

			AppState.instance.titleFont.draw (AppState.instance.batch, "PROJECT NOT LOADED", 8, 15 + 50);
			AppState.instance.font.draw (AppState.instance.batch, "workspace:" + EditorDefaults.getWorkspace(), 8, 15 + 30);
		}
	}

	/**
	 * Draws a frame of the given size twice: once centred on the scene camera, and once centred on
	 * the origin after dividing by the zoom. For example, with base width 480 and zoom 2 the first
	 * frame is 960 wide around the camera and the second 480 wide around the origin. Three dark
	 * rectangles offset by 1 to 3 units and three tinted ones offset by −1 to −3 form each thick
	 * border.
	 */
	private void drawWorldBounds (	float maxSizeX, float maxSizeY, OrthographicCamera cam, ShapeRenderer sr,
		float saturation, boolean plus)
	{
		Gdx.gl.glEnable (GL20.GL_BLEND);
		sr.translate (((DefinitionMaterialTyped)owner).getCamera ().position.x, 
			((DefinitionMaterialTyped)owner).getCamera ().position.y, 0);
		sr.begin (ShapeType.Line);
		if (plus)
		{
			sr.setColor (saturation, 1, 1, 0.1f);
			sr.line (-maxSizeX / 2f, -maxSizeY /2f, maxSizeX / 2f, maxSizeY /2f);
			sr.line (-maxSizeX / 2f, maxSizeY /2f, maxSizeX / 2f, -maxSizeY /2f);
		}
		
		sr.setColor (0, 0, 0, 0.1f);
		

		sr.rect (-maxSizeX / 2f + 1, -maxSizeY /2f + 1, maxSizeX, maxSizeY );
		sr.rect (-maxSizeX / 2f + 2, -maxSizeY /2f + 2, maxSizeX, maxSizeY );
		sr.rect (-maxSizeX / 2f + 3, -maxSizeY /2f + 3, maxSizeX, maxSizeY );
		
		sr.end();
		sr.setColor (saturation, 1, 1, 0.08f);
		sr.begin (ShapeType.Line);
		
		sr.rect (-maxSizeX / 2f - 1, -maxSizeY /2f - 1, maxSizeX, maxSizeY );
		sr.rect (-maxSizeX / 2f - 2, -maxSizeY /2f - 2, maxSizeX, maxSizeY );
		sr.rect (-maxSizeX / 2f - 3, -maxSizeY /2f - 3, maxSizeX, maxSizeY );
		sr.end ();
		// The translation stays on the renderer, so it is undone before the second frame.
		sr.translate (-((DefinitionMaterialTyped)owner).getCamera ().position.x, 
				-((DefinitionMaterialTyped)owner).getCamera ().position.y, 0);
		float screenSizeX = maxSizeX  / cam.zoom;
		float screenSizeY = maxSizeY  / cam.zoom;
		sr.begin (ShapeType.Line);
		if (plus)
		{
			sr.setColor (saturation, 1, 1, 0.1f);
			sr.line (-screenSizeX / 2f, -screenSizeY /2f, screenSizeX / 2f, screenSizeY /2f);
			sr.line (-screenSizeX / 2f, screenSizeY /2f, screenSizeX / 2f, -screenSizeY /2f);
		}
		
		sr.setColor (0, 0, 0, 0.1f);
		sr.rect (-screenSizeX / 2f + 1, -screenSizeY /2f + 1, screenSizeX, screenSizeY );
		sr.rect (-screenSizeX / 2f + 2, -screenSizeY /2f + 2, screenSizeX, screenSizeY );
		sr.rect (-screenSizeX / 2f + 3, -screenSizeY /2f + 3, screenSizeX, screenSizeY );
		
		sr.end();

		sr.setColor (saturation, 1, 1, 0.08f);
		sr.begin (ShapeType.Line);
		
		sr.rect (-screenSizeX / 2f - 1, -screenSizeY /2f - 1, screenSizeX, screenSizeY );
		sr.rect (-screenSizeX / 2f - 2, -screenSizeY /2f - 2, screenSizeX, screenSizeY );
		sr.rect (-screenSizeX / 2f - 3, -screenSizeY /2f - 3, screenSizeX, screenSizeY );
		sr.end ();
	}

	/**
	 * Shows an error dialog unless the same text, ignoring case, was the last error shown. Opening
	 * counts up dialogDepth and hiding counts it down, so refreshUI leaves the stage alone while
	 * the dialog is up.
	 */
	public  void showError (String string)
	{
		if (lastErrorMessage != null && lastErrorMessage.equalsIgnoreCase (string)) return;
		lastErrorMessage = string;
		new Dialog ("Error occured", skin, "dialog")
		{
			protected  void result (Object object)
			{
				System.out.println ("Chosen: " + object);
			}

			public Dialog show (Stage stage, Action action)
			{
				dialogDepth ++;
				return super.show (stage, action);
			};

			public void hide (Action action)
			{
				super.hide (action);
				dialogDepth --;

			};
		}
			.text (string)
			.button ("OK", true)
			.key (Keys.ENTER, true)
			.key (Keys.ESCAPE, false)
			.show (this)
			.setSize (500, 140);
	}

	/**
	 * Same counted dialog as showError, but without the repeat check, so each call opens a new
	 * one.
	 */
	public  void showMessage (String string)
	{
		new Dialog ("System message", skin, "dialog")
		{
			protected  void result (Object object)
			{
				System.out.println ("Chosen: " + object);
			}

			public Dialog show (Stage stage, Action action)
			{
				dialogDepth ++;
				return super.show (stage, action);
			};

			public void hide (Action action)
			{
				super.hide (action);
				dialogDepth --;

			};
		}
			.text (string)
			.button ("OK", true)
			.key (Keys.ENTER, true)
			.key (Keys.ESCAPE, false)
			.show (this);
	}

	/**
	 * Titled variant of the counted dialog, fixed at 300 by 140.
	 */
	public  void showDialog (
		String title, String content)
	{
		new Dialog (title, skin, "dialog")
		{
			protected  void result (Object object)
			{
				System.out.println ("Chosen: " + object);
			}
			;

			public Dialog show (Stage stage, Action action)
			{
				dialogDepth ++;
				return super.show (stage, action);
			};

			public void hide (Action action)
			{
				super.hide (action);
				dialogDepth --;

			};
		}
			.text (content)
			.button ("OK", true)
			.key (Keys.ENTER, true)
			.key (Keys.ESCAPE, false)
			.show (this)
			.setSize (300, 140);
	}

	/**reloads the saveable currently worked on
	 * 
	 * */
	public  void reloadScene ()
	{
		// Reloads the scene's save file from disk, rebuilding only while AppState reports editing.
		// The selected actor is remembered by its child index, and joint copies and actor handles
		// are released first. After the reload the same index is selected again if it is in range,
		// so 5 with only 4 children clears the selection.
		if (((DefinitionMaterialTyped)instance.owner) == null)
		{
			showMessage ("Select scene to reload");
		}
		else if (AppState.isEditing())
		{
			int selectedActorIndex;
			if (selectedActor != null)
			{
				selectedActorIndex = 
					((DefinitionMaterialTyped)owner).getRoot().getChildActors()
					.indexOf (selectedActor, true);
			}
			else
			{
				selectedActorIndex = -1;
			}
			EditorStats.get().counters.reloads++;
			for (DefinitionJoint
				dj: ((DefinitionMaterialTyped)owner).backStageJointsCopies)
			{
				dj.releaseHandles ();
			}
			((DefinitionMaterialTyped)owner).backStageJointsCopies.clear ();
			for (EventTarget n: ((DefinitionMaterialTyped)owner).getRoot().getChildActors())
			{
				n.releaseHandlesActor();
			}
			((DefinitionMaterialTyped)owner).applyFromSaveFile (SavefileLoader.load (
				((DefinitionMaterialTyped)owner).mInstanceLocalSaveFile.filename, false));
			
			if (selectedActorIndex != -1)
			
			{
				if (
					selectedActorIndex < ((DefinitionMaterialTyped)owner).getRoot().getChildActors().size)
				{
					selectActor (((DefinitionMaterialTyped)owner).getRoot().getChildActors().get (selectedActorIndex));
				}
				else
				{
					selectActor (null);
				}
			
			}
		}
	}

	@Override
	public void dispose ()
	{
		super.dispose ();
		// The frame buffer and the crosshair are released here, and the static instance is cleared
		// so it no longer points at a disposed stage.
		if (frameBuffer != null)
		{
			frameBuffer.dispose ();
			frameBuffer = null;
		}
		crosshairTexture.dispose ();
		crosshairPixmap.dispose ();
		StageEditor.instance = null;
	}

	/**
	 * Does nothing when the same scene is set again. Clearing the scene rebuilds the whole UI; a
	 * new scene only gets a fresh tool panel.
	 */
	public void setScene (SceneStage _scene)
	{
		if (owner != _scene)
		{
			this.owner = _scene;
			if (owner == null)
			{
				refreshUI (true);
			}
			else
			{
				refreshToolPanel ();
				ToolPanel.needsRefresh = true;
			}
		}
	}

	/** The scene being edited, as the stage class the editor works on. */
	public DefinitionMaterialTyped getScene ()
	{
		return (DefinitionMaterialTyped)owner;
	}

	/** The scene being edited. */
	public SceneStage getActiveStage ()
	{
		return owner;
	}

	/** Where a scene sends keys it does not use itself: the selected actor. */
	public EventTarget getKeyboardFocusTarget ()
	{
		return selectedActor;
	}

	/** Scenes call this after drawing: the crosshair marks the origin (its tip) of each selected actor still on a stage. */
	public void renderOverlay ()
	{
		if (owner == null || AppState.instance.editorHidden || selectedActors.size == 0) return;
		// The size grows with zoom so the marker stays about 16 pixels on screen at any zoom.
		float size = 16 * ((OrthographicCamera)getScene ().getCamera ()).zoom;
		ClippedBatchStatus.begin ();
		AppState.instance.batch.setProjectionMatrix (getScene ().getCamera ().combined);
		AppState.instance.batch.setColor (0, 1, 0, 0.6f);
		for (EventTarget a : selectedActors)
		{
			if (a.getStage () == null) continue;
			Vector2 p = a.localToStageCoordinates (new Vector2 ());
			// Centred on the origin horizontally; the texture's bottom, its apex, sits on the
			// origin.
			AppState.instance.batch.draw (crosshairTexture, p.x - size / 2, p.y, size, size);
		}
		AppState.instance.batch.setColor (1, 1, 1, 1);
		ClippedBatchStatus.end ();
	}
	
	
	/**
	 * Opens one modal fatal-error dialog for the whole run, guarded by GameCore.fatalErrorShown;
	 * Enter passes true to result, which exits the app. Returns false in every case.
	 */
	public boolean fatalError (String message)
	{
		if (!GameCore.fatalErrorShown)
		{
			GameCore.fatalErrorShown = true;
			Dialog err = new Dialog ("Fatal error", skin, "dialog")
			{
				protected  void result (Object object)
				{
					super.result (object);
					if (object instanceof Boolean && ((Boolean)object) == true)
					{
						Gdx.app.exit ();
					}
				}
			};
			err.setWidth (450);
			err.setModal (true);
			err.add (new Label (
				"error:" + message 
				+ "\napplication will now exit()\n\npress ENTER to continue", 
				skin));
			err.key (Keys.ENTER, true);
			err.show (this);
		}
		return false;
	}

	/**
	 * Floats a label with the event and its target up from the target's origin, skipping mouse
	 * moves and drags. The label rises 330 units over 3 seconds while fading, then removes itself.
	 * The origin is mapped through the target's stage to screen space and back into this stage.
	 */
	public void showEventLabel (Event e, EventTarget a)
	{

		if (e instanceof InputEvent)
		{
			InputEvent e2 = (InputEvent)e;
			if (e2.getType () == InputEvent.Type.mouseMoved || e2.getType () == InputEvent.Type.touchDragged)
			{
				return;
			}
		}

		Label l = new Label (("") + e + "\n[WHITE]at [GREEN]" + a,skin)
		{
			@Override
			public void act (float delta)
			{
				// frozen while the physics world is not running
				if (getScene() != null
					&& !getScene().box2dworld.running)
				{
					delta = 0f;
				}
				super.act (delta);
			}
		};
		Vector2 screenV = a.localToStageCoordinates (new Vector2 (0, 0));
		if (a.getStage () == null) return;
		Vector2 v = screenToStageCoordinates (a.getStage ().stageToScreenCoordinates (screenV));
		l.setPosition (v.x - l.getWidth () / 2, v.y);
		SequenceAction s = new SequenceAction ();
		s.addAction (Actions.moveBy (0, 110 * 3, 3, Interpolation.circle));
		s.addAction (new RemoveActorAction ());
		ParallelAction p = new ParallelAction ();
		p.addAction (Actions.alpha (0, 3));
		l.addAction (p);
		l.addAction (s);
		
		

		addActor (l);
		// Z index 0 draws the label behind the other widgets.
		l.setZIndex (0);
	}

	/**
	 * Changes the primary selection and rebuilds the object panel. Null clears it and removes
	 * focus. An actor loaded from a prefab selects its prefab owner instead, or is set without a
	 * panel if it has none. A plain actor switches the mode to OBJECT, and Shift centres the
	 * camera on it. Nothing happens without a scene.
	 */
	public void selectActor (EventTarget newProposedActor)
	{
		if (getScene () == null) return;
		if (newProposedActor == null)
		{
			unfocusAll ();
			clearSelection ();
		}
		if (selectedActor != newProposedActor
			&& newProposedActor != null)
		{
			if (newProposedActor.mExplosionSaveable != null)
			{
				selectedActor = newProposedActor;
				if (!newProposedActor.mExplosionSaveable.loadedFromPrefab)
				{
					cameraPanOrigin = new Vector2 (
						newProposedActor.getX (),
						newProposedActor.getY ()
						);
					EditorDefaults.setMode (EDIT_MODE.OBJECT);
					newProposedActor.onSelect ();
					showObjectPanel (newProposedActor);
					objectPanel.populate (newProposedActor, skin);
					if (Gdx.input.isKeyPressed (
						Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed (
							Keys.SHIFT_RIGHT))
					{
						((DefinitionMaterialTyped)
								StageEditor.instance.owner).getCamera ().position.set (
							newProposedActor.getX (), 
							newProposedActor.getY (), 0f);
						((DefinitionMaterialTyped)
								StageEditor.instance.owner).getCamera ().update ();
					}
				}
				else if (newProposedActor.mExplosionSaveable.actorPrefabOwner != null)
				{
					// parts of a prefab select their owner instead
					selectActor (newProposedActor.mExplosionSaveable.actorPrefabOwner);
				}
			}
			else
			{
				selectedActor = newProposedActor;
				cameraPanOrigin = new Vector2 (
					newProposedActor.getX (),
					newProposedActor.getY ()
					);
				EditorDefaults.setMode (EDIT_MODE.OBJECT);
				newProposedActor.onSelect ();
				showObjectPanel (newProposedActor);
				objectPanel.populate (newProposedActor, skin);
			}
		}					
		// Cleans up panels whenever the call leaves nothing selected.
		if (selectedActor == null)
		{
			clearSelection ();
		}
	}
	
	/**
	 * Opens a file chooser over the project's scenes folder; picking a file loads that scene by
	 * name and hides the chooser.
	 */
	public  void onLoadProject (DefinitionProject project)
	{
		System.out.println ("onLoadProject." + " -> " + project);
		mainMenu.fileChooser = new FileChooser (StageEditor.instance.skin, new FileListCallback ()
		{
				@Override
				public FileHandle[] listFiles ()
				{
					return FileLocator
						.locate (ClippedFileType.scenes).list ();
				}

				@Override
				public void select (FileHandle t)
				{
					ScenarioScreenManager.loadStageFromFile (
						t.name (),
						true,
						null, 
						-1);
					mainMenu.fileChooser.hide ();
				}
		},
		ClippedFileType.scenes);
		mainMenu.fileChooser.show (StageEditor.instance);
	}

	/**
	 * Clears every static selection. allDefinitions also rebuilds the tool and brush panels. The
	 * edit mode is saved and restored around this, and the tool, template and path panels are
	 * flagged to refresh.
	 */
	public void resetEditor (boolean allDefinitions)
	{
		selectActor (null);
		select_object = null;
		selectedActor = null;
		select_joint = null;
		select_path = null;
		touchDragged_ = true;
		touchDragged_ = false;
		EDIT_MODE b = EditorDefaults.getMode();
		if (allDefinitions)
		{
			refreshToolPanel ();
			refreshBrushPanel ();
		}
		EditorDefaults.setMode (b);
		ToolPanel.needsRefresh = true;
		TemplateExplorer.needsRefresh = true;
		PathToolPanel.needsRefresh = true;
	}

	
}
