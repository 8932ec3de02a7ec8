/*
 * Runs a networked multiplayer stage on top of a material stage. On each savefile load,
 * applyFromSaveFile creates a UI stage with a client window (host, name, connect button, player
 * list) and a server window (local IPv4 addresses, status, start and stop), and creates the shared
 * static NetworkServer once. Client callbacks add, move and remove PlayerData entries in
 * clientCharacters, and onChange copies them into the on-screen list. Mouse moves go to the host
 * as position requests, and incoming IntegerMessage objects on the server become EventSignalInt
 * events on the first root actor. applyFromSaveFile must run before act, inputHost, inputName or
 * inputOtherStuff, because it creates the text fields they read.
 */
package axl.multiplayer;

import axl.actors.EventSignalInt;
import axl.core.AppState;
import axl.core.GameCore;
import axl.core.InputConfig;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;
import game.stages.ActorContainer;
import game.stages.DefinitionMaterialTyped;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.esotericsoftware.kryonet.Server;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Serves as the stage, as the client callback target and as the actor container for the
 * multiplayer session.
 */
public class MultiplayerStage extends DefinitionMaterialTyped implements ClientCallbacks, ActorContainer {

  private Skin skin;

  private TextField inputHostTextField;
  private TextField inputNameTextField;
  private TextField inputOtherStuffTextField;
  private TextField serverStatusTextField;
  /**
   * Shared by every instance. Its debug flag doubles as the running flag: the Start button sets it
   * and the Stop button clears it, and draw and act read it.
   */
  public static transient NetworkServer localServer;
  /**
   * Created by the first click on Connect and never cleared in this class, so later clicks reuse
   * it. mouseMoved sends through it once it exists.
   */
  public  static transient NetworkClient mClientUser;
  private List<PlayerData> listUsers;
  public Window UIclientWindow;
  public Window UIserverWindow;

  /**
   * Players known to this client, keyed by the id each PlayerData carries. The client callbacks
   * below keep it current.
   */
  ObjectMap<Integer, PlayerData> clientCharacters = new ObjectMap<Integer, PlayerData>();
  /**
   * Holds the same entries as clientCharacters, in a form the List widget can display. It is
   * rebuilt in onChange.
   */
  Array<PlayerData> clientUsersShadowForSelect  = new Array<PlayerData>();
  public Stage stage;

  // ---------- manage savefile, mainly for UI stuff ----------
  @Override
  public void applyFromSaveFile(Savefile savefile) {
    // The UI stage (sized to the window: the game viewport has no size yet) and both windows are
    // created and filled on the first load of this stage only; a reload keeps them.
    if(stage == null) {
      skin = AppState.getSkin();
      stage = new Stage(new ScreenViewport());
      // Passing true centres the camera, so stage coordinates match window pixels with the origin
      // at the lower left, which the window positions rely on.
      stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
      UIclientWindow = new Window("Multiplayer UI", skin);
      UIserverWindow = new Window("Server window", skin);
    }
    // The server is static, so every instance shares it and it is created only once. If the
    // constructor throws IOException, it stays null, the UI shows it as not running and its
    // buttons do nothing, and it is retried on the next call.
    if(localServer == null)
      try {
        localServer = new NetworkServer(this);
      } catch (IOException e) {
        e.printStackTrace();
      }
    // The savefile is applied before the windows are filled. The setup methods only fill an empty
    // window, so a reload does not add the widgets twice.
    super.applyFromSaveFile(savefile);
    setupclientUI();
    setupserverUI();
  }

  private void setupserverUI() {
    // A window that already has cells was filled on an earlier load and is left as it is.
    if (UIserverWindow != null && UIserverWindow.getCells().size == 0) {
      TextButton uiButtonStart = new TextButton("Start server", skin);
      uiButtonStart.addListener(new ChangeListener() {
        @Override
        public void changed (ChangeEvent event, Actor actor) {
          try {
            // While the flag is set, bind and start are skipped, so a second click does not bind
            // the port again. If bind throws, the flag stays false and the status stays "not
            // running".
            if(localServer != null && !localServer.debug) {
              localServer.server.bind(NetworkMessages.PORT);
              localServer.server.start();
              localServer.debug = true;
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      });
      TextButton uiButtonStop = new TextButton("Stop server", skin);
      uiButtonStop.addListener(new ChangeListener() {
        @Override
        public void changed (ChangeEvent event, Actor actor) {
          if(localServer == null)
            return;
          // The server object is kept after stopping, so Start can bind and start it again.
          localServer.server.stop();
          localServer.debug = false;
        }
      });

      serverStatusTextField = new TextField("status", skin);

      // Adds one label row per address found. With no address, the window shows only the status
      // field and the two buttons.
      Array<String> addresses = guessLocalIP();
      for(String address : addresses) {
        Label labeladdress = new Label("Server IP is[YELLOW] "+address, skin);
        UIserverWindow.add(labeladdress);
        UIserverWindow.row();
      }
      UIserverWindow.add(serverStatusTextField);
      UIserverWindow.add(uiButtonStart);
      UIserverWindow.add(uiButtonStop);

      // pack resizes the window but keeps this position, so its lower-left corner sits at one
      // third of the stage width and half its height.
      UIserverWindow.setPosition(stage.getWidth() / 3, stage.getHeight() / 2);
      UIserverWindow.pack();
      stage.addActor(UIserverWindow);
    }
  }

  private void setupclientUI() {
    if(UIclientWindow != null && UIclientWindow.getCells().size == 0) {

      inputHostTextField = new TextField("localhost", skin);
      inputNameTextField = new TextField("name", skin);
      inputOtherStuffTextField = new TextField("other stuff", skin);

      listUsers = new List<PlayerData>(skin);
      // listUsers keeps this array reference, so onChange refills this same array instead of
      // replacing it.
      clientUsersShadowForSelect  = new Array<PlayerData>();
      if (clientCharacters == null)
        clientCharacters = new ObjectMap<Integer, PlayerData>();
      TextButton uiButton = new TextButton("Connect to host", skin);
      uiButton.addListener(new ChangeListener() {
        @Override
        public void changed (ChangeEvent event, Actor actor) {
          // Only the first click connects. A later click with a different host does nothing,
          // because mClientUser is never reset here.
          if (mClientUser == null)
            mClientUser = new NetworkClient(MultiplayerStage.this, inputHost());
        }
      });
      listUsers.setItems(clientUsersShadowForSelect);
      UIclientWindow.add(inputHostTextField);
      UIclientWindow.row();
      UIclientWindow.add(inputNameTextField);
      UIclientWindow.add(uiButton);
      UIclientWindow.row();

      UIclientWindow.row();
      UIclientWindow.add(listUsers);
      UIclientWindow.row();
      UIclientWindow.add(inputOtherStuffTextField);
      UIclientWindow.row();
      UIclientWindow.setPosition(stage.getWidth() / 2, stage.getHeight() / 2);
      UIclientWindow.pack();
      stage.addActor(UIclientWindow);
    }
  }

  // ---------- manage resources ----------
  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
    // This resize call does not recentre the camera, unlike the first update in applyFromSaveFile.
    if(stage != null) stage.getViewport().update(width, height);
  }

  @Override
  public void dispose() {
    super.dispose();
    if(stage != null) stage.dispose();
    // With stage null, draw, act, resize and the input setup skip the UI. A later
    // applyFromSaveFile builds a new stage and new windows.
    stage = null;
  }

  // ---------- rendering ----------
  @Override
  public void draw(SpriteBatch spriteBatch, PolygonSpriteBatch pspritebatch) {
    super.draw(spriteBatch, pspritebatch);
    if(stage != null)
      stage.draw();
    // Only while the server runs, a filled 45 by 45 square is drawn at each server-side character
    // position. Each square has its own begin and end pair.
    if(localServer != null && localServer.debug) {
      for (PlayerData pd : localServer.characters) {
        GameCore.instance.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        GameCore.instance.shapeRenderer.rect(pd.x, pd.y, 45, 45);
        GameCore.instance.shapeRenderer.end();
      }
    }
  }

  // ---------- process events ----------
  @Override
  public void act(float delta, SpriteBatch spriteBatch, RenderState renderState,
                  ShapeRenderer shapeRenderer, BitmapFont bitmapFont, PhysicsDebugRenderer debugRenderer) {
    super.act(delta, spriteBatch, renderState, shapeRenderer, bitmapFont, debugRenderer);
    if(stage != null)
      stage.act(delta);

    // The status is refreshed every frame. For example, three server characters give " running ( 3
    // clients )". The field exists only after setupserverUI has run.
    if(UIserverWindow != null) {
      String status = "not running";
      if(localServer != null && localServer.debug) {
        status = " running ( " + localServer.characters.size() + " clients )";
      }
      serverStatusTextField.setText(status);
    }
  }

  // ---------- start stage, UI player names, etc ----------
  public String inputHost() {
    // Typing "host" in any letter case is replaced by the first address from guessLocalIP. If none
    // is found, the typed text itself is returned, for example "Host".
    if(inputHostTextField.getText().equalsIgnoreCase("host")) {
      Array<String> addresses = guessLocalIP();
      if(addresses.size > 0)
        return addresses.first();
    }
    return inputHostTextField.getText();
  }

  @Override
  public String inputName() {return inputNameTextField.getText();}

  @Override
  public String inputOtherStuff() {return inputOtherStuffTextField.getText();}

  void onChange() {
    clientUsersShadowForSelect.clear();
    // The list follows the iteration order of the ObjectMap, not the order of the ids.
    clientUsersShadowForSelect.addAll(clientCharacters.values().toArray());
    listUsers.setItems(clientUsersShadowForSelect);
    // the window grows with the list, so every player stays in view
    UIclientWindow.pack();
  }

  @Override
  public void addCharacter(PlayerData character) {
    // A character with an id that is already known replaces the earlier entry instead of adding a
    // second row.
    clientCharacters.put(character.id, character);
    System.out.println(character.name + " added at " + character.x + ", " + character.y);
    onChange();
  }

  @Override
  public void updateCharacter(NetworkMessages.CharacterUpdate u) {
    PlayerData prev = clientCharacters.get(u.id);
    // An update for an unknown id is ignored and does not refresh the list.
    if (prev != null) {
      prev.x = u.x;
      prev.y = u.y;
      System.out.println(prev.name + " moved to " + prev.x + ", " + prev.y);
      onChange();
    }
  }

  @Override
  public void removeCharacter(int characterId) {
    PlayerData prev = clientCharacters.remove(characterId);
    if (prev != null) {
      System.out.println(prev.name + " removed");
    }
    // The list is refreshed even when the id was not present.
    onChange();
  }

  // ---------- manage UI and inputs ----------

  @Override
  public void onConfigureInputMultiplexer(InputConfig inputMultiplexer) {
    // The UI stage is registered before the processors that super adds.
    if(stage != null) inputMultiplexer.addProcessor(stage);
    super.onConfigureInputMultiplexer(inputMultiplexer);
  }

  @Override
  public boolean mouseMoved (int x, int y) {
    // propagate mouse position
    if (mClientUser != null) {
      Vector2 position = new Vector2(x, y);
      // Converts window pixels to this stage's world coordinates. The int casts truncate toward
      // zero, so 12.7 becomes 12 and -0.6 becomes 0.
      position = super.screenToStageCoordinates(position);
      NetworkMessages.PositionUpdateRequest movementUpdate = new NetworkMessages.PositionUpdateRequest();
      movementUpdate.x = (int) position.x;
      movementUpdate.y = (int) position.y;
      // A TCP message is sent for every mouse move event, with no throttling.
      mClientUser.client.sendTCP(movementUpdate);
    }
    // Sending does not consume the event, so the superclass still handles the move.
    return super.mouseMoved(x, y);
  }

  // ---------- for UI stuff on multiplayer ----------

  static Array<String> guessLocalIP() {
    Array<String> addrsList = new Array<String>();
    try {
      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
        NetworkInterface ni = en.nextElement();
        // Interfaces that are down, loopback or virtual are skipped, and inside the rest only
        // non-loopback IPv4 addresses are considered.
        if (!ni.isUp() || ni.isLoopback() || ni.isVirtual()) continue;
        for(Enumeration<InetAddress> subenum = ni.getInetAddresses(); subenum.hasMoreElements();) {
          InetAddress address = subenum.nextElement();
          if (!address.isLoopbackAddress() &&
              address instanceof Inet4Address) {
            // only keep addresses that contain "192."
            String ia = "" + address.getHostAddress();
            if(ia.contains("192." ))
              addrsList.add(ia);
          }
        }
      }
    }
    catch(SocketException e) {
      // If the interfaces cannot be listed, the addresses collected so far are returned, which may
      // be none.
      e.printStackTrace();
    }
    return addrsList;
  }


  /**
   * Both constructors only delegate. The UI stage and the server are built later, in
   * applyFromSaveFile.
   */
  public MultiplayerStage(Savefile savefile, DefinitionScenarioStageOptions opts) {
    super(savefile, opts);
  }

  public MultiplayerStage(Savefile savefile,
                          Viewport viewport,
                          AppState appState,
                          RenderState renderState,
                          ShapeRenderer shapeRenderer,
                          DefinitionScenarioStageOptions opts) {
    super(savefile, viewport, appState, renderState, shapeRenderer, opts);
  }

  @Override
  public void configureClientListeners(Client client) {

  }

  public void configureServerListeners(Server server) {
    // Every message the server receives passes through this listener, and only IntegerMessage
    // objects are acted on.
    server.addListener(new Listener() {
      @Override
      public void received(Connection connection, Object object) {
        super.received(connection, object);
        if(object instanceof IntegerMessage) {
          // send integer as signal
          MultiplayerStage rs = MultiplayerStage.this;
          EventSignalInt eventSignalInt = new EventSignalInt();
          // The received integer becomes the signal value of a new event owned by this stage.
          eventSignalInt.signalValue = ((IntegerMessage)object).value;
          eventSignalInt.setStage(rs);
          // The first root actor gets the signal, so the root must have at least one actor.
          // Otherwise first() throws.
          eventSignalInt.setTarget(rs.getRoot().getChildActors().first());
          rs.getRoot().getChildActors().first().fire(eventSignalInt);

          // Logs the event and its target to standard output.
          System.out.println("senging signal integer message as event:" + eventSignalInt + " at " + eventSignalInt.getTarget());
        }
      }
    });
  }
}
