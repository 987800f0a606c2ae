// Lifecycle interface for objects that can be started, stopped, paused and resumed.
public interface Playable {
  void start();
  void stop();
  boolean isPlaying();
  void pause();
  void resume();
 
  void setRegion(float startX, float startY, float endX, float endY);
}
