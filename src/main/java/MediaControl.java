/*
 * Declares a player control surface: lifecycle calls that open, play, pause, resume, seek, stop
 * and close media, queries for state, duration, size, rate, speed and audio level, setters for
 * those properties, and listener registration.
 */
import java.awt.Dimension;
import java.io.IOException;

public interface MediaControl {

    void addListener(PlayerListener listener);

    boolean canPause();

    boolean canSeek();

    boolean canSetVolume();

    void close() throws IOException;

    float getRate();

    long getDuration();

    float getDesiredRate();

    boolean isPixelMetric();

    boolean isMuted();

    int getWidth();

    Dimension getVideoSize();

    int getHeight();

    boolean isScaling();

    Dimension getSize();

    double getSpeed();

    boolean isSpeedScaling();

    int getState();

    String getStateName();

    long getMediaTime();

    double getAudioLevel();

    boolean hasDuration();

    boolean hasVideoSize();

    /**
     * Declared to throw both IOException and IllegalStateException, as do pause, resume, seek,
     * play, setMediaTime and stop, whereas close declares only IOException.
     */
    void open(String url) throws IOException, IllegalStateException;

    void pause() throws IOException, IllegalStateException;

    void removeListener(PlayerListener listener);

    void resume() throws IOException, IllegalStateException;

    void seek(long time) throws IOException, IllegalStateException;

    void setAutoResize(boolean autoResize);

    void setDesiredRate(float rate);

    void setMuted(boolean muted);

    void setPlayMode(int mode);

    int getPlayMode();

    int getRtspMode();

    /**
     * Unlike setPlayMode, this setter returns a boolean result.
     */
    boolean setRtspMode(int mode);

    void setScaling(boolean scaling);

    void setSize(int width, int height);

    void setSpeed(double speed);

    void setSpeedScaling(boolean speedScaling);

    void setAudioLevel(double level);

    void play() throws IOException, IllegalStateException;

    void setMediaTime(long time) throws IOException, IllegalStateException;

    void stop() throws IOException, IllegalStateException;

    /**
     * Declares no checked exception and reports its outcome through the boolean result.
     */
    boolean stopAndClose();
}
