import java.awt.Component;

// The compositor: draws the player's Scene into its component.
public interface VideoRenderer {
  void attach(RendererListener listener);

  Component getComponent();

  Scene getScene();

  void prepare();

  void release();

  void pause();

  void resume();

  void stop();

  // frames drawn per second
  float getRate();

  // the frame rate asked for
  float getDesiredRate();

  void setDesiredRate(float rate);

  // scaling: the scene is fitted to the component
  boolean isScaling();

  void setScaling(boolean scaling);

  // speed scaling: the frame rate asked for follows the playback speed
  boolean isSpeedScaling();

  void setSpeedScaling(boolean speedScaling);
}
