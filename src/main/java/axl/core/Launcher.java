package axl.core;

import app.services.impl.DesktopServices;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Arrays;

/**
 * The desktop start. Editor: {@code editor [workspaceFolder]}. Game: {@code game [projectFolder]}
 * (default data/clipped-data, the exported game's folder). {@code -debug} anywhere turns on the
 * debug drawing and logs.
 */
public final class Launcher {

	public static void main(String[] args) {
		boolean editor = args.length == 0 || args[0].equals("editor");
		String folder = args.length > 1 && !args[1].equals("-debug") ? args[1] : editor ? null : "data/clipped-data";
		GameCore.debug = Arrays.asList(args).contains("-debug");
		DesktopServices services = new DesktopServices();
		services.initializeAdapters();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(editor ? "axl editor" : "axl");
		config.setWindowedMode(1280, 800);
		new Lwjgl3Application(new GameCore(services, editor, folder), config);
	}
}
