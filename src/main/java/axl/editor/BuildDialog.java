package axl.editor;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.io.DefinitionProject;
import axl.editor.io.ProjectBuildMode;

import game.stages.StageEditor;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * Build options: the build mode and the project version. "Lock" marks the version as awaiting a
 * new one, "Unlock" releases it and counts the version up; "Save project" writes the project file;
 * "Build for game" exports the project for the game start on its folder (FileLocator.build).
 */
public class BuildDialog extends Dialog {
	private final DefinitionProject project = FileLocator.game;
	private final Label version;

	public BuildDialog(Skin skin) {
		super("Build", skin, "dialog");
		EditorPanel panel = new EditorPanel(skin);
		new EnumPropertyField(panel, skin, ProjectBuildMode.class, "Build mode") {
			@Override
			public void onSetValue(Object v) {
				super.onSetValue(v);
				project.mProjectBuildMode = (ProjectBuildMode)v;
			}

			@Override
			public Object getValue() {
				return project.mProjectBuildMode;
			}
		};
		version = new Label("", skin);
		panel.add(version).colspan(2);
		panel.row();
		panel.add(EditorPanel.button("Lock", skin, new Runnable() {
			public void run() {
				project.lock(FileLocator.projectDir);
				showVersion();
			}
		}));
		panel.add(EditorPanel.button("Unlock", skin, new Runnable() {
			public void run() {
				project.unlock(FileLocator.projectDir);
				showVersion();
			}
		}));
		panel.add(EditorPanel.button("Save project", skin, new Runnable() {
			public void run() {
				AppState.instance.fileSystem.save();
				showVersion();
			}
		}));
		panel.add(EditorPanel.button("Build for game", skin, new Runnable() {
			public void run() {
				try {
					Array<String> missing = AppState.instance.fileSystem.build();
					StageEditor.instance.showMessage("Built " + project.projectID + " for the game" + (missing.size == 0 ? "" : ", missing:\n" + missing.toString("\n")));
				} catch (Exception e) {
					StageEditor.instance.showError("Build failed: " + e);
				}
			}
		}));
		showVersion();
		panel.addTo(this);
	}

	private void showVersion() {
		version.setText("version " + project.versionInfo.currentProjectVersion + (project.isLocked() ? " (locked)" : ""));
	}
}
