/*
 * Abstract base for a game's listener and service module. onFinishedLoadingAssets loads the config
 * lazily through getConfig, registers this object with the core services and, when both a purchase
 * config and a manager exist, installs an observer. That observer sends purchases, restores and
 * errors to checkTransaction, the purchase handler and the notifier. Static registries hold the
 * particle classes, clipped actions and physics contact actions, which the register and define
 * methods fill. Stages and particles are built by reflection: stages from an id-to-class map that
 * subclasses extend, and particles from the registered class list. dispose saves the cached
 * config.
 */
package zaltaro;

import axl.actors.Actor;
import axl.actors.actions.ClippedAction;
import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.box2d.FixtureDefClipped;
import axl.components.ComponentSpawn;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.GameListener;
import axl.core.KryoSerializer;
import axl.particles.Particle;
import axl.editor.io.AdUnit;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.ActorContainer;
import game.stages.ArcadeStage;
import game.stages.DefinitionMaterialTyped;
import game.stages.PhysicsStage;
import game.stages.ScenarioStage;
import game.stages.SimpleStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;

import axl.multiplayer.MultiplayerStage;

import app.services.core.AdapterModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class ZaltaRo implements GameListener, AdapterModule
{
	//define static tags for logging and eventlogger
	public static transient Class<?> eventClass;
	/**
	 * Returned by getTAG; eventClass is returned by getEVENTS in the same way. Both stay null
	 * until something assigns them.
	 */
	public static transient Class<?> tagClass;

	/**
	 * Cache filled by getConfig; dispose saves it and sets it to null, so the next getConfig reads
	 * the config again.
	 */
	GameConfigBase dataCfg;
	private static transient GameListener instance;

	/**
	 * Keyed by simple class name and rebuilt by definePhysicsActionsSystem, so a second put under
	 * the same name replaces the first.
	 */
	protected static transient ObjectMap<String,PhysicsContactAction> registeredUserPhysicsContactActions = new ObjectMap<String,PhysicsContactAction>();
	protected static transient Array<Class<? extends ClippedAction>> registeredUserActions = new Array<Class<? extends ClippedAction>>();
	/**
	 * The order matters, because particleFactory uses the spawn's ball type as an index into this
	 * list. If the list starts empty, type 0 is DefaultBall and type 1 is RenderBallStretchable.
	 */
	protected static transient Array<Class<? extends Particle>> registeredUserParticleClasses = new Array<Class<? extends Particle>>();

	public static transient Array<Class<? extends DefinitionComponent>> registeredUserComponents = new Array<Class<? extends DefinitionComponent>>();
	
	public ZaltaRo()
	{
	}
	
	@Override
	public ObjectMap<String,String> getAdjustEvents()
	{
		return new ObjectMap<String,String>();
	}
	
	@Override
	public void getDeclaredAdUnits(final ObjectMap<String, AdUnit> pUnitsTarget)
	{
		// Ad units are keyed by id, so a later unit with the same id overwrites an earlier one in
		// the target map.
		for(AdUnit u : FileLocator.adUnits)
			pUnitsTarget.put(u.getId(), u);
	}

	@Override
	public void onLoadProjectKryo(KryoSerializer pKryo)
	{
	}
	

	@Override
	public void onFinishedLoadingAssets()
	{
		dataCfg=getConfig();
		
		GameCore.instance.getServices().register(this);
		
		final PurchaseManagerConfig config = getPurchaseConfig();
		// With a null config only a log line is written; with no manager nothing is logged. In
		// both cases no observer is installed.
		if(config == null)
		{
			Gdx.app.log("shop", "offer list not configured , PurchaseManagerConfig is null ");
		}
		if(config != null && PurchaseSystem.hasManager()) 
		{
			PurchaseObserver m_obs = new PurchaseObserver() 
			{
				
				@Override
				public void handleRestore(Transaction[] transactions) {
					// checkTransaction runs for each restored transaction that matches an
					// ENTITLEMENT offer of the config.
					for(int i=0;i<transactions.length;i++)
						{
						// Each restored transaction is compared against every offer. For example,
						// 3 transactions and 4 offers give 12 checks, and a match on more than one
						// offer calls checkTransaction more than once.
						for(int ii=0;ii<config.getOfferCount();ii++)
							{
							if(config.getOffer(ii).getType()==OfferType.ENTITLEMENT && config.getOffer(ii).getIdentifier().equals(transactions[i].getIdentifier()))
							{
								checkTransaction(transactions[i].getIdentifier());
							}
							}
						
						
						}
				}
				
				@Override
				public void handleRestoreError(Throwable e) 
				{
					Gdx.app.debug("ERROR","PurchaseObserver: handleRestoreError!: "+e.getMessage());
				}
				
				@Override
				public void handleInstall() 
				{
					Gdx.app.debug("handleInstall: ","successfully..");
				}
				
				@Override
				public void handleInstallError(Throwable e) 
				{
					Gdx.app.debug("ERROR","PurchaseObserver: handleInstallError!: "+e.getMessage());
				}
				
				@Override
				public void handlePurchase(Transaction transaction) 
				{
					// The result of checkTransaction is ignored, and it runs before the purchase
					// handler is told about the transaction.
					checkTransaction(transaction.getIdentifier());
					Gdx.app.debug("handlePurchase: ","transaction..."+transaction);
					GameCore.instance.getServices().getPurchaseHandler().onPurchase(transaction);
				}
				
				@Override
				public void handlePurchaseError(Throwable e) 
				{
					Gdx.app.debug("ERROR","PurchaseObserver: handlePurchaseError!: "+e.getMessage());
					// Only this exact message gets a prefix before it goes to the purchase
					// handler. Both branches show the raw message, though in a different order.
					if("There has been a Problem with your Internet connection. Please try again later".equals(e.getMessage()))
					{
						GameCore.instance.getServices().getPurchaseHandler().onPurchaseError("There has been a Problem with your Internet connection. - "+e.getMessage());
						GameCore.instance.getServices().getNotifier().showMessage(e.getMessage());
					}
					else
					{
						GameCore.instance.getServices().getNotifier().showMessage(e.getMessage());
						GameCore.instance.getServices().getPurchaseHandler().onPurchaseError(e.getMessage());
					}
				}
				
				@Override
				public void handlePurchaseCanceled()
				{
					GameCore.instance.getServices().getPurchaseHandler().onPurchaseCanceled();
					GameCore.instance.getServices().getNotifier().showMessage("Transaction cancelled");
				}
			};
		      PurchaseSystem.install(m_obs, config);
		}
	
	}
	

	
	@Override
	public boolean checkTransaction(String pIdentifier)
	{
		// The base class unlocks nothing; subclasses override this to grant entitlements by
		// identifier.
		return false;
	}
	
	
	@Override
	public GameConfigBase getConfig()
	{
		if(dataCfg==null)
		{
		dataCfg = new GameConfigBase();
		// The object returned by read() replaces the fresh instance and is the one that gets
		// cached.
		dataCfg=dataCfg.read();
		return dataCfg;
		}
		else
		{
		return dataCfg;
		}
	}

	@Override
	public void act(float delta)
	{
	}
	
	
	@Override
	public Class<?> getTAG()
	{
		return tagClass;
	}

	@Override
	public Class<?> getEVENTS()
	{
		return eventClass;
	}

	@Override
	public Body spawnAdvancedParticle(ComponentSpawn pSpawn, Actor pActor,
			PhysicsStage pStage, float x, float y)
	{
		        // The template BodyDef is copied through Kryo, so setting the type and position
		        // here leaves the spawn component's definition unchanged.
		        BodyDef bd = AppState.instance.kryo.copy(pSpawn.mBodyPhysics.mBodyDef);
		        bd.type = BodyDef.BodyType.DynamicBody;
		        // x and y are stage coordinates and are converted to Box2D units before the body
		        // is created.
		        bd.position.set(pStage.convertToBox(x), pStage.convertToBox(y));
		        Body body = pStage.box2dworld.createBody(bd);

		        CircleShape circle = new CircleShape();
		        // The radius is half of config_waterRadius, scaled to Box2D units; for example,
		        // config_waterRadius 20 gives 10 world units times WORLD_TO_BOX.
		        circle.setRadius( (pSpawn.config_waterRadius/2)* pStage.WORLD_TO_BOX);
		        FixtureDefClipped fd = pSpawn.mFixtureSpawner.createFixtureDef(pSpawn.mBodyPhysics, pStage);
		        fd.shape = circle;
		        
		        // The particle becomes the body's user data; it is null if particleFactory failed.
		        body.setUserData(particleFactory(pSpawn, body.createFixture(fd), body, pStage, pActor));
		        
		        // The shape is disposed after createFixture because Box2D copies it into the
		        // fixture.
		        circle.dispose();
				return body;
	}

	public static Particle particleFactory(ComponentSpawn pSpawn, Fixture pFix, Body body,
			PhysicsStage pStage, Actor pActor)
	{
		try
		{
			 // The listener from FileLocator supplies the list, not necessarily this instance.
			 Class<?> c = FileLocator.game.mGameListener.getRegisteredParticleClasses_custom().get(pSpawn.mBallType);
			 // The class must declare a public constructor of exactly (Fixture, Body, Actor,
			 // Integer, PhysicsStage); a constructor taking a primitive int does not match
			 // Integer.class.
			 return (Particle) c.getConstructor(Fixture.class,Body.class,Actor.class,Integer.class, PhysicsStage.class).newInstance(pFix,body,pActor, pSpawn.mBallType, pStage);
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		// Any reflection failure prints the stack trace and leaves the particle null.
		return null;
	}


	@Override
	public Actor requestActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage)
	{
		return stage.requestActor(x, y, saveable);
	}

	@Override
	public void actStep(float delta, float timeScale, PhysicsStage stage)
	{
		
	}

	@Override
	public ActorContainer requestStageSimulation(Savefile pFile,
			DefinitionScenarioStageOptions scenarioOptions)
	{
		if(pFile==null)
		{
			throw new GdxRuntimeException("pFile cant be null");
		}

		int targetStageID = pFile.mSettings.stageClassID;
		// Negative IDs fall back to 0, which is DefinitionMaterialTyped unless configureStageClasses
		// replaces it.
		if(targetStageID <=0)
		{
			targetStageID = 0;
		}

		// The map is built fresh on every call, so it includes whatever configureStageClasses
		// adds.
		ObjectMap<Integer, Class<?>> stageclasses = getDeclaredStageClasses();
		
		ActorContainer sim = null;
		try
		{
			// A side effect of every call is that the application log level is set to DEBUG.
			Gdx.app.setLogLevel(Logger.DEBUG);
			System.out.println("requestStageSimulation -> available classes "  + stageclasses.values().toArray());
			System.out.println("requestStageSimulation -> factory target class is ID " + targetStageID);
			 Class<?> clazz = stageclasses.get(targetStageID);
			 System.out.println("requestStageSimulation -> factory target class object is  " +  clazz + "...");
			  // The stage class needs a public constructor of (Savefile,
			  // DefinitionScenarioStageOptions).
			  Constructor<?> constructor = clazz.getConstructor(Savefile.class, DefinitionScenarioStageOptions.class);
			 System.out.print("is " + constructor);
			Object o = constructor.newInstance(new Object[]{ pFile, scenarioOptions });
			System.out.print(" instance is " + o);
			sim =  (ActorContainer)o;
			
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e )
		{
			// When construction fails, the trace is printed and null is returned.
			e.printStackTrace();
		}

		return sim;
	}
	
	@Override
	public void onRegisterUserAdvancedParticles_custom()
	{
		registeredUserParticleClasses.add(DefaultBall.class);
		registeredUserParticleClasses.add(RenderBallStretchable.class);
	}
	
	@Override
	public void onRegisterClippedActions_custom()
	{
		// The base class registers no clipped actions; it only empties the list.
		registeredUserActions.clear();
	}
	
	@Override
	public Array<Class<? extends Particle>> getRegisteredParticleClasses_custom()
	{
		return registeredUserParticleClasses;
	}
	
	@Override
	public Array<Class<? extends ClippedAction>> getRegisteredActions_custom()
	{
		return registeredUserActions;
	}
	
	@Override
	public Array<PhysicsContactAction> definePhysicsActionsSystem()
	{
		registeredUserPhysicsContactActions.clear();
		// Each call creates a new CutTerrainRadialAction and returns a new array of the registered
		// values.
		registeredUserPhysicsContactActions.put(CutTerrainRadialAction.class.getSimpleName(), new CutTerrainRadialAction());
		return registeredUserPhysicsContactActions.values().toArray();
	}
	
	@Override
	public void onLoadEndStage(ActorContainer pStage)
	{
		
	}
	
	@Override
	public void onLoadEndScenario(DefinitionScenario pLevel, DefinitionScenario pTarget,  Array<ActorContainer> createdStages)
	{
		
	}

	@Override
	public void dispose()
	{
		// The config is saved only if it was loaded; clearing the field lets a later getConfig
		// read it again.
		if(dataCfg!=null)
		{
			dataCfg.save();
			dataCfg = null;
		}
		
	}
	
	/**
	 * maps stage class ids to stage classes; subclasses add their own in configureStageClasses
	 * @return the id to stage class map
	 */
	@Override
	public ObjectMap<Integer, Class<?>> getDeclaredStageClasses()
	{
		ObjectMap<Integer, Class<?>> base = new ObjectMap<Integer, Class<?>>();
		// The base ids are 0, 1, 100, 101 and 2000. configureStageClasses runs afterwards, so a
		// subclass can add new ids or replace these.
		base.put(0,DefinitionMaterialTyped.class);
		base.put(1,SimpleStage.class);
		base.put(100,ScenarioStage.class);
		base.put(101,ArcadeStage.class);
		base.put(2000, MultiplayerStage.class);
		configureStageClasses(base);
		return base;
	}
	
	/**
	 * Called on every getDeclaredStageClasses with the base map, which the subclass may change in
	 * place.
	 */
	protected abstract void configureStageClasses(ObjectMap<Integer, Class<?>> addMapObject);

}
