import java.awt.Dimension;
import java.io.IOException;

public interface MediaControl {

    void addListener(PlayerListener listener);

    boolean isReady();

    boolean isActive();

    boolean isEnded();

    void close() throws IOException;

    float getRate();

    long getDuration();

    float getVolume();

    boolean isDisplayEnabled();

    boolean isMuted();

    int getWidth();

    Dimension getVideoSize();

    int getHeight();

    boolean isLooping();

    Dimension getSize();

    double getPosition();

    boolean isSeekable();

    int getState();

    String getStateName();

    long getMediaTime();

    double getProgress();

    boolean isBuffering();

    boolean isStarted();

    void open(String str) throws IOException, IllegalStateException;

    void pause() throws IOException, IllegalStateException;

    void removeListener(PlayerListener listener);

    void resume() throws IOException, IllegalStateException;

    void seek(long time) throws IOException, IllegalStateException;

    void setAutoResize(boolean autoResize);

    void setVolume(float rate);

    void setMuted(boolean muted);

    void setPlayMode(int mode);

    int getPlayMode();

    int getRtspMode();

    boolean hasFlag(int position);

    void setPaused(boolean paused);

    void setSize(int width, int height);

    void setPosition(double pos);

    void setSeekable(boolean seekable);

    void setProgress(double value);

    void play() throws IOException, IllegalStateException;

    void setMediaTime(long now) throws IOException, IllegalStateException;

    void reset() throws IOException, IllegalStateException;

    boolean isDone();
}
