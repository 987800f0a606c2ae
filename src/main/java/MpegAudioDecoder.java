/**
 * MPEG-1/2 audio frame decoder that Mp3AudioStream drives. The bytes
 * before inPos in the buffer given to decode are the previous input, kept
 * for the Layer III bit reservoir.
 */
public abstract class MpegAudioDecoder extends ResourceBase
{
	public abstract void setMode(int mode, boolean flag);

	public abstract void getFrameInfo(int[] version, int[] layer, int[] bitrate,
			int[] sampleRate, int[] channels, int[] channelMode, int[] emphasis,
			int[] copyright, int[] original);

	public abstract boolean decode(byte[] in, int inPos, int inLen, short[] out,
			int outOff, int outCap, int[] consumed, int[] produced, int flags, int[] frames);
}
