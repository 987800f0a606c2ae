/*
 * Takes packet-loss settings as two flags and a percentage; applying them may throw IOException.
 */
import java.io.IOException;

public abstract interface PacketLossControl
{
	public abstract void setPacketLoss(boolean live, boolean fail, int perc)
			throws IOException;
}
