package game.stages;

/**
 * A scene that the editor shows and edits (StageEditor.setScene). Its physics can be switched on
 * and off from the editor and the debug overlay.
 */
public interface SceneStage {

	void physicsSwitchOnOff();
}
