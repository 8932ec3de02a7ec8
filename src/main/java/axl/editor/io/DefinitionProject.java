/*
 * Holds one project's settings (materials, collision setup, worlds, scenarios, world size and the
 * export_* lists) and turns them into loaded assets once the project file has been read.
 * onFinishedLoadingProjectFile is the entry point. It points FileLocator at the project's config
 * and creates the logic class chosen by projectLogicIndex. It then fills the default collision
 * table and takes either the editor path, which scans directories and loads everything it finds,
 * or the game path, which loads only what the export_* lists name. The static maps
 * mMaterialInstances and mMaterialInstancesSound are the shared UUID lookup that
 * reloadMaterialInstances rebuilds and that findMaterialByTextureName and onFileSystemChange read.
 * createLayout builds the editor form whose fields read and write these members directly.
 */
package axl.editor.io;

import axl.localization.LocalizationUtil;
import axl.particles.ParticleManager;
import axl.audio.PlatformNames;
import axl.core.AppState;
import axl.core.ColorPaletteLoader;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.GameListener;
import axl.core.ProjectAssetManager;
import axl.core.SpineAttachmentResolver;
import axl.editor.ClippedFileType;
import axl.editor.EditorDefaults;
import axl.editor.EnumPropertyField;
import axl.editor.FloatSliderField;
import axl.editor.IntPropertyField;
import axl.editor.LogicSelectField;
import axl.editor.SectionLabel;
import axl.editor.TextPropertyField;
import axl.render.PshTextureLoader;
import axl.spine.SpineAtlasAttachmentLoader;
import axl.spine.SkeletonReader;
import axl.spine.SpineSkeletonLoader;
import game.stages.StageEditor;
import axl.utils.PshInfoConverter;
import remote.bridge.project.api.ProjectBridge;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.PropertiesUtils;
import com.esotericsoftware.spine.SkeletonData;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Disposing chains to the parent first and then releases the logic listener and the shared editor
 * i18n map, so one instance's dispose also empties data that every other instance reads.
 */
public class DefinitionProject extends _SharedDefinition implements Disposable {

    /**
     * Static UUID-to-material lookup shared by every instance. Both reloadMaterialInstances and
     * the game branch of onFinishedLoadingProjectFile clear and refill it. In the editor it also
     * holds a default material under EditorDefaults.DEFAULT_MATERIAL.
     */
    public transient static ObjectMap<String, DefinitionMaterialTyped> mMaterialInstances = new ObjectMap<>();
    /**
     * Sound counterpart of mMaterialInstances, keyed by UUID and rebuilt at the same points;
     * editor_loadProjectAssets walks its values to queue sound files.
     */
    public transient static ObjectMap<String, DefinitionMaterialSound> mMaterialInstancesSound = new ObjectMap<>();
    
    /**
     * Raw key/value pairs from bundle.commons.properties, refilled by editor_reloadI18BundleAssets
     * and emptied by dispose; being static, it is shared across instances.
     */
    public static transient ObjectMap<String, String> i18nBundlePropertiesEditor = new ObjectMap<String, String>();
    
    /**
     * Passed as the second argument to FileLocator.locate in onFinishedLoadingProjectFile to pick
     * the config directory; the editor form shows it but discards edits to it.
     */
    public String projectID=".initial";
    /**
     * Replaced by each call to createLayout; the table built last is the one kept here.
     */
    public transient Table layout;
    /**
     * Name of every file in the scenes directory, with extension, as listed by
     * editor_loadPrefabInstances; stays null until that method runs.
     */
    public transient ArrayList<String> listOfLevels;
    /**
     * Created by reflection in onFinishedLoadingProjectFile and set back to null by dispose, so it
     * is null before loading and after disposal.
     */
    public transient GameListener mGameListener;
    public transient ProjectBridge bridge;
    

    /**
     * Returns the same listener object held in mGameListener; callers get null if the project has
     * not finished loading or was disposed.
     */
    public GameListener getLogic() {
        return mGameListener;
    }

    public String projectName="Untitled Project";
    public String projectPath="/";
    /**
     * Edited through the "Project SourceKey" text field in createLayout; no other shown code reads
     * it.
     */
    public String projectSourceKey = "projectSourceKey";

    /**
     * Edited through the enum field under the "World" section of createLayout.
     */
    public Input.Orientation project_orientation=Input.Orientation.Landscape;
    /**
     * Index into AppState.instance.logicClasses, written by the logic select field in createLayout
     * and read when the listener is instantiated.
     */
    public int projectLogicIndex =0;

    /**
     * Typed materials, the source for mMaterialInstances; their textures are loaded from
     * textures/<filename> in the editor, or from atlases and isolated folders in the game.
     */
    public ArrayList<DefinitionMaterialTyped> mMaterialsTyped = new ArrayList<>();
    public ArrayList<DefinitionMaterialPhysics> mMaterialsPhysics = new ArrayList();
    /**
     * Sound materials that fill mMaterialInstancesSound; the game path loads a platform-specific
     * file for each one.
     */
    public ArrayList<DefinitionMaterialSound> mMaterialsSfx = new ArrayList<>();
    public ArrayList<DefinitionFileSourceBase> mAssetMap = new ArrayList<>();
    /**
     * Collision category bit values; generateCollisionTable fills it with sixteen single-bit
     * values when it is empty.
     */
    public ArrayList<Short> mCollisionSourceTable = new ArrayList<>(16);
    /**
     * One display name per entry of mCollisionSourceTable, kept at the same positions.
     */
    public ArrayList<String> mCollisionSourceAliases = new ArrayList<>(16);

    /**
     * Sixteen by sixteen flags indexed by category position; clearCollisionTable replaces it with
     * a fresh all-false array.
     */
    public boolean mCollisionMatrix[][] = new boolean[16][16];

    public ArrayList<DefinitionProjectWorldItem> mWorlds = new ArrayList<DefinitionProjectWorldItem>();
    public DefinitionScenarioList mScenarios = new DefinitionScenarioList();
    /**
     * Scenario to start with, edited under "Launch settings"; -1 is the default when nothing has
     * been chosen.
     */
    public int autostartScenarioIndex = -1;
    

    /**
     * Game path only: converted by PshInfoConverter into AppState.instance.assets.pshInfos after
     * the other assets are queued.
     */
    public ArrayList<pshInfo>  export_pshArray;
    /**
     * Music file names under the mfx directory, queued as Music by game_loadProjectAssets; null
     * skips music.
     */
    public ArrayList<String> export_mfx;
    /**
     * Font file names under the fonts directory, queued with mipmapped filtering in the game path;
     * null skips fonts.
     */
    public ArrayList<String> export_fonts;
	
    public DefinitionProjectVersionInfo versionInfo = new DefinitionProjectVersionInfo();
    
    /**
     * Materials whose textures are loaded as single files from
     * textures/isolated/<textureKey>/<filename> instead of from an atlas.
     */
    public ArrayList<DefinitionMaterialTyped> export_textures_isolated;
    /**
     * Maps a texture atlas key to an atlas file name under textures/atlas; spine and particle
     * entries resolve their atlas through these keys.
     */
    public ObjectMap<String, String> export_textures_atlas;
    public ArrayList<String> export_particles;
    /**
     * Particle effect name to atlas key; every name in export_particles must be present or game
     * loading throws.
     */
    public HashMap<String, String> export_particles_texture_atlas;
    /**
     * Each skeleton in export_spines is looked up here by its name without extension; a missing
     * key makes game loading throw.
     */
    public ObjectMap<String, String>  export_skeleton_texture_atlas;// key: skeleton name, value: texture atlas key
    /**
     * Prefab scene base names; game_loadPrefabInstances reads <name>.kryo and an optional
     * <name>.kr_cache for each one.
     */
    public ArrayList<String> export_prefabScenes;//file name
    public HashMap<String, String> export_publish_constants;
    /**
     * Skeleton file names under the spine directory, loaded as SkeletonData with their atlas
     * resolved through export_skeleton_texture_atlas.
     */
    public ArrayList<String> export_spines;
    /**
     * Datafile name to class; the game path reads datafiles/<name>.kryo straight into an object of
     * that class.
     */
    public ObjectMap<String, Class<? extends _SharedDefinition>> export_datafilesClasses;
    /**
     * Loaded datafile objects by name, filled from Kryo files in the game and from JSON files in
     * the editor.
     */
    public transient ObjectMap<String, _SharedDefinition> datafile_serializedObject = new ObjectMap<>();
    
    public HashMap<String, String> export_psh_texture_atlas;
    /**
     * Only printed at the start of game_loadProjectAssets in the shown code.
     */
    public int export_texture0=0;
    
    /**
     * Prefab base names gathered by editor_loadPrefabInstances; only appended to, never cleared,
     * so names from earlier scans stay.
     */
    public transient ArrayList<String> listOfPrefabLevels = new ArrayList<String>();
    /**
     * Loaded prefab scenes by base name, cleared at the start of both prefab loaders.
     */
    public transient ObjectMap<String, Savefile> prefabs = new ObjectMap<String, Savefile>();
    
    @Deprecated
    public ArrayList<String> export_sfx;


    /**
     * Editable under the "World" section as text fields parsed with Float.parseFloat.
     */
    public float baseMinWorldWidth = 1280, baseMinWorldHeight = 800;
    public float baseMaxWorldWidth = 1400, baseMaxWorldHeight = 900;
    /**
     * Set through the slider in createLayout, which runs from 20 to 90.
     */
    public float physicsPixelMeter = 50;
    public ProjectBuildMode mProjectBuildMode=ProjectBuildMode.RELEASE;
    
    /**
     * Recursively collects the directories below the given one
     * whose path contains the given text.
     */
    public Array<FileHandle> findDirectories(FileHandle assetDir, String path){
        // Walks depth-first and adds a matching directory before its own subdirectories; files are
        // skipped and an empty directory gives an empty array. Because the whole path is tested,
        // searching "atlas" under "textures" returns "textures/atlas" and also
        // "textures/atlas/ui", whose path contains the text through its parent.
        Array<FileHandle> found = new Array<FileHandle>();
        for (FileHandle h : assetDir.list()) {
            if (h.isDirectory()) {
                if (h.path().contains(path))found.add(h);
                found.addAll(findDirectories(h, path));
            }
        }
        return found;
    }
    
    /**
     * Keeps the field initializer defaults: projectID ".initial", projectName "Untitled Project"
     * and projectPath "/".
     */
    public DefinitionProject() {
        if (mCollisionMatrix == null) mCollisionMatrix = new boolean[16][16];
        if (mCollisionSourceTable == null) mCollisionSourceTable = new ArrayList<>();
    }

    /**
     * The title becomes projectID, not projectName, which keeps "Untitled Project"; the lists not
     * recreated here keep their initializer values.
     */
    public DefinitionProject(String projectPath, String title) {
        super();
        this.projectPath = projectPath;
        this.projectID = title;
        mMaterialsTyped = new ArrayList<>();
        mMaterialsPhysics = new ArrayList<>();

        mCollisionSourceTable = new ArrayList<>(16);
        mCollisionSourceAliases = new ArrayList<String>(16);
    }
    


    /**
     * Only sets the flag; unlock is what later raises the version number.
     */
    public void lock(FileHandle dir) {
        //dir is not used
        versionInfo.lockedAwaitNewVersion=true;
    }

    /**
     * True between a lock call and the next unlock call.
     */
    public boolean isLocked() {
        return versionInfo.lockedAwaitNewVersion;
    }

    
    /**
     * Raises the version only when the project was locked, so repeated unlocks count once: version
     * 3, lock, unlock gives 4, and a second unlock leaves it at 4.
     */
    public void unlock(FileHandle dir) {
        if (versionInfo.lockedAwaitNewVersion) {
            versionInfo.lockedAwaitNewVersion=false;
            versionInfo.currentProjectVersion++;
        }
    }

    /**
     * Builds a fresh table on each call and stores it in layout, while the version UI is added to
     * parent instead. Each field is an anonymous subclass whose getValue reads a member and whose
     * onSetValue writes it, so edits take effect at once. Rows appear in the order the fields are
     * constructed.
     */
    public Table createLayout(Table parent, Skin skin) {
        layout = new Table(skin);

        versionInfo.onCreateUI(parent, skin, true);

        // Read-only by override: onSetValue runs the base behaviour and then puts projectID back
        // into the text box, so any typed value is lost.
        new TextPropertyField("Project ID ( read only )", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);
                
                value.setText(projectID);
            }

            @Override
            public final void format(Cell cell) {
                super.format(cell);
                cell.width(400);
            }

            @Override
            protected final String getValue() {
                return projectID;
            }

        };
        
        new TextPropertyField("Project name", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);

                projectName = v;
            }

            @Override
            public final void format(Cell cell) {
                super.format(cell);
                cell.width(400);
            }

            @Override
            protected final String getValue() {
                return projectName;
            }

        };

        // Writes the chosen position in AppState.instance.logicClasses; the new logic class only
        // takes effect when onFinishedLoadingProjectFile next creates the listener.
        new LogicSelectField(layout, skin, "Logic", AppState.instance.logicClasses) {

            @Override
            public final void onSetValue(int i) {
                super.onSetValue(i);

                projectLogicIndex = i;
            }

            @Override
            public final Class<? extends ZaltaRo> getValue() {
                return AppState.instance.logicClasses.get(projectLogicIndex);
            }

        };

     
        // The three text fields below all share this pattern: they run the base behaviour, store
        // the text and use a 400-wide cell.
        new TextPropertyField("Project SourceKey", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);

                projectSourceKey = v;
            }

            @Override
            public final void format(Cell cell) {
                super.format(cell);
                cell.width(400);
            }

            @Override
            protected final String getValue() {
                return projectSourceKey;
            }

        };
        
        new TextPropertyField("Project path", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);

                projectPath = v;
            }

            @Override
            public final void format(Cell cell) {
                super.format(cell);
                cell.width(400);
            }

            @Override
            protected final String getValue() {
                return projectPath;
            }

        };
        new SectionLabel("World", layout, skin);
        // Casts the chosen constant back to Input.Orientation before storing it, since the enum
        // field works with Object.
        new EnumPropertyField(layout, skin, Input.Orientation.class, Input.Orientation.class.getSimpleName()) {
            @Override
            public final void onSetValue(Object v) {
                Input.Orientation newOrientation = (Input.Orientation) v;
                super.onSetValue(newOrientation);
                project_orientation = newOrientation;
            }
            @Override
            public final Object getValue() {
                return project_orientation;
            }
        };

        //world
        layout.row();
        // Non-numeric text makes Float.parseFloat throw NumberFormatException after the base call
        // has run, so the stored width stays unchanged; the same holds for the three fields below.
        new TextPropertyField("Base min world width", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);
                baseMinWorldWidth = Float.parseFloat(v);
            }

            @Override
            protected final String getValue() {
                return "" + baseMinWorldWidth;
            }

        };

        new TextPropertyField("Base min world height", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);
                baseMinWorldHeight = Float.parseFloat(v);
            }

            @Override
            protected final String getValue() {
                return "" + baseMinWorldHeight;
            }

        };

        new TextPropertyField("Base max world width", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);
                baseMaxWorldWidth = Float.parseFloat(v);
            }

            @Override
            protected final String getValue() {
                return "" + baseMaxWorldWidth;
            }

        };

        new TextPropertyField("Base max world height", layout, skin) {
            @Override
            protected final void onSetValue(String v) {
                super.onSetValue(v);
                baseMaxWorldHeight = Float.parseFloat(v);
            }

            @Override
            protected final String getValue() {
                return "" + baseMaxWorldHeight;
            }

        };

        new SectionLabel("Physics settings ( global )",layout,skin);

        // Slider range 20 to 90 bounds physicsPixelMeter when it is set from the editor.
        new FloatSliderField(layout, skin, "Pixel/meter ratio", 20, 90, 2) {
            @Override
            public final void onSetValue(float v) {
                super.onSetValue(v);
                physicsPixelMeter = v;
            }

            @Override
            public final float getValue() {
                return physicsPixelMeter;
            }

        };

        layout.row();

        new SectionLabel("Launch settings",layout,skin);
        // Stores the typed integer as-is, with no check against the number of scenarios.
        new IntPropertyField("Scenario Index", layout, skin) {
            @Override
            protected final void onSetValue(int v) {
                super.onSetValue(v);
                autostartScenarioIndex = v;
            }

            @Override
            protected final Integer getValue() {
                return autostartScenarioIndex;
            }

        };

        new SectionLabel("Build settings", layout, skin);
        
        // Saves through the application file system, which writes this project's current field
        // values.
        TextButton button=new TextButton("Save", skin);
        button.addListener(new ChangeListener() {
            @Override
            public final void changed(ChangeEvent event, Actor actor) {
                AppState.instance.fileSystem.save();
            }
        });
        layout.add(button);
        // Packs so the table takes its preferred size before the caller adds it somewhere.
        layout.pack();
        return layout;
    }

    @Override
    public void dispose() {
        // The parent is disposed first; the listener is then disposed and set to null, so a second
        // dispose call skips it.
        super.dispose();
        if (mGameListener != null) {
            Gdx.app.debug("PROJECT", "disposing IGameListener:" + mGameListener);
            mGameListener.dispose();
            mGameListener = null;
        }

        // The map is static, so clearing it here empties the editor's i18n pairs for every
        // instance.
        if (i18nBundlePropertiesEditor != null)
            i18nBundlePropertiesEditor.clear();
    }
    
    public void game_loadPrefabInstances() {
        // Throws NullPointerException if export_prefabScenes is null, because size() is called
        // before any check.
        Gdx.app.log("PROJECT", "Loading Prefabs instances,found:"+export_prefabScenes.size());
        prefabs.clear();
        // For a name such as "menu_prefab", reads scenes/menu_prefab.kryo and, if
        // scenes/menu_prefab.kr_cache exists, applies it through GameCore.applyCache before
        // storing the scene under "menu_prefab".
        for(String s:export_prefabScenes) {
            String p=s+".kryo";
            System.out.println("processing prefab..."+s);
            Savefile sp=Savefile.fromKryo(FileLocator.locate(ClippedFileType.scenes).child(p));

            FileHandle sc=FileLocator.locate(ClippedFileType.scenes).child(s+".kr_cache");
            if(sc.exists()) {
                // The cache is read with the shared Kryo instance into a SavefileCacheData and
                // applied globally, not to the single prefab.
                com.esotericsoftware.kryo.io.Input input = new com.esotericsoftware.kryo.io.Input(sc.read());
                SavefileCacheData cachedData = AppState.instance.kryo.readObject(input, SavefileCacheData.class);
                GameCore.applyCache(cachedData);
                input.close();
                if (GameCore.debug) {
                    System.out.println("CACHE PREFAB LOADED:" + sc + " /" + cachedData);
                }
            }else {
                if (GameCore.debug) {
                    System.out.println("CACHE PREFAB NOT FOUND:" + sc);
                }
            }

            prefabs.put(s, sp);
            Gdx.app.log("PROJECT", "Found prefab scene, deserializing.... , prefab file: "+s);
        }
    }
    
    /**
     * Scans the scenes directory instead of export_prefabScenes, so every file whose name contains
     * "prefab" counts. Files sharing a base name are handled once: "a_prefab.kryo" and
     * "a_prefab.kr_cache" both reduce to "a_prefab".
     */
    public void editor_loadPrefabInstances() {
 	
        Gdx.app.debug("PROJECT","Loading Prefabs instances");
        ArrayList<String> levels = new ArrayList<String>();

        FileHandle scenesDir = FileLocator.locate(ClippedFileType.scenes);
        FileHandle files[] = scenesDir.list();
        for (int i=0;i<files.length;i++)
            levels.add(files[i].name());

        listOfLevels = levels;
    	
        Array<String> alreadyProcessedFilenames = new Array<String>();
        
        prefabs.clear();
        for (String level : listOfLevels) {
            if(level.contains("prefab"))
            {
                // The handle is made from a bare name only to strip the extension; it is not used
                // to read the file.
                FileHandle f= new FileHandle(level);
                String fn=f.nameWithoutExtension();
                if(alreadyProcessedFilenames.contains(fn, false))
                    continue;
                Gdx.app.debug("PROJECT", "Found prefab scene, deserializing.... , prefab file: "+fn);
                if(!listOfPrefabLevels.contains(fn))
                    listOfPrefabLevels.add(fn);

                // A decode failure is printed and the base name is not marked as processed, so a
                // later file with the same base name tries again.
                try {
                    Savefile prefab_project =Savefile.decodeFromFileKryo(f.nameWithoutExtension()+".kryo");
                    prefabs.put(fn, prefab_project);
                    alreadyProcessedFilenames.add(fn);
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * sets inAtlas on every material that uses the same texture file as the given one
     */
    public void findAndReplace(DefinitionMaterialTyped updated, boolean b) {
        // Compares file names ignoring case, so "Hero.PNG" and "hero.png" both match; the given
        // material is changed too when it is in the list.
        for (DefinitionMaterialTyped mat : this.mMaterialsTyped) {
            if (updated.getTexture().getFilename().equalsIgnoreCase(mat.getTexture().getFilename())) {
                mat.getTexture().inAtlas = b;
            }
        }
    }

    public void game_loadProjectAssets(ProjectAssetManager assets) {
        System.out.println("export_texture0=" + export_texture0);

        // The loader skeleton and its atlas are finished synchronously, so
        // AppState.instance.skeletonData is ready before anything else is queued.
        FileHandle loaderSkeletonFile = FileLocator.locate(ClippedFileType.loaders).child("loader0.skel");
        SpineSkeletonLoader.SpineSkeletonParameter spineLoaderParam=new SpineSkeletonLoader.SpineSkeletonParameter();
        spineLoaderParam.atlasFile=FileLocator.locate(ClippedFileType.loaders).child("loader0.atlas").path();
        assets.load(spineLoaderParam.atlasFile, TextureAtlas.class);
        assets.finishLoading();
        TextureAtlas atlas = assets.get(spineLoaderParam.atlasFile, TextureAtlas.class);
        SkeletonReader reader= new SkeletonReader(new SpineAtlasAttachmentLoader(atlas));
        System.out.println("processing:" + loaderSkeletonFile);
        AppState.instance.skeletonData =reader.readSkeletonData(loaderSkeletonFile);
        AppState.instance.skeletonLoaded = true;

        // Every material starts as atlas-based; the isolated pass below switches its own entries
        // back to false.
        for (DefinitionMaterialTyped mat : this.mMaterialsTyped) {
            mat.getTexture().inAtlas = true;
        }

        FileHandle texturesDir = FileLocator.locate(ClippedFileType.textures);
        GameCore.log("loader_queue:directory textures is:" + texturesDir);

        GameCore.log("loader_queue:atlas");
        if (export_textures_atlas != null) {
            GameCore.log("loader_queue:textures/atlasses size is " + export_textures_atlas.size);
            for (ObjectMap.Entry<String, String> texture0 : export_textures_atlas.entries()) {
                FileHandle atlasFile = texturesDir.child("/" + "atlas" + "/" + texture0.value);
                assets.load(atlasFile.path(), TextureAtlas.class);

                GameCore.log("loader_queue:atlas:"+texture0+" ("+atlasFile.path()+")");
            }
        }


        GameCore.log("loader_queue:textures/isolated");
        if(export_textures_isolated!=null) {
            GameCore.log("loader_queue:textures/isolated size is "+export_textures_isolated.size());
            for (DefinitionMaterialTyped matTex : export_textures_isolated) {
                // Loads from textures/isolated/<textureKey>/<filename> using the texture's own
                // parameter, then findAndReplace marks every material sharing that file name as
                // not in an atlas.
                assets.load(texturesDir.child("/" + "isolated" + "/" + matTex.getTexture().getTextureKey() + "/" + matTex.getTexture().getFilename()).path(), Texture.class, matTex.getTexture().createParameter());
                matTex.getTexture().inAtlas = false;
                findAndReplace(matTex, false);
            }
        }

        GameCore.log("loader_queue:sfx");
        for (DefinitionMaterialSound matSound : mMaterialsSfx) {
            // The file name's extension is swapped for the platform suffix, so "hit.wav" is looked
            // up as sfx/hit.<suffix>.
            String platform=PlatformNames.suffix(Gdx.app.getType());
            String soundName = matSound.getSoundFile().getFilename();

            String b=new FileHandle(soundName).nameWithoutExtension()+"."+platform;
            FileHandle f= FileLocator.locate(ClippedFileType.sfx).child(b);

            SoundLoader.SoundParameter params = new SoundLoader.SoundParameter();
            // The Sound is stored into its material only when the manager finishes loading it;
            // until then the material has no sound instance.
            params.loadedCallback=new AssetLoaderParameters.LoadedCallback() {
                @Override
                public final void finishedLoading(AssetManager assetManager, String fileName, Class type) {
                    matSound.setSoundInst(assetManager.get(fileName, Sound.class));
                }
            };
            assets.load(f.path(), Sound.class, params);
        }

        GameCore.log("loader_queue:mfx");
        if(export_mfx!=null) {
            for (String mfxName : export_mfx) {
                assets.load(FileLocator.locate(ClippedFileType.mfx).child(mfxName).path(), Music.class);
            }
        }

        GameCore.log("loader_queue:i18n");
        {
            // Registers the I18NBundle loader and queues bundle.commons with an English locale.
            assets.setLoader(I18NBundle.class, new I18NBundleLoader(new InternalFileHandleResolver()));
            I18NBundleLoader.I18NBundleParameter params=new I18NBundleLoader.I18NBundleParameter(Locale.ENGLISH);
            String root=FileLocator.locate(ClippedFileType.i18n).child("bundle.commons").path();
            assets.load(root, I18NBundle.class,params);
        }

        GameCore.log("loader_queue:spines");
        if (export_spines != null) {
            // Each skeleton's atlas is found in two steps. "hero.skel" becomes "hero", which gives
            // an atlas key from export_skeleton_texture_atlas, and that key gives a file name from
            // export_textures_atlas. If the skeleton name is missing, a GdxRuntimeException is
            // thrown before anything is queued for it.
            assets.setLoader(SkeletonData.class, new SpineSkeletonLoader(new InternalFileHandleResolver()));
            for (String spineName : export_spines) {
                spineLoaderParam=new SpineSkeletonLoader.SpineSkeletonParameter();
                String nameWoExt=new FileHandle(spineName).nameWithoutExtension();

                if(!export_skeleton_texture_atlas.containsKey(nameWoExt))throw new GdxRuntimeException("nie mozna odnalezc klucza textury dla szkieletu spine "+spineName);
                String key=export_skeleton_texture_atlas.get(nameWoExt);
                spineLoaderParam.atlasFile=texturesDir.child("/" + "atlas" + "/" + export_textures_atlas.get(key)).path();
                GameCore.log("loader_queue:spine:skeleton:"+nameWoExt+", (key=:"+key+")  ==> looking in atlas: "+new FileHandle(spineLoaderParam.atlasFile).name());
                assets.load(FileLocator.locate(ClippedFileType.spine).child(spineName).path(), SkeletonData.class, spineLoaderParam);
            }
        }
        // Prints what the manager holds and has queued at this point.
        System.out.println(assets.getDiagnostics());

        GameCore.log("loader_queue:fonts");
        if(export_fonts!=null) {
            // Mipmaps with MipMapLinearLinear minification keep fonts smooth when they are drawn
            // scaled down.
            for (String fontName : export_fonts) {
                FileHandle f = FileLocator.locate(ClippedFileType.fonts).child(fontName);
                BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
                params.genMipMaps = true;
                params.minFilter = Texture.TextureFilter.MipMapLinearLinear;
                params.magFilter = Texture.TextureFilter.Linear;

                assets.load(f.path(), BitmapFont.class, params);
            }
        }


        GameCore.log("loader_queue:particles");
        if(export_particles!=null) {
            for (String particleName : export_particles) {
                assets.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()) {
                    @Override
                    public final Array<AssetDescriptor> getDependencies(String fileName, FileHandle parentFile, ParticleEffectParameter parameter) {
                        return super.getDependencies(fileName, parentFile, parameter);
                    }
                });
                ParticleEffectLoader.ParticleEffectParameter params=new ParticleEffectLoader.ParticleEffectParameter();
                // Uses the same two-step atlas lookup as the skeletons, throwing if the effect
                // name has no key, and loads particles/<name>.par.
                if(!export_particles_texture_atlas.containsKey(particleName))throw new GdxRuntimeException(" export_particles_texture_atlas nie ma wskazania na klucz tekstury:"+particleName);
                String key=export_particles_texture_atlas.get(particleName);
                params.atlasFile=texturesDir.child("/" + "atlas" + "/" + export_textures_atlas.get(key)).path();
                FileHandle particleFile=FileLocator.locate(ClippedFileType.particles).child("/"+particleName+".par");
                assets.load(particleFile.path(), ParticleEffect.class,params);
                // The effect is registered under its bare name with a null value; note that the
                // editor path uses the file name with its extension instead.
                ParticleManager.getEffects().put(particleName,null);
                GameCore.log("loader_queue:particles:"+particleFile.path()+":key:"+key+":("+particleName+")");
            }
        }

        GameCore.log("directLoad:datafiles");
        if(export_datafilesClasses!=null) {
            // Each datafile is read synchronously, unlike the queued assets above, and the cast
            // checks that the result has the declared class.
            for (ObjectMap.Entry<String,Class<? extends _SharedDefinition>> datafile : export_datafilesClasses.entries()) {
                FileHandle f= FileLocator.locate(ClippedFileType.datafiles).child("/"+datafile.key+".kryo");
                com.esotericsoftware.kryo.io.Input input = new com.esotericsoftware.kryo.io.Input(f.read());
                Object datafileObj= AppState.instance.kryo.readObject(input, datafile.value);
                input.close();
                datafile_serializedObject.put(datafile.key,datafile.value.cast( datafileObj));
            }
        }
        // Apart from the skeleton, the datafiles and the first atlas, everything here is only
        // queued, so the caller must still drive the asset manager until loading is complete.
        GameCore.log("loader_queue:DONE");
    }

    /**
     * Loads datafiles, materials, fonts, i18n bundles, color palettes, sounds,
     * music, spine skeletons, psh textures and particles for the editor.
     */
                                         public void editor_loadProjectAssets(ProjectAssetManager assets) {

                                             // Groups are loaded in a fixed order, with
                                             // finishLoading between most of them, so that later
                                             // steps find earlier assets already loaded. The
                                             // bundle fetched after editor_reloadI18BundleAssets
                                             // relies on this.
                                             FileHandle[] datafiles = AppState.instance.fileSystem.listFiles(ClippedFileType.datafiles);
                                             Gdx.app.log("PROJECT", "-----reading datafiles found = " + datafiles + "," + datafiles.length);

                                             for(FileHandle dataHandle:datafiles) {
                                                 // Only .json files are parsed; a name containing a
                                                 // space throws after parsing, before the object is
                                                 // stored.
                                                 if(dataHandle.extension().equalsIgnoreCase("json")) {
                                                     _SharedDefinition definition = AppState.instance.json.fromJson( //
                                                             _SharedDefinition.class, dataHandle.readString());
                                                     if(dataHandle.nameWithoutExtension().contains(" "))throw new GdxRuntimeException("\nINVALID FILENAME:\n"+dataHandle.nameWithoutExtension());
                                                     datafile_serializedObject.put(dataHandle.nameWithoutExtension(),definition);
                                                     Gdx.app.log("PROJECT","-----datafile="+dataHandle.name()+",class="+definition.getClass().getSimpleName());
                                                 }
                                             }

                                             {
                                                 // Writes the built-in default pixmap to
                                                 // textures/<DEFAULT_MATERIAL>.png when that file is
                                                 // missing, so the default material always has a file
                                                 // on disk.
                                                 FileHandle defaultTestureFile=FileLocator.locate(ClippedFileType.textures).child(EditorDefaults.DEFAULT_MATERIAL+".png");
                                                 if(!defaultTestureFile.exists()) {
                                                     System.out.println("creating default material texture:"+defaultTestureFile);
                                                     PixmapIO.writePNG(defaultTestureFile, AppState.instance.assets.defaultPixmap);
                                                 }

                                             }


                                             // Also rebuilds the static material maps through
                                             // reloadMaterialInstances, which fills
                                             // mMaterialInstancesSound before the sound pass below
                                             // reads it.
                                             editor_reloadMaterialAssets(assets);

                                             FileHandle[] fontFiles = AppState.instance.fileSystem.listFiles(ClippedFileType.fonts);

                                             Gdx.app.debug("PROJECT","-----fonts found = " + fontFiles + "," + fontFiles.length);
                                             for (FileHandle f : fontFiles) {
                                                 BitmapFontLoader.BitmapFontParameter params = new BitmapFontLoader.BitmapFontParameter();
                                                 params.genMipMaps = true;
                                                 params.minFilter = Texture.TextureFilter.MipMapLinearLinear;
                                                 params.magFilter = Texture.TextureFilter.Linear;
                                                 // In command-line mode fonts, sounds, music and
                                                 // material textures are not loaded at all.
                                                 if(!AppState.commandLine)assets.load(f.path(), BitmapFont.class, params);

                                             }
                                             assets.finishLoading();


                                             editor_reloadI18BundleAssets(assets);
                                             // Works only because editor_reloadI18BundleAssets
                                             // finished loading the bundle; get throws if the
                                             // asset is not loaded.
                                             I18NBundle bundle=assets.get(FileLocator.locate(ClippedFileType.i18n).child("bundle.commons").path(), I18NBundle.class);
                                             Locale defaultLocale = Locale.getDefault();
                                             Gdx.app.debug("I18n", "Default locale for " + bundle + " is " + defaultLocale);

                                             {
                                                 // Palettes need their own loader registered before
                                                 // any palette file is queued.
                                                 assets.setLoader(DefinitionColorPalette.class,
                                                         new ColorPaletteLoader(new InternalFileHandleResolver()));
                                                 FileHandle[] palettes = AppState.instance.fileSystem.listFiles(ClippedFileType.color_palettes);
                                                 for (FileHandle f : palettes) {
                                                     assets.load(f.path(), DefinitionColorPalette.class);
                                                 }
                                             }
                                             assets.finishLoading();
                                             {
                                                 // Unlike the game path, the sound file name is used
                                                 // as stored, with no platform suffix. A failure is
                                                 // printed and the loop moves on to the next
                                                 // material.
                                                 for (DefinitionMaterialSound materialSound : mMaterialInstancesSound.values()) {
                                                     try {

                                                         if (materialSound.getSoundFile().getFilename() != null) {

                                                             FileHandle f = FileLocator.locate(ClippedFileType.sfx).child(materialSound.getSoundFile().getFilename());
                                                             SoundLoader.SoundParameter params = new SoundLoader.SoundParameter();
                                                             params.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
                                                                 @Override
                                                                 public final void finishedLoading(AssetManager assetManager, String fileName, Class type) {
                                                                     materialSound.setSoundInst(assetManager.get(fileName, Sound.class));
                                                                 }
                                                             };
                                                             if(!AppState.commandLine)assets.load(f.path(), Sound.class, params);
                                                         } else {

                                                             GameCore.log("materialSound filename is null");
                                                         }
                                                     } catch (Exception e) {
                                                         e.printStackTrace();
                                                     }
                                                 }
                                             }
                                             assets.finishLoading();
                                             {
                                                 FileHandle[] musicFiles = AppState.instance.fileSystem.listFiles(ClippedFileType.mfx);

                                                 Gdx.app.debug("PROJECT","-----mfx found = " + musicFiles + "," + musicFiles.length);
                                                 for (FileHandle f : musicFiles) {
                                                     if(!AppState.commandLine) assets.load(f.path(), Music.class);
                                                 }
                                             }
                                             assets.finishLoading();
                                             {
                                                 FileHandle[] spineFiles = AppState.instance.fileSystem.listFiles(ClippedFileType.spine);
                                                 // Skeletons are read synchronously and registered in
                                                 // spineFactory under the file name without
                                                 // extension. A failure shows an editor error and the
                                                 // scan continues with the next file.
                                                 SkeletonReader reader=new SkeletonReader(new SpineAttachmentResolver());
                                                 Gdx.app.debug("SPINE","-----SPINE Skeletons found = " + spineFiles.length);

                                                 for(int i=0;i<spineFiles.length;i++) {
                                                     Gdx.app.debug("SPINE","" + spineFiles[i].name());
                                                 }
                                                 for(int i=0;i<spineFiles.length;i++) {
                                                     Gdx.app.debug("SPINE","registering spine for :" + spineFiles[i].nameWithoutExtension()+" -> "+spineFiles[i].path());
                                                     try {
                                                         SkeletonData data=reader.readSkeletonData(spineFiles[i]);
                                                         AppState.instance.spineFactory.register(spineFiles[i].nameWithoutExtension(),  data);
                                                         Gdx.app.debug("SPINE","SUCCESS -> spine loaded :" + spineFiles[i].nameWithoutExtension()+" -> "+spineFiles[i].path() );
                                                     }catch(Exception e) {
                                                         Gdx.app.debug("SPINE","error creating spine :" + spineFiles[i].nameWithoutExtension()+" -> "+spineFiles[i].path() );
                                                         StageEditor.instance.showError("ERROR_CREATING SPINE"+"\n"+e+":"+"\n"+spineFiles[i]);
                                                     }
                                                 }
                                             }

                                             {
                                                 // The optional texture0.psh entries are appended to
                                                 // the existing pshInfos rather than replacing them.
                                                 FileHandle pshFile= FileLocator.locate(ClippedFileType.textures_psh).child("texture0.psh");
                                                 if(pshFile.exists()) {
                                                     PshTextureLoader pshLoader=new PshTextureLoader();
                                                     assets.pshInfos.addAll(pshLoader.loadPsh(pshFile));
                                                 }

                                             }

                                             FileHandle[] particleFiles = AppState.instance.fileSystem.listFiles(ClippedFileType.particles);
                                             Gdx.app.debug("PROJECT", "-----Particle projects found = " + particleFiles.length);

                                             for (int i = 0; i < particleFiles.length; i++) {
                                                 Gdx.app.debug("PROJECT", "registering particle project: " + particleFiles[i].nameWithoutExtension());

                                                 ParticleEffectLoader.ParticleEffectParameter params = new ParticleEffectLoader.ParticleEffectParameter();
                                                 // Effect images are looked up in the textures
                                                 // directory; the effect is registered under its full
                                                 // file name, with the null value filled in
                                                 // elsewhere.
                                                 params.imagesDir = FileLocator.locate(ClippedFileType.textures);
                                                 assets.load(particleFiles[i].path(), ParticleEffect.class, params);
                                                 ParticleManager.getEffects().put(particleFiles[i].name(), null);
                                             }
                                             Gdx.app.debug("PROJECT", "editor_loadProjectAssets - DONE");
                                             Gdx.app.debug("PROJECT", "ready.");
                                         }
    private void editor_reloadI18BundleAssets(ProjectAssetManager assets){
        {
            // Every loaded I18NBundle is unloaded before the bundle is loaded again, so a changed
            // properties file is read afresh.
            for(String i18nsKeys:assets.getAssetNames()) {
                Class type = assets.getAssetType(i18nsKeys);
                if (type.equals(I18NBundle.class)) {
                    assets.unload(i18nsKeys);
                }
            }
            for(String i18nsKeys:assets.getAssetNames()) {
                Class type = assets.getAssetType(i18nsKeys);
                if (type.equals(I18NBundle.class)) {
                    assets.unload(i18nsKeys);
                }
            }
            assets.finishLoading();
        }
        // create a I18NBundle with English as its locale
        assets.setLoader(I18NBundle.class, new I18NBundleLoader(new InternalFileHandleResolver()));

        // Queues bundle.commons with an English locale, the same as the game path.
        I18NBundleLoader.I18NBundleParameter params=new I18NBundleLoader.I18NBundleParameter(Locale.ENGLISH);
        FileHandle assetsDir=FileLocator.locate(ClippedFileType.i18n);
        String root=assetsDir.child("bundle.commons").path();
        assets.load(root, I18NBundle.class,params);
        {
            // Clearing first makes keys deleted from the file disappear; if reading fails, the
            // stack trace is printed and the map stays empty.
            i18nBundlePropertiesEditor.clear();
            try (Reader reader = assetsDir.child("bundle.commons.properties").reader()) {
                PropertiesUtils.load(i18nBundlePropertiesEditor, reader);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Gdx.app.debug("I18n","[ *** Refreshing properties");
            for (ObjectMap.Entry<String, String> es : i18nBundlePropertiesEditor) {
                Gdx.app.debug("I18n","set property "+es.key+" => "+es.value);
            }

        }
        // Finishing here makes the new bundle available to the LocalizationUtil lookups that
        // follow.
        assets.finishLoading();



        // Logs lookups of fixed keys through LocalizationUtil as a check after each reload.
        Gdx.app.debug("I18n","[ *** TEST ]");
        Gdx.app.debug("I18n","takiego brak test => "+ LocalizationUtil.get("takiego brak test"));
        Gdx.app.debug("I18n","project.name => "+ LocalizationUtil.get("project.name"));
        Gdx.app.debug("I18n","project.to_cos_mozna_usunac => "+ LocalizationUtil.get("project.to_cos_mozna_usunac"));
    }
    
    /**
     * Reloads all material textures. Loaded textures are unloaded, every
     * path not loaded is queued again, then the material maps are rebuilt.
     */
    public void editor_reloadMaterialAssets(ProjectAssetManager assets) {

        // Textures are loaded from textures/<filename> in three passes: unload the ones held,
        // queue every path not already loaded, and finish. The material maps are then rebuilt and
        // missing base sizes filled in.
        Gdx.app.log("Loader", "editor_reloadMaterialAssets, loaded materials:" + 
            mMaterialsTyped.size());

        //unload the textures of all materials
        for (DefinitionMaterialTyped materialTyped : mMaterialsTyped) {
            if (materialTyped.getTexture() != null) {
                if (materialTyped.getTexture().getFilename() != null) {
                    // Only materials holding a texture instance are unloaded, and their instance
                    // is set to null even when the asset manager did not report the path as
                    // loaded.
                    if (materialTyped.getTexture().getTextureInstanceNoCheck() != null) {
                        String texturePath=FileLocator.locate(ClippedFileType.textures).child(materialTyped.getTexture().getFilename()).path();
                        Gdx.app.log("Loader", "UNLOADING MATERIAL:" + materialTyped.toString());
                        if (assets.isLoaded(texturePath))
                            assets.unload(texturePath);
                        materialTyped.getTexture().setTextureInstance(null);
                    }
                }
            }
        }
        assets.finishLoading();
        
        for (DefinitionMaterialTyped materialTyped : mMaterialsTyped) {

            if (materialTyped.getTexture()!=null){
                if (materialTyped.getTexture().getFilename() != null) {
                    String path=FileLocator.locate(ClippedFileType.textures).child(materialTyped.getTexture().getFilename()).path();
                    // Paths shared by several materials are queued only once, because isLoaded is
                    // checked for each material in turn.
                    if (!assets.isLoaded(path)) {
                        TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
                        parameter.loadedCallback = new AssetLoaderParameters.LoadedCallback() {
                            @Override
                            public final void finishedLoading(AssetManager assetManager, String fileName, Class type) {
                            }
                        };
                        // Linear filtering is passed through createParameter, which builds the
                        // texture's own parameter from this one.
                        parameter.magFilter = Texture.TextureFilter.Linear;
                        parameter.minFilter = Texture.TextureFilter.Linear;
                        if (!AppState.commandLine)
                            assets.load(path, Texture.class,materialTyped.getTexture().createParameter(parameter));
                    }
                }
            }
        }
        assets.finishLoading();

        Gdx.app.log("Loader", "finished - queued into asset manager, editor_reloadMaterialAssets, loaded materials:" + 
            mMaterialsTyped.size());
        
        // Rebuilds the static material maps only after the textures have finished loading.
        reloadMaterialInstances();

        if(!AppState.commandLine) {
            for (DefinitionMaterialTyped materialTyped : mMaterialsTyped) {
                if (materialTyped.getTexture() != null) {
                    DefinitionFileSourceTexture texture = materialTyped.getTexture();
                    // Base sizes are filled in only when they are zero, so stored sizes are kept.
                    // A texture of 512 by 256 with both bases at 0 gets 512 and 256.
                    if (texture.getBaseTextureWidth() == 0) {
                        if (texture.getTextureInstance() != null) {
                            texture.setBaseTextureWidth(texture.getTextureInstance().getWidth());
                        }
                    }
                    if (texture.getBaseTextureHeight() == 0) {
                        if (texture.getTextureInstance() != null)
                            texture.setBaseTextureHeight(texture.getTextureInstance().getHeight());
                    }
                }
            }
        }
    }

	
    /**
     * The steps run in a fixed order. The config is set, the listener is created and handed the
     * Kryo instance, and only then are assets and prefabs loaded, which read datafiles and caches
     * through that Kryo instance. AppState.setProject comes last, after all loading.
     */
    public void onFinishedLoadingProjectFile() {
        // Game mode reads the project's config location; the editor reads the _assetInjector
        // location for the same project ID.
        FileLocator.setConfig(GameCore.instance.gameMode?FileLocator.locate(ClippedFileType.config,this.projectID):FileLocator.locate(ClippedFileType._assetInjector,this.projectID));

        AppState.instance.projectLoaded=true;


        {
            // projectLogicIndex is a position in AppState.instance.logicClasses. Reordering that list
            // changes which logic class a saved project starts with.
            Class<? extends ZaltaRo> gl = AppState.instance.logicClasses.get(this.projectLogicIndex);

            try {
                // The logic class needs a public no-argument constructor. Any reflection failure
                // is printed and leaves the listener null, which makes the check below throw.
                this.mGameListener = gl.getConstructor().newInstance();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (this.mGameListener == null)
                throw new NullPointerException("gameListener cannot be null");
        }


        // Fills the default categories only when none were saved.
        this.generateCollisionTable();

        this.mGameListener.onLoadProjectKryo(AppState.instance.kryo);

        if (!AppState.instance.gameMode) {
            if (AppState.commandLine) {
                System.out.println("skipping project assets loading, cannot use in command line");
                this.editor_loadProjectAssets(AppState.instance.assets);
                this.reloadMaterialInstances();
            } else {
                Gdx.app.debug("PROJECT","DefinitionProject.editor_loadProjectAssets");

                this.editor_loadProjectAssets(AppState.instance.assets);
                this.editor_loadPrefabInstances();

                this.reloadMaterialInstances();
            }
        } else {
            Gdx.app.debug("PROJECT","DefinitionProject.game_loadProjectAssets");

            // The game path loads only what the export lists name, then replaces pshInfos with the
            // exported entries.
            this.game_loadProjectAssets(AppState.instance.assets);
            this.game_loadPrefabInstances();

            AppState.instance.assets.pshInfos = PshInfoConverter.convert(this.export_pshArray);

            // The game maps hold only the project's own materials, with no default material entry.
            mMaterialInstances.clear();
            for (DefinitionMaterialTyped material : this.mMaterialsTyped)
                mMaterialInstances.put(material.getUUID(), material);

            mMaterialInstancesSound.clear();
            for (DefinitionMaterialSound sfx : this.mMaterialsSfx)
                mMaterialInstancesSound.put(sfx.getUUID(), sfx);

        }
        if (!AppState.instance.gameMode) {
            try {
                // Only the editor loads particles at this point; a failure is shown as an editor
                // message instead of stopping the load.
                ParticleManager.load(AppState.instance.assets);
            } catch (Exception e) {
                StageEditor.instance.showMessage("Problem onCreateInitializeAdapters particle manager:" + e.getMessage());
            }
        }

        if (!AppState.instance.gameMode && !AppState.commandLine) {
            //register a texture region for each psh entry
            for (pshInfo eachPshInfo : AppState.instance.assets.pshInfos) {
                // Only entries with at least one triangle (6 values) in texture_triangulated get a region. The
                // region is built from a copy, so the stored array is not shared with it.
                if (eachPshInfo.texture_triangulated.length >= 6) {
                    TextureRegion rp = ProjectAssetManager.createRegion(eachPshInfo.texture_triangulated.clone());
                    // Each region is added under the key "pixmap_psh_" followed by the entry's
                    // file name.
                    AppState.instance.assets.addAsset("pixmap_psh_" + eachPshInfo.filename, TextureRegion.class, rp);
                } else {
                    Gdx.app.log("Loader", "missing vertices in psh:" + eachPshInfo.filename);
                }
            }
            // The editor stage is told about the project after the psh regions exist.
            StageEditor.instance.onLoadProject(this);
        }

        AppState.setProject(this);
    }

    /**
     * Leaves both lists empty, so the next generateCollisionTable call refills the sixteen
     * defaults.
     */
    public void clearCollisionTable() {
        this.mCollisionSourceTable.clear();
        mCollisionSourceAliases.clear();
        mCollisionMatrix = new boolean[16][16];
    }

    /**
     * Runs only when the table is empty. Entry i gets bit 1 << i and the alias "undefined(i)". The
     * last value, 32768, does not fit a signed short and is stored as -32768, which still has only
     * bit 15 set.
     */
    private void generateCollisionTable() {
        if (mCollisionSourceTable.size() == 0) {
            mCollisionSourceTable.add((short) 1);
            mCollisionSourceTable.add((short) 2);
            mCollisionSourceTable.add((short) 4);
            mCollisionSourceTable.add((short) 8);
            mCollisionSourceTable.add((short) 16);
            mCollisionSourceTable.add((short) 32);
            mCollisionSourceTable.add((short) 64);
            mCollisionSourceTable.add((short) 128);
            mCollisionSourceTable.add((short) 256);
            mCollisionSourceTable.add((short) 512);
            mCollisionSourceTable.add((short) 1024);
            mCollisionSourceTable.add((short) 2048);
            mCollisionSourceTable.add((short) 4096);
            mCollisionSourceTable.add((short) 8192);
            mCollisionSourceTable.add((short) 16384);
            mCollisionSourceTable.add((short) 32768);
            for (int i = 0; i < 16; i++)
                mCollisionSourceAliases.add("undefined(" + i + ")");
        }
    }

    /**
     * Both static maps are cleared first. In the editor the default material goes in before the
     * project materials, so a project material with the same UUID replaces it. Later duplicates
     * among the materials overwrite earlier ones.
     */
    public void reloadMaterialInstances() {
        mMaterialInstances.clear();
        mMaterialInstancesSound.clear();

        if (!AppState.instance.gameMode) {
            {//create default material
                DefinitionMaterial m=new DefinitionMaterial();
                if(!AppState.commandLine) {
                    // In command-line mode the default material gets no texture, because the atlas
                    // region is not fetched.
                    TextureAtlas.AtlasRegion a = AppState.instance.assets.get(EditorDefaults.DEFAULT_MATERIAL, TextureAtlas.AtlasRegion.class);
                    m.getTexture().setTextureInstance(a.getTexture());
                }
                m.setUUID(EditorDefaults.DEFAULT_MATERIAL);
                mMaterialInstances.put(EditorDefaults.DEFAULT_MATERIAL,m );
            }

        }

        //common
        for (DefinitionMaterialTyped material : mMaterialsTyped) {
            mMaterialInstances.put(material.getUUID(), material);
        }
        for (DefinitionMaterialSound sfx : mMaterialsSfx) {
            mMaterialInstancesSound.put(sfx.getUUID(), sfx);
        }
    }

    @Override
    public String toString() {
        // Appends projectID and projectName to the parent's text.
        return super.toString() + ", title:" + projectID + "/" + projectName;
    }

    /**
     * Each changed file is handled on its own, so three changed i18n files cause three full bundle
     * reloads. Entries that are null or have no path are skipped, and change types other than i18n
     * and textures are ignored.
     */
    public void onFileSystemChange(ClippedFileType type, Array<FileHandle> list){
        for (final FileHandle handle : list) {
            if (handle == null || handle.path() == null) continue;
            System.out.println("WatchDog.onFileSystemChange type is "+type+" filename is"+handle.name());

            switch (type) {

                case i18n: {

                    DefinitionProject.this.editor_reloadI18BundleAssets(GameCore.instance.assets);


                    break;
                }


                case textures: {
                    // Matches on the file name only, ignoring case, so a changed file with the
                    // same name in another directory also triggers a reload.
                    for (final DefinitionMaterialTyped material : mMaterialInstances.values()) {
                        final String fn = material.getTexture().getFilename();

                        if (fn != null && fn.equalsIgnoreCase(handle.name())) {

                            //reload texture,set the same instance as current material is using
                            if (material.getTexture().getTextureInstance() != null) {

                                //reloaded on the rendering thread
                                Gdx.app.postRunnable(new Runnable() {

                                    @Override
                                    public final void run() {
                                        // Passes the instance's own TextureData to load, so the
                                        // existing Texture object is refilled and everything
                                        // holding it sees the new image. Posting the runnable
                                        // keeps the work on the rendering thread.
                                        material.getTexture().getTextureInstance().load(material.getTexture().getTextureInstance().getTextureData());
                                    }
                                });
                            }

                            System.out.println("Material:" + material);
                            System.out.println(fn + " : " + handle.path());
                        }
                    }

                    break;
                }


            }

        }

    }

    /**
     * Searches the shared static map and returns the first material whose texture file name
     * matches the given name (ignoring case) and which holds a loaded texture, or null if there is
     * none. When several materials match, ObjectMap's iteration order decides which one is
     * returned.
     */
    public static DefinitionMaterialTyped findMaterialByTextureName(FileHandle key){
        for (final DefinitionMaterialTyped material : mMaterialInstances.values()) {
            final String fn = material.getTexture().getFilename();

            if (fn != null && fn.equalsIgnoreCase(key.name())) {
                if (material.getTexture().getTextureInstance() != null) {
                    return material;
                }
            }
        }
        return null;

    }
}
