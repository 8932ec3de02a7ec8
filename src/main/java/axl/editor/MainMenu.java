/*
 * Builds and keeps up to date the editor's top bar: drop-down menus for project, file,
 * project-settings, scene and tool actions, a row of edit-mode and launcher buttons, and preview
 * checkboxes. buildMenus creates the bar's widgets and wires each one to a listener that calls
 * into the editor singleton, the file locator and the editor defaults, then adds the bar to the
 * editor stage. The menu drop-downs and the launcher box treat their first entry as a header: a
 * change runs the matching action and the box is set back to the header. act re-fits the bar and
 * refreshes the mode label, the run-state label and the vertices button about ten times a second
 * from the shared editor state.
 */
package axl.editor;

import axl.audio.PlatformNames;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.ProcessRunner;
import axl.core.SceneCreator;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.FileChooser;
import axl.editor.io.Savefile;
import game.stages.ScenarioScreenManager;
import game.stages.StageEditor;
import axl.utils.OsCheck;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.gdx.extension.ui.list.ListRow;

import lib.ui.file.chooser.FileListCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Table laid out as one row of widgets; the layout stays left-aligned so that extra width after
 * scaling goes to the right.
 */
public final class MainMenu extends Table {
    /**
     * Height of the bar in stage units; act uses it both for the bar size and to place the bar
     * against the top edge.
     */
    public float barHeight=32;
    Skin skin;
    /**
     * Holds the chooser opened from the File menu so that its own select callback can hide it;
     * each Load entry replaces it with a new chooser.
     */
    public FileChooser fileChooser;
    private Label stageLabel;
    private Label runStateLabel;
    /**
     * Kept as a field because act enables or disables this button on every refresh, while the
     * other mode buttons stay local to buildMenus.
     */
    private TextButton verticesButton;


    /**
     * Seconds gathered since the last refresh; act lets it pass 0.1 before doing the layout and
     * label work.
     */
    private float elapsed;
    public MainMenu(Skin skin) {
        super(skin);
        this.skin=skin;
        // The bar takes the stage background drawable of the skin's "dialog" window style, so the
        // skin must define that style or the lookup fails.
        this.setBackground(skin.get("dialog", Window.WindowStyle.class).stageBackground);

        // The widgets are built here, and buildMenus also adds the bar to the editor stage, so the
        // editor singleton must exist before a MainMenu is constructed.
        buildMenus();

    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        elapsed += delta;
        if(elapsed > 0.1f){
            // Keeps the bar stretched across the top of the stage. With a 720 px high stage and
            // barHeight 32, the bar sits at y = 688.
            // A bar wider than the stage is scaled down to fit, so its right end stays reachable.
            float scale=Math.min(1f,StageEditor.instance.getWidth()/getPrefWidth());
            // Transform is turned on only when the bar has to shrink, because a transformed group
            // costs more to draw. Example: with a 1280 px stage and a preferred width of 1600,
            // scale is 0.8, the size becomes 1600 x 32, the bar is drawn 1280 px wide and sits at
            // y = 720 - 25.6 = 694.4.
            this.setTransform(scale<1f);
            this.setScale(scale);
            this.setSize(StageEditor.instance.getWidth()/scale,barHeight);
            this.setPosition(0,StageEditor.instance.getHeight()-barHeight*scale);

            // Shows the current edit mode chosen by the mode buttons further down.
            stageLabel.setText(""+ EditorDefaults.getMode().name());
            // Run state and the vertices button only update while a project is loaded.
            if(AppState.hasProject()){
                if(StageEditor.instance.getScene()!=null){
                    if(StageEditor.instance.getScene().box2dworld!=null){
                        runStateLabel.setText(StageEditor.instance.getScene().box2dworld.running?"Running":"Paused");
                    }
                }
                // The vertices button is usable only when an actor is selected and a scene is
                // open; in every other case it gets the "disabled" style and stops taking clicks.
                if(StageEditor.getSelectedActor()!=null){
                    if(StageEditor.instance.getScene()!=null){
                        verticesButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
                        verticesButton.setDisabled(false);

                    }else{
                        verticesButton.setStyle(skin.get("disabled", TextButton.TextButtonStyle.class));
                        verticesButton.setDisabled(true);
                    }
                }
                else
                {
                    verticesButton.setStyle(skin.get("disabled", TextButton.TextButtonStyle.class));
                    verticesButton.setDisabled(true);
                }
                // The timer is reset only in this branch.
                elapsed=0;
            }

        }
    }

    /**Builds the main menu bar*/
    public final void buildMenus() {


        // The mode label is created before anything else because act writes to it on every
        // refresh.
        this.stageLabel=new Label(""+ EditorDefaults.getMode(),skin);

        StageEditor stageEditor = StageEditor.instance;

        this.remove();
        this.clearChildren();

        // Every cell added below is left-aligned unless the cell overrides it.
        this.defaults().align(Align.left);


        Array<Object> projectNames=new Array<>();


        final FileHandle workspaceDir=EditorDefaults.getWorkspaceDir();
        // Each entry in the workspace folder becomes one entry in the project box, listed by its
        // name without extension.
        FileHandle[] files=workspaceDir.list();


        for(FileHandle f:files){
            projectNames.add(f.nameWithoutExtension());
        }


        /**Projects SelectBox*/
        final SelectBox<Object> projectSelect=new SelectBox<Object>(skin);
        projectSelect.setItems(projectNames);

        // Picking a project unloads the current one first and then loads the folder of the same
        // name from the workspace, so only one project is ever loaded through this box.
        projectSelect.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                FileLocator.unloadProject();
                new FileHandle((String)projectSelect.getSelected());
                AppState.instance.fileSystem.load(workspaceDir.child((String)projectSelect.getSelected()));
            }
        });
        this.add(projectSelect).padLeft(2);


        /**File SelectBox*/
        Array<String> filesNameList=new Array<>();
        // The leading "[ORANGE]" is color markup for the header. Because of it the header does not
        // equal "Stages", so it matches no branch below and selecting it does nothing.
        filesNameList.add("[ORANGE]"+filemenu.Stages.name());
        filesNameList.add(filemenu.LoadFrom.name());
        filesNameList.add(filemenu.LoadFromJSON.name());
        filesNameList.add(filemenu.New.name());
        filesNameList.add(filemenu.Save.name());
        filesNameList.add(filemenu.SaveAs.name());
        filesNameList.add(filemenu.Reload.name());
        // A gray separator line; it also matches no branch, so choosing it only sets the box back
        // to the header.
        filesNameList.add("[GRAY]----"+"Recent");

        // Recent files are stored per project, keyed by the project ID as a string. The key gets
        // an empty list on first use so the loop below never reads a missing entry. Each recent
        // path is shown with the "[ORANGE]..." prefix that the listener removes again.
        if(AppState.hasProject()){
            String projectIDName=""+FileLocator.game.projectID;
            if(!EditorDefaults.recentFiles.containsKey(projectIDName)){
                EditorDefaults.recentFiles.put(projectIDName,new Array<String>());
            }
            for(String key:EditorDefaults.recentFiles.get(projectIDName)){
                filesNameList.add("[ORANGE]..."+key);
            }
        }


        final SelectBox<String> fileBox=new SelectBox<String>(skin);
        fileBox.setItems(filesNameList);
        fileBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                String selected=fileBox.getSelected();

                // With editing blocked, every File action is skipped and the box is only set back
                // to the header.
                if(!AppState.canEdit() || selected.equalsIgnoreCase(filemenu.Stages.name())){

                }else
                if(selected.equalsIgnoreCase(filemenu.New.name())){
                    // The scene is created only when a name was typed; an empty name shows a
                    // message, and the base confirm step does not run.
                    InputDialog inputDialog=new InputDialog("Create scene",skin,""){
                        @Override
                        public final void onConfirm() {
                            if(this.input.getText().length()>0){
                                SceneCreator.create(this.input.getText());
                                super.onConfirm();
                            }else
                                StageEditor.instance.showMessage("Enter proper filename");

                        }
                    };
                    inputDialog.show(getStage());

                }else
                if(selected.equalsIgnoreCase(filemenu.Save.name())){
                    // Saving needs an open scene; with none open, the choice does nothing.
                    if(StageEditor.instance.getScene()!=null){
                        StageEditor.instance.getScene().mInstanceLocalSaveFile.saveToFile(null);
                    }

                }else
                if(selected.equalsIgnoreCase(filemenu.SaveAs.name())){
                    StageEditor.instance.fileListWindow.showSaveAs(StageEditor.instance);
                }else
                if(selected.equalsIgnoreCase(filemenu.Reload.name())){
                    StageEditor.instance.reloadScene();
                }else
                if(selected.equalsIgnoreCase(filemenu.LoadFrom.name())){

                    // The chooser lists the scenes folder each time it opens. Unlike LoadFromJSON,
                    // this path passes true to the loader and records the file as recent unless
                    // recent tracking is turned off.
                    fileChooser=new FileChooser(skin, new FileListCallback() {
                        @Override
                        public FileHandle[] listFiles() {
                            return FileLocator.locate(ClippedFileType.scenes).list();
                        }

                        @Override
                        public void select(FileHandle file) {

                            ScenarioScreenManager.loadStageFromFile(file.name(),true,null,1);
                            if(!AppState.instance.recentDisabled) EditorDefaults.addRecent(file.name());
                            fileChooser.hide();

                        }
                    },ClippedFileType.scenes);
                    fileChooser.show(StageEditor.instance);

                }else
                if(selected.equalsIgnoreCase(filemenu.LoadFromJSON.name())){

                    // Same listing as LoadFrom, but passes false to the loader and does not add
                    // the file to the recent list.
                    fileChooser=new FileChooser(skin, new FileListCallback() {
                        @Override
                        public FileHandle[] listFiles() {
                            return FileLocator.locate(ClippedFileType.scenes).list();
                        }

                        @Override
                        public void select(FileHandle file) {

                            ScenarioScreenManager.loadStageFromFile(file.name(),false,null,1);
                            fileChooser.hide();

                        }
                    },ClippedFileType.scenes);
                    fileChooser.show(StageEditor.instance);

                }else if(selected.contains("...")){

                    // Takes off the markers that were added when the menu was built to get the
                    // stored path back. Example: "[ORANGE]...scenes/forest.json" becomes
                    // "scenes/forest.json", and only its file name "forest.json" is passed to the
                    // loader.
                    String uri=selected.replace("...","");
                    uri=uri.replace("[ORANGE]","");
                    FileHandle file=new FileHandle(uri);
                    ScenarioScreenManager.loadStageFromFile(file.name(),true,null,1);



                }



                // Setting the box back to the header keeps the box working as a menu and lets the
                // same entry be chosen again. If the reset fires its own change event, the header
                // falls through every branch, so that pass does nothing.
                fileBox.setSelectedIndex(0);

            }
        });
        this.add(fileBox).padLeft(2);

        /**PROJEKT SelectBox*/

        Array<String> itemsNameList=new Array<>();
        itemsNameList.add(projectmenu.Project.name());
        itemsNameList.add(projectmenu.Load.name());
        itemsNameList.add(projectmenu.Settings.name());
        itemsNameList.add(projectmenu.Scenarios.name());
        itemsNameList.add(projectmenu.WorldsLevels.name());
        itemsNameList.add(projectmenu.Materials.name());
        itemsNameList.add(projectmenu.MaterialsSound.name());
        itemsNameList.add(projectmenu.MaterialsPhysics.name());
        itemsNameList.add(projectmenu.CollisionMatrix.name());
        itemsNameList.add(projectmenu.Textures.name());
        itemsNameList.add(projectmenu.Assets.name());
        itemsNameList.add(projectmenu.New_Project.name());
        itemsNameList.add(projectmenu.UnloadProject.name());

        final SelectBox<String> projectBox=new SelectBox<String>(skin);
        projectBox.setItems(itemsNameList);
        projectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The header "Project" does nothing. Most entries also need AppState.canEdit();
                // New_Project and Load are the only ones that run without it.
                String selected=projectBox.getSelected();

                if(selected.equalsIgnoreCase(projectmenu.Project.name())){

                }else
                if(selected.equalsIgnoreCase(projectmenu.Scenarios.name()) && AppState.canEdit()) {
                    new ScenariosDialog(skin).show(StageEditor.instance);
                } else if(selected.equalsIgnoreCase(projectmenu.Settings.name()) && AppState.canEdit()) {
                    new SettingsDialog(skin).show(StageEditor.instance);
                }else if(selected.equalsIgnoreCase(projectmenu.WorldsLevels.name()) && AppState.canEdit()) {
                    new WorldsLevelsDialog(skin).show(StageEditor.instance);
                }else if(selected.equalsIgnoreCase(projectmenu.Assets.name()) && AppState.canEdit()) {
                    new AssetsDialog(skin).show(StageEditor.instance);
                }else if(selected.equalsIgnoreCase(projectmenu.UnloadProject.name()) && AppState.canEdit()) {
                    // After unloading, the UI is refreshed so that widgets tied to the old project
                    // are rebuilt.
                    FileLocator.unloadProject();
                    StageEditor.instance.refreshUI(false);
                }else if(selected.equalsIgnoreCase(projectmenu.New_Project.name())) {
                    // A two-step flow: confirming the name opens a second modal dialog that lists
                    // the known workspace projects, and the actual creation only runs once an
                    // entry is selected there.
                    InputDialog inputDialog=new InputDialog("New Project",skin,"Project Name"){
                        @Override
                        public final void onConfirm() {
                            super.onConfirm();
                            // The name is read when the dialog is confirmed and captured for the
                            // select callback, which runs later.
                            String tempName=this.input.getText();

                            final Dialog workspaceWindow=new Dialog("Select Workspace for new project",MainMenu.this.skin,"dialog");
                            FileListView fileListView=new FileListView(MainMenu.this.skin, new FileListCallback() {
                                @Override
                                public FileHandle[] listFiles() {

                                    // The first pass counts every project in every workspace so
                                    // the array can be sized exactly; the second pass fills it in
                                    // the same map iteration order.
                                    int projectLenght=0;
                                    for(Map.Entry<String,ArrayList<String>> ws: EditorDefaults.settings.workspaces.entrySet()){
                                        for(String s:ws.getValue()){
                                            projectLenght++;
                                        }
                                    }
                                    FileHandle[] list=new FileHandle[projectLenght];
                                    int projectIter=0;
                                    for(Map.Entry<String,ArrayList<String>> ws: EditorDefaults.settings.workspaces.entrySet()){
                                        for(String s:ws.getValue()){
                                            // Each entry is encoded as "workspace|project" in one
                                            // path string. Example: workspaces
                                            // {"A":["p1","p2"],"B":["p3"]} give three handles
                                            // "A|p1", "A|p2" and "B|p3".
                                            list[projectIter]=new FileHandle(ws.getKey()+"|"+s);
                                            projectIter++;
                                        }
                                    }
                                    return list;
                                }
                                @Override
                                public void select(FileHandle file) {
                                    workspaceWindow.hide();
                                    System.out.println(file);
                                    // The chosen handle's string, still in "workspace|project"
                                    // form, selects the workspace. The project name then loses all
                                    // spaces, so "My Game" becomes "MyGame".
                                    EditorDefaults.selectWorkspace(file.toString());
                                    FileLocator.createProject(tempName.replaceAll(" ",""));
                                }
                            },ClippedFileType.workspace);
                            // ENTER hides the dialog with result true and ESCAPE with false. Modal
                            // mode keeps the rest of the editor from taking input while the list
                            // is open.
                            workspaceWindow.key(Input.Keys.ENTER,true);
                            workspaceWindow.key(Input.Keys.ESCAPE,false);
                            workspaceWindow.setModal(true);
                            workspaceWindow.add(fileListView);
                            workspaceWindow.row();
                            workspaceWindow.show(StageEditor.instance);
                        }

                    };
                    inputDialog.show(StageEditor.instance);

                }else if(selected.equalsIgnoreCase(projectmenu.Textures.name()) && AppState.canEdit()) {

                    // Only files ending in "png" in the textures folder are listed. The select
                    // callback is empty, so picking a file here does nothing through this
                    // callback.
                    new TexturesDialog(skin, new FileListCallback() {
                        @Override
                        public FileHandle[] listFiles() {
                            return FileLocator.locate(ClippedFileType.textures).list("png");
                        }

                        @Override
                        public void select(FileHandle file) {

                        }
                    }, ClippedFileType.textures).show(StageEditor.instance);


                }else if(selected.equalsIgnoreCase(projectmenu.Materials.name()) && AppState.canEdit()) {
                    // The three material dialogs each get the matching collection from the loaded
                    // game definition, so they need a loaded project.
                    new MaterialsDialog(skin,FileLocator.game.mMaterialsTyped).show(StageEditor.instance);
                }else if(selected.equalsIgnoreCase(projectmenu.MaterialsSound.name()) && AppState.canEdit()) {
                    new SoundMaterialsDialog(skin,FileLocator.game.mMaterialsSfx).show(StageEditor.instance);
                }else if(selected.equalsIgnoreCase(projectmenu.CollisionMatrix.name()) && AppState.canEdit()) {
                    new CollisionMatrixDialog(skin).show(StageEditor.instance);

                }else if(selected.equalsIgnoreCase(projectmenu.MaterialsPhysics.name()) && AppState.canEdit()) {
                    new PhysicsMaterialsDialog(skin,FileLocator.game.mMaterialsPhysics).show(StageEditor.instance);

                }else if(selected.equalsIgnoreCase(projectmenu.Load.name())){
                    // Load works with or without edit rights; the dialog itself refuses when a
                    // project is already loaded.
                    showLoadProjectDialog();
                }
                // Setting the box back to the header so the same entry can be picked again; the
                // header's empty branch makes any change event from this reset harmless.
                projectBox.setSelectedIndex(0);

            }
        });
        this.add(projectBox);

        /**SCENE SelectBox*/

        Array<String> sceneitemsNameList=new Array<>();
        sceneitemsNameList.add(scenemenu.Scene.name());
        sceneitemsNameList.add(scenemenu.Settings.name());


        final SelectBox<String> sceneitemsBox=new SelectBox<String>(skin);
        sceneitemsBox.setItems(sceneitemsNameList);
        sceneitemsBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // The whole Scene menu is blocked without edit rights; in that case the box is not
                // reset either.
                if(!AppState.canEdit())return;
                String selected=sceneitemsBox.getSelected();

                if(selected.equalsIgnoreCase(scenemenu.Settings.name())){
                    new SceneSettingsDialog(skin).show(StageEditor.instance);

                }
                sceneitemsBox.setSelectedIndex(0);

            }
        });
        this.add(sceneitemsBox);

        /**TOOLS SelectBox*/

        Array<String> toolsItemsNameList=new Array<>();
        toolsItemsNameList.add(toolsmenu.Tools.name());
        toolsItemsNameList.add(toolsmenu.Settings.name());
        toolsItemsNameList.add(toolsmenu.Debug_Window.name());
        toolsItemsNameList.add(toolsmenu.Resources.name());
        toolsItemsNameList.add(toolsmenu.scenesToKryo.name());
        toolsItemsNameList.add(toolsmenu.spineReExport.name());
        toolsItemsNameList.add(toolsmenu.List_Material.name());
        toolsItemsNameList.add(toolsmenu.exportWorldLevels.name());

        final SelectBox<String> toolsItemsBox=new SelectBox<String>(skin);
        toolsItemsBox.setItems(toolsItemsNameList);
        toolsItemsBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // The checks below are separate ifs rather than an else-if chain; since every menu
                // name is distinct, at most one of them matches a selection.
                String selected=toolsItemsBox.getSelected();

                if(selected.equalsIgnoreCase(toolsmenu.Tools.name())){

                }
                if(selected.equalsIgnoreCase(toolsmenu.List_Stack.name())){

                }

                if(selected.equalsIgnoreCase(toolsmenu.Settings.name())) {
                    ToolSettingsDialog settingsDialog=new ToolSettingsDialog(skin,EditorDefaults.settings);
                    settingsDialog.show(StageEditor.instance);
                }

                if(selected.equalsIgnoreCase(toolsmenu.exportWorldLevels.name())) {
                    // The CSV goes to the logs folder under a fixed name, so each export replaces
                    // the previous one.
                    String csvPath=FileLocator.locate(ClippedFileType._logs).child("worldlevels.csv").path();
                    FileHandle csv=new FileHandle(csvPath);
                    String row="";
                    // Writing nothing with append=false empties the file. Each row below is then appended.
                    csv.writeString("",false);



                    for(DefinitionProjectWorldItem pw:FileLocator.game.mWorlds){
                        for(DefinitionProjectLevel pl:pw.levels){
                            // Each level gives one row: scene file name, level ID, world name,
                            // position of the level in its world, and position of the world in the
                            // project, followed by a trailing comma. Example: the first level of
                            // the third world gives "forest1.json,<levelID>,Forest,0,2,".
                            row=pl.fileSource.getFilename()+",";
                            row+=pl.levelID+",";
                            row+=pw.worldName+",";
                            row+=pw.levels.indexOf(pl)+",";
                            row+=FileLocator.game.mWorlds.indexOf(pw)+",";
                            csv.writeString(row+"\n",true);
                            System.out.println(row);
                        }
                        // This message is shown once per world, after that world's rows have been
                        // written.
                        StageEditor.instance.showMessage("exported CSV:"+csv);
                    }
                }

                if(selected.equalsIgnoreCase(toolsmenu.scenesToKryo.name())) {
                    // Every scene whose name ends in ".json" is converted into a ".kryo" file
                    // beside it with the same base path, so "scenes/a.json" is written to
                    // "scenes/a.kryo" and any file already there is replaced.
                    FileHandle scenesList[]=FileLocator.locate(ClippedFileType.scenes).list(".json");
                    for(FileHandle file:scenesList){
                        FileHandle destiny=new FileHandle(file.pathWithoutExtension()+".kryo");
                        // Each file is parsed and written in its own try block, so one broken
                        // scene is printed and skipped without stopping the rest.
                        try{
                            System.out.println("processing:"+file.name()+" => "+destiny.name());
                            Savefile savefile=AppState.instance.json.fromJson(Savefile.class,file.readString());
                            savefile.toFileKryo(savefile, destiny);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                if(selected.equalsIgnoreCase(toolsmenu.spineReExport.name())) {
                    // Each ".spine" project in the spine folder is exported twice into its own
                    // folder: once with the JSON export settings and once with the binary export
                    // settings, both taken from the gradle folder.
                    FileHandle spineList[]=FileLocator.locate(ClippedFileType.spine).list("spine");


                    for(FileHandle handle:spineList){
                        try{
                            System.out.println("exporting spines:"+handle.name()+" => "+handle.path());


                            String exportCommand=""
                                    + "\"C:/Program Files (x86)/Spine/Spine.com\""
                                    + " -i \""+handle.path()+"\""
                                    + " -o \""+handle.parent()+"\""
                                    + " -e \""+EditorDefaults.settings.gradleDir+"\\"+"spineExportJson.json  ";
                            // The exporter's standard output is read line by line until the stream
                            // ends, so the editor thread waits here until the exporter closes its
                            // output.
                            Process process=Runtime.getRuntime().exec(exportCommand);
                            BufferedReader reader =
                                    new BufferedReader(new InputStreamReader(process.getInputStream()));
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                System.out.println(line);
                            }
                            reader.close();
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                        // A separate try block, so the binary export still runs when the JSON
                        // export for the same file throws.
                        try{
                            System.out.println("exporting spines:"+handle.name()+" => "+handle.path());
                            String exportCommand=""
                                    + "\"C:/Program Files (x86)/Spine/Spine.com\""
                                    + " -i \""+handle.path()+"\""
                                    + " -o \""+handle.parent()+"\""
                                    + " -e \""+EditorDefaults.settings.gradleDir+"\\"+"spineExportBin.json  ";
                            Process process=Runtime.getRuntime().exec(exportCommand);
                            BufferedReader reader =
                                    new BufferedReader(new InputStreamReader(process.getInputStream()));
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                System.out.println(line);
                            }
                            reader.close();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }


                if(selected.equalsIgnoreCase(toolsmenu.Resources.name())) {
                    new ResourcesDialog("Resources",skin).show(StageEditor.instance);

                }
                if(selected.equalsIgnoreCase(toolsmenu.List_Material.name())){

                }
                if(selected.equalsIgnoreCase(toolsmenu.Debug_Window.name())) {
                    // Flips the shared debug-window flag; whatever draws that window reads the
                    // flag.
                    EditorDefaults.debugWindow=!EditorDefaults.debugWindow;

                }
                toolsItemsBox.setSelectedIndex(0);
            }
        });
        this.add(toolsItemsBox);

        final TextButton relButton=new TextButton("REL",skin,"inverted");
        final TextButton saveRelButton=new TextButton("SAVE&REL",skin,"inverted");
        relButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Reloads the scene without saving, which drops unsaved changes.
                StageEditor.instance.reloadScene();
            }
        });
        saveRelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                // Saving comes before the reload so that the reload reads the state that was just
                // written; both steps need edit rights and an open scene.
                if(!AppState.canEdit())return;
                if(StageEditor.instance.getScene()!=null) {

                    StageEditor.instance.getScene().mInstanceLocalSaveFile.saveToFile(null);
                    StageEditor.instance.reloadScene();
                }
            }
        });
        this.add(relButton).padLeft(20).padRight(5);
        this.add(saveRelButton).padRight(20);



        /*modes*/
        TextButton objectButton=new TextButton("OBJECT",skin);
        TextButton brushButton=new TextButton("BRUSH",skin);
        // The mode buttons sit in one row; each listener further down only sets the shared edit
        // mode, which act then shows in the yellow label.
        verticesButton=new TextButton("VERTICES",skin);
        TextButton jointsButton=new TextButton("JOINTS",skin);
        TextButton pathsButton=new TextButton("PATHS",skin);


        stageLabel.setColor(Color.YELLOW);


        ListRow mLockRow= new ListRow(skin);
        mLockRow.add(stageLabel).minWidth(50).align(Align.left).maxWidth(100).padLeft(10).padRight(20);
        mLockRow.add(objectButton);
        mLockRow.add(brushButton);
        mLockRow.add(verticesButton);
        mLockRow.add(jointsButton);
        mLockRow.add(pathsButton);

        final TextButton buildButton=new TextButton("Build",skin);
        buildButton.setColor(Color.MAGENTA);
        mLockRow.add(buildButton).padLeft(10);
        buildButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {


                // A new build dialog is made on every click, so no dialog state is kept between
                // builds.
                BuildDialog build=new BuildDialog(skin);
                build.show(StageEditor.instance);

            }
        });

        // Launcher choices are matched by position rather than by text: index 0 is the header and
        // index 1 runs the desktop chain below. Any other index just sets the box back to the
        // header.
        final SelectBox<String> buildSelect=new SelectBox<String>(skin);
        Array<String> buildslist=new Array<>();
        buildslist.add("select launcher");
        buildslist.add("Desktop:Build + Inject + gradleBuild + gradleRUN");
        buildslist.add("Android:Build + Inject + gradleBuild + installAPK Debug");
        buildSelect.setItems(buildslist);
        buildSelect.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if(buildSelect.getSelectedIndex()==1){

                    FileHandle gradleDir=new FileHandle(EditorDefaults.settings.gradleDir);

                    // Generates a gradle script of chained Exec tasks. pos0 builds the
                    // command-line jar with the gradle wrapper, pos1 depends on pos0 and runs that
                    // jar for the current project ID with the "-bi" and "-desktop" flags, and
                    // later tasks each depend on the one before.
                    String commandline="";
                    commandline+=" "+"//THIS FILE IS GENERATED AUTOMATICALLY\n\n";
                    commandline+="ext.gradleSourceKey  = \""+FileLocator.game.projectSourceKey+"\" \n";
                    commandline+="ext.gradleProjectName  = \""+FileLocator.game.projectName+"\" \n";

                    commandline+="\n";
                    commandline+="\n";

                    commandline+="task pos0(type:Exec){\n";
                    commandline+="\tprintln ''\n";
                    commandline+="\tprintln 'CLIPPED GRADLEPLUGIN: INITIALIZE'\n";
                    commandline+="\tprintln ''\n";
                    commandline+="\tworkingDir '"+gradleDir.path()+"'\n";
                    commandline+="\tcommandLine 'gradlew.bat'\n";
                    commandline+="\targs ':editor-desktop:jarCommandLine'\n";
                    commandline+="}";
                    commandline+="\n";
                    commandline+="\n";
                    commandline+="task pos1(type:Exec,dependsOn:pos0)   {\n";
                    commandline+="workingDir '"+gradleDir.path()+"' \n";
                    commandline+="commandLine 'java.exe'\n";
                    commandline+="args '-jar','"+gradleDir.child("/editor-desktop/build/libs/clip2d.commandline.jar")+"','-p','"+FileLocator.game.projectID+"','-bi','-desktop'        \n";
                    commandline+="}\n";
                    commandline+="\n";


                    Array<String> taskPathList=new Array<>();
                    taskPathList.add(":_games:"+FileLocator.game.projectSourceKey+":"+FileLocator.game.projectSourceKey+"-desktop:run");

                    int lastPosIter=0;
                    // Task names start at pos2 so they follow pos0 and pos1. With the single
                    // desktop run path, i = 1 writes "task pos2(... dependsOn:pos1)" and
                    // lastPosIter becomes 2, so the launcher runs :pos2, which pulls in pos1 and
                    // then pos0 first.
                    for(int i=1;i<taskPathList.size+1;i++){
                        commandline+="task pos"+((i)+1)+"(type:Exec,dependsOn:pos"+(i+0)+")   {\n";
                        commandline+="workingDir '"+gradleDir.path()+"' \n";
                        commandline+="commandLine 'gradlew.bat'\n";
                        commandline+="args '"+taskPathList.get(i-1)+"'\n";
                        commandline+="}\n";
                        commandline+="\n";
                        lastPosIter=i+1;
                    }

                    // The script is rewritten on each run, so it always reflects the current
                    // project's source key, name and ID.
                    gradleDir.child("gradlelauncher.gradle").writeString(commandline,false);

                    String batline="";

                    batline+=gradleDir.child("gradlew.bat").path();
                    batline+=" -b ";
                    batline+=gradleDir.child("gradlelauncher.gradle").path();
                    batline+=" :pos"+(lastPosIter);


                    // The batch file first changes into the gradle folder and then calls the
                    // wrapper with the generated script as its build file and the last task as
                    // target. The first write replaces the file and the second appends.
                    gradleDir.child("gradlelauncher.bat").writeString("cd \""+gradleDir.path()+"\" \n",false);
                    gradleDir.child("gradlelauncher.bat").writeString(batline,true);


                    try{

                        // On Windows, "start" opens the batch file in its own console, so the
                        // editor does not wait for the build. On other systems this branch does
                        // not run the launcher; it only prints the process list and its exit code.
                        if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
                            // in windows, use "cmd /c" to run the command
                            Runtime.getRuntime().exec("cmd /c start "+gradleDir.child("gradlelauncher.bat").path());
                        }else {

                            try {
                                // List all processes, both other users' and those lacking a controlling terminal.
                                final List<String> command = new ArrayList<String>();
                                command.add("/bin/sh");
                                command.add("-c");
                                command.add("ps aux");
                                final ProcessRunner pr = new ProcessRunner(command);
                                // Get the numeric result of invoking the command.
                                final int res = pr.run();
                                final StringBuilder output = pr.stdout();
                                final StringBuilder allError = pr.stderr();
                                System.out.println("The numeric result of the command was: " + res);
                                // Print the command's standard output to the console.
                                System.out.println("\nSTDOUT:");
                                System.out.println(output);
                                System.out.println("\nSTDERR:");
                                System.out.println(allError);
                            } catch (IOException IOException) {
                                IOException.printStackTrace();
                            } catch (InterruptedException InterruptedException) {
                                InterruptedException.printStackTrace();
                            }


                        }


                    }catch(IOException e){
                        e.printStackTrace();
                    }


                }
                buildSelect.setSelectedIndex(0);

            }
        });
        // The fixed width of 59 keeps the long launcher texts from widening the bar; the open list
        // still shows the full entries.
        mLockRow.add(buildSelect).width(59).padLeft(10);

        // Filled in by act with "Running" or "Paused" from the scene's physics world; it stays
        // empty until a scene with a physics world exists.
        runStateLabel=new Label("",skin);
        runStateLabel.setColor(Color.YELLOW);
        mLockRow.add(runStateLabel).minWidth(50).align(Align.left).maxWidth(100).padLeft(10).padRight(20);






        final TextButton editButton=new TextButton("E",skin);
        editButton.setColor(Color.GREEN);
        editButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {


                // Slashes become backslashes for the Windows file explorer; macOS "open" and
                // Linux "xdg-open" get the path as it is.
                String path=OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows ? FileLocator.projectDir.path().replace("/","\\") : FileLocator.projectDir.path();
                System.out.println(path);
                final List<String> command = new ArrayList<String>();
                if (OsCheck.getOperatingSystemType() == OsCheck.OSType.MacOS) {
                    command.add("open");
                    command.add(path);
                } else if (OsCheck.getOperatingSystemType() == OsCheck.OSType.Windows) {
                    command.add("explorer.exe");
                    command.add(path);
                } else {
                    command.add("xdg-open");
                    command.add(path);
                }
                // The command and the path are passed as separate list items, so a path with
                // spaces stays a single argument.
                final ProcessRunner pr = new ProcessRunner(command);
                try {
                    pr.run();
                } catch (IOException IOException) {
                    IOException.printStackTrace();
                } catch (InterruptedException InterruptedException) {
                    InterruptedException.printStackTrace();
                }

            }
        });
        mLockRow.add(editButton);

        final TextButton peButton=new TextButton("PE",skin);
        peButton.setColor(Color.CYAN);
        peButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                System.out.println(FileLocator.projectDir);
                // Runs a fixed batch file and passes the current project folder to it.
                GameCore.runBatch("Z:\\Dysk Google\\ExampleStudio\\_Clipped\\clipped-bin\\runPolygonEditor.bat",FileLocator.projectDir);

            }
        });
        mLockRow.add(peButton);


        final TextButton paButton=new TextButton("PA",skin);
        paButton.setColor(0.2f,0.5f,0.7f,1f);
        paButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {

                System.out.println(FileLocator.projectDir);
                // Same launch pattern as the PE button, with another fixed batch file.
                GameCore.runBatch("Z:\\Dysk Google\\ExampleStudio\\_Clipped\\clipped-bin\\runParticleEditor.bat",FileLocator.projectDir);

            }
        });
        mLockRow.add(paButton);




        final TextButton muteButton=new TextButton("mute",skin);
        muteButton.setColor(0.2f,0.5f,0.7f,1f);
        muteButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The toggle state lives in PlatformNames; the button text is then read back from
                // that state rather than flipped locally, so the text and the state cannot drift
                // apart.
                PlatformNames.toggleMute();
                muteButton.setText(PlatformNames.muted ?"muted" :"mute");
            }
        });
        // The label reflects the mute state when the bar is built and at each toggle.
        muteButton.setText(PlatformNames.muted ?"muted" :"mute");
        mLockRow.add(muteButton);




        objectButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.setMode(EDIT_MODE.OBJECT);
            }
        });
        pathsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.setMode(EDIT_MODE.PATHS);
            }
        });
        brushButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.setMode(EDIT_MODE.BRUSH);
            }
        });
        verticesButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.setMode(EDIT_MODE.VERTICES);
            }
        });
        jointsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.setMode(EDIT_MODE.JOINTS);
            }
        });
        // The mode row, launcher widgets and tool buttons go into the bar as one cell after the
        // menus and the reload buttons.
        this.add(mLockRow);

        final CheckBox cullingBox=new CheckBox("Culling",skin);
        // Each checkbox starts from the matching shared flag, so a rebuilt bar shows the current
        // setting, and its listener writes the new value back to that flag.
        cullingBox.setChecked(EditorDefaults.cullingPreview);
        this.add(cullingBox).padLeft(10);
        cullingBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.cullingPreview=cullingBox.isChecked();
            }
        });

        final CheckBox slowMoCheckBox =new CheckBox("SlowMo",skin);
        slowMoCheckBox.setChecked(EditorDefaults.slowMotionOnTouch);
        this.add(slowMoCheckBox).padLeft(10);
        slowMoCheckBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.slowMotionOnTouch=slowMoCheckBox.isChecked();
            }
        });

        final CheckBox labelsBox=new CheckBox("Label",skin);
        labelsBox.setChecked(EditorDefaults.showLabels);
        this.add(labelsBox).padLeft(10);
        labelsBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.showLabels=labelsBox.isChecked();
            }
        });

        final CheckBox minscrBox=new CheckBox("Scissors Min",skin);
        minscrBox.setChecked(EditorDefaults.scissorsMin);
        this.add(minscrBox).padLeft(10);
        minscrBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                EditorDefaults.scissorsMin=minscrBox.isChecked();
            }
        });





        // Aligns the row's content to the left of the bar; the bar is then attached to the editor
        // stage as the last step of the build.
        this.align(Align.left);



        /**add this to stage*/
        stageEditor.addActor(this);


    }

    /**
     * Opens a modal list of the entries in the workspace folder. Picking one loads it only when no
     * project is loaded; otherwise a message is shown. The project drop-down differs here, since
     * it unloads the current project before loading.
     */
    public final void showLoadProjectDialog(){

        final Dialog workspaceWindow=new Dialog("Select project to load",skin,"dialog");
        FileListView fileListView=new FileListView(skin, new FileListCallback() {
            @Override
            public FileHandle[] listFiles() {
                return EditorDefaults.getWorkspaceDir().list();
            }
            @Override
            public void select(FileHandle file) {
                workspaceWindow.hide();
                if(AppState.hasProject()){
                    StageEditor.instance.showMessage("Project already loaded");
                }else{
                    AppState.instance.fileSystem.load(file);
                }
            }
        },ClippedFileType.project);
        workspaceWindow.key(Input.Keys.ENTER,true);
        workspaceWindow.key(Input.Keys.ESCAPE,false);
        workspaceWindow.setModal(true);
        workspaceWindow.add(fileListView);
        workspaceWindow.row();
        workspaceWindow.show(StageEditor.instance);

    }


    /**
     * Menu labels come from the constant names through name(), so renaming a constant changes the
     * text shown and the string each listener compares against. The order of constants does not
     * matter, because buildMenus sets the order of entries.
     */
    enum toolsmenu{Tools,List_Stack,Debug_Window,List_Material,Settings,Resources,scenesToKryo,spineReExport,exportWorldLevels}
    enum projectmenu{Scenarios,Project,New_Project,Settings,Load,Textures,Materials,MaterialsPhysics,MaterialsSound,CollisionMatrix,WorldsLevels,Assets,UnloadProject}
    enum scenemenu{Scene,Settings}
    enum filemenu{Stages,New,SaveAs,Save,Reload,LoadFrom,LoadFromJSON}

}
