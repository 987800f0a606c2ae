/*
 * Contract for a decoded audio stream: pause, sync to a clock time, report format and block size,
 * and read samples.
 */
import java.io.IOException;

public abstract interface StreamControl
{
	public abstract void setPaused(boolean paused);
	
	public abstract void syncTo(long time);
	
	public abstract int getBlockSize();
	
	public abstract SampleFormat getInfo();
	
	public abstract int read(short[] buffer, int offset, int numSamples)
			throws IOException;
	
	public abstract void setName(String name);
	
	public abstract void setOffset(long offs);
}
