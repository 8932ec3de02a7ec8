/*
 * Checks EventTarget lookup, hit testing and event dispatch in a tree of GroupActor and ActorGroup
 * with no stage or GL. The second test also flips the static AppState.inputBlocked flag around a
 * fire call.
 */
package axl.actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import axl.core.AppState;

import org.junit.Test;

/** The axl scene graph without a stage or GL: finding, hit tests and events. */
public class SceneGraphTest {

	/**
	 * Each test actor is a 20 by 10 box with its corner at (x, y).
	 */
	private static EventTarget actor(String name, float x, float y) {
		EventTarget a = new EventTarget();
		a.setName(name);
		a.setPosition(x, y);
		a.setSize(20, 10);
		return a;
	}

	@Test
	public void findsAndHitsThroughGroups() {
		GroupActor root = new GroupActor();
		ActorGroup group = new ActorGroup(100, 0, null, null);
		EventTarget a = actor("a", 10, 0), b = actor("b", 0, 0);
		root.addActor(a);
		group.addActor(b);
		root.addActor(group);
		assertSame(b, root.findActor("b"));
		assertEquals(3, root.getAllActors().size);
		// (105, 4) is (5, 4) inside b, because the group holding b sits at x = 100.
		assertSame(b, root.hit(105, 4, true));
		assertSame(a, root.hit(15, 0, true));
		// x = 50 falls in the gap between a's right edge at 30 and the group at 100.
		assertNull(root.hit(50, 0, true));
		group.setRotation(90);
		assertSame(b, root.hit(100, 9, true));
		// b sits at the group's own origin, so turning the group leaves b's origin at stage x =
		// 100.
		assertEquals(100, b.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x, 1e-4f);
		b.remove();
		assertNull(root.findActor("b"));
	}

	@Test
	public void touchesAreIgnoredWhileInputIsBlocked() {
		GroupActor root = new GroupActor();
		EventTarget a = actor("a", 0, 0);
		root.addActor(a);
		final int[] seen = new int[1];
		root.addListener(new TouchDownListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The count rises only when super.touchDown returns false; the first assertions
				// expect it to return true while input is blocked.
				if (super.touchDown(event, x, y, pointer, button)) return true;
				seen[0]++;
				return true;
			}
		});
		AppState.inputBlocked = true;
		try {
			assertTrue(a.fire(new InputEvent(InputEvent.Type.touchDown)));
			assertEquals(0, seen[0]);
		} finally {
			AppState.inputBlocked = false;
		}
		assertTrue(a.fire(new InputEvent(InputEvent.Type.touchDown)));
		assertEquals(1, seen[0]);
	}
}
