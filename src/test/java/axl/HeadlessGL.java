package axl;

import app.services.impl.DesktopServices;
import axl.core.GameCore;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Box2D;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** The GL of a headless run: answers 1 to every create and to "compiled" and "linked", else nothing. */
public final class HeadlessGL {

	public static void install() {
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, (p, m, a) -> {
			if (a != null && a.length == 3 && a[2] instanceof IntBuffer)
				((IntBuffer) a[2]).put(0, a[1].equals(GL20.GL_COMPILE_STATUS) || a[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
			return m.getReturnType() == int.class ? (Object) 1 : m.getReturnType() == boolean.class ? (Object) false : null;
		});
	}

	/** A headless application with this GL and Box2D, and a game core (not started) on that folder with its scenario manager. */
	public static GameCore core(String dir) {
		new HeadlessApplication(new ApplicationAdapter() {});
		install();
		Box2D.init();
		GameCore core = new GameCore(new DesktopServices(), false, dir);
		core.scenarioManager = new ScenarioScreenManager();
		return core;
	}
}
