package axl.core;

import axl.editor.ClippedFileType;
import axl.editor.io.DefinitionProject;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The editor's file watcher: about once a second it compares the files of the loaded project's i18n
 * and textures folders with what it saw before, and hands the new or changed ones to
 * DefinitionProject.onFileSystemChange (which reloads them).
 */
public final class WatchDog {

	private static final ObjectMap<String, Long> seen = new ObjectMap<String, Long>();
	private static DefinitionProject watched;
	private static float elapsed;

	/** Called every editor frame. The files of a newly loaded project are only remembered. */
	public static void update(float delta) {
		DefinitionProject project = FileLocator.game;
		if (project == null || (elapsed += delta) < 1) return;
		elapsed = 0;
		boolean first = project != watched;
		if (first) seen.clear();
		watched = project;
		for (ClippedFileType type : new ClippedFileType[] { ClippedFileType.i18n, ClippedFileType.textures }) {
			Array<FileHandle> changed = new Array<FileHandle>();
			for (FileHandle f : FileLocator.locate(type).list()) {
				if (f.isDirectory()) continue;
				Long before = seen.put(f.path(), f.lastModified());
				if (!first && (before == null || before != f.lastModified())) changed.add(f);
			}
			if (changed.size > 0) project.onFileSystemChange(type, changed);
		}
	}
}
