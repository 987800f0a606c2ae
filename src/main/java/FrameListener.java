import java.io.IOException;

public abstract interface FrameListener
{
	public abstract void onFrame(boolean flag , boolean secondFlag, int value)
			throws IOException;
}
