/**
 * Receives a new video width and height, and the pixel-metric flag.
 */
public interface RendererListener {

  public void onVideoSizeChanged(int width, int height);
  public void setPixelMetric(boolean pixelMetric);

}
