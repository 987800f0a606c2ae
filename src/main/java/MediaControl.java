import java.awt.Dimension;
import java.io.IOException;

public interface MediaControl {

    void setListener(PlayerListener listener);

    boolean isReady();

    boolean isActive();

    boolean isEnded();

    void close() throws IOException;

    float getRate();

    long getDuration();

    float getVolume();

    boolean isPaused();

    boolean isMuted();

    int getWidth();

    Dimension getPreferredSize2();

    int getHeight();

    boolean isLooping();

    Dimension getSize();

    double getPosition();

    boolean isSeekable();

    int getState();

    String getUrl();

    long getMediaTime();

    double getProgress();

    boolean isBuffering();

    boolean isStarted();

    void open(String str) throws IOException, IllegalStateException;

    void start2() throws IOException, IllegalStateException;

    void addListener(PlayerListener listener);

    void pause() throws IOException, IllegalStateException;

    void seek(long time) throws IOException, IllegalStateException;

    void setLooping(boolean loop);

    void setRate(float rate);

    void setMuted(boolean muted);

    void setVolume(int value);

    boolean hasFlag(int position);

    void setPaused(boolean paused);

    void setSize(int width, int height);

    void setPosition(double pos);

    void setSeekable(boolean seekable);

    void setProgress(double value);

    void stopPlayback() throws IOException, IllegalStateException;

    void setMediaTime(long now) throws IOException, IllegalStateException;

    void reset() throws IOException, IllegalStateException;

    boolean isDone();
}
