package axl.editor;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.io.DefinitionProject;
import axl.editor.io.ProjectBuildMode;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Build options: the build mode and the project version. "Lock" marks the version as awaiting a
 * new one, "Unlock" releases it and counts the version up; "Save project" writes the project file.
 */
public class BuildDialog extends Dialog {
	private final DefinitionProject project = FileLocator.project;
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
				AppState.core.fileSystem.save();
				showVersion();
			}
		}));
		showVersion();
		panel.addTo(this);
	}

	private void showVersion() {
		version.setText("version " + project.versionInfo.currentProjectVersion + (project.isLocked() ? " (locked)" : ""));
	}
}
