package axl.editor.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import axl.Scenes;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.JsonSerializer;
import axl.core.KryoSerializer;
import axl.editor.ClippedFileType;
import axl.scenarios.ScenarioType;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.junit.Test;

/** Scenes and projects survive the project's JSON and Kryo round trips. */
public class DefinitionSerialisationTest {

	public static class SpeedComponent extends DefinitionComponent {
		public float speed;
	}

	static Savefile scene() {
		Savefile s = Scenes.scene("level1", 1);
		s.mSettings.stageGroupSettings.is_culling = true;
		SpeedComponent c = new SpeedComponent();
		c.speed = 3;
		ExplosionSaveable e = Scenes.actor(s, "hero", 10, 20, c);
		e.polygon = new float[] { 0, 0, 1, 0, 1, 1 };
		((DefinitionPath) e.initializeProperty("path", DefinitionPath.class)).closed = true;
		DefinitionJoint j = new DefinitionJoint();
		j.actorA = e.actorUUID;
		j.anchorB.set(4, 5);
		s.mDefinedJoints.add(j);
		return s;
	}

	static void checkScene(Savefile r, Savefile s) {
		assertEquals(s.filename, r.filename);
		assertEquals(1, r.mSettings.stageClassID);
		assertTrue(r.mSettings.stageGroupSettings.is_culling);
		ExplosionSaveable e = r.findExplosion(s.getUUID() + ".1");
		assertEquals("hero", e.actorTAG);
		assertEquals(20, e.mComponentMain.transform.y, 0);
		assertEquals(3, ((SpeedComponent) e.findComponent(SpeedComponent.class)).speed, 0);
		assertEquals(6, e.polygon.length);
		assertTrue(((DefinitionPath) e.initializeProperty("path", DefinitionPath.class)).closed);
		assertEquals(5, r.mDefinedJoints.get(0).anchorB.y, 0);
		assertEquals(e.actorUUID, r.mDefinedJoints.get(0).actorA);
	}

	@Test
	public void sceneFiles() throws Exception {
		GameCore core = new GameCore(null, true, null);
		core.scenarioManager = new game.stages.ScenarioScreenManager();
		FileLocator.projectDir = new FileHandle(Files.createTempDirectory("scenes").toFile());
		FileLocator.locate(ClippedFileType.scenes).mkdirs();
		Savefile s = scene();
		s.saveToFile(null);
		checkScene(Savefile.decodeFromFileKryo("level1.kryo"), s);
		checkScene(core.json.fromJson(Savefile.class, FileLocator.locate(ClippedFileType.scenes).child("level1.json")), s);
	}

	@Test
	public void projectJsonAndKryo() {
		DefinitionProject p = new DefinitionProject("/tmp/p", "demo");
		DefinitionScenario sc = Scenes.scenario(p, ScenarioType.MAINMENU, "menu");
		Scenes.world(p, "level1");
		DefinitionMaterial m = new DefinitionMaterial();
		m.getTexture().setFilename("rock.png");
		p.mMaterialsTyped.add(m);
		p.export_datafilesClasses = new ObjectMap<String, Class<? extends _SharedDefinition>>();
		p.export_datafilesClasses.put("palette", DefinitionColorPalette.class);

		JsonSerializer json = new JsonSerializer();
		DefinitionProject r = json.fromJson(json.prettyPrint(p), DefinitionProject.class);
		check(r, sc);

		KryoSerializer kryo = new KryoSerializer();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Output out = new Output(bytes);
		kryo.writeObject(out, r);
		out.close();
		check(kryo.readObject(new Input(bytes.toByteArray()), DefinitionProject.class), sc);
	}

	private static void check(DefinitionProject r, DefinitionScenario sc) {
		assertEquals("demo", r.projectID);
		assertEquals(ScenarioType.MAINMENU, r.mScenarios.find(sc.getUUID()).tp);
		assertEquals("menu", r.mScenarios.list.get(0).stagesInScenario.get(0).stageFilename);
		assertEquals("level1", r.mWorlds.get(0).levels.get(0).fileSource.getFilename());
		assertTrue(r.mMaterialsTyped.get(0) instanceof DefinitionMaterial);
		assertEquals("rock.png", r.mMaterialsTyped.get(0).getTexture().getFilename());
		assertSame(DefinitionColorPalette.class, r.export_datafilesClasses.get("palette"));
	}
}
