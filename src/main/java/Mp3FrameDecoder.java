import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jcodec.codecs.mpa.Mp3Decoder;

/**
 * MPEG-1/2 audio decoder of Mp3AudioStream, on the pure-Java org.jcodec
 * Mp3Decoder. After a reset the bytes before inPos prime the bit reservoir.
 */
public class Mp3FrameDecoder extends MpegAudioDecoder
{
	private static final int[] RATES = { 44100, 48000, 32000, 0 };

	private Mp3Decoder codec;
	private boolean primed;
	private int mode;
	private int header;
	private final ByteBuffer pcm = ByteBuffer.allocate(4 * 1152 * 2);

	/** Checks that the codec classes are present. */
	public static void load() throws ClassNotFoundException
	{
		Class.forName("org.jcodec.codecs.mpa.Mp3Decoder");
	}

	public void reset()
	{
		codec = new Mp3Decoder();
		primed = false;
	}

	/** Restarts decoding; mode 1 and 2 give every 2nd and 4th sample frame. */
	public void setMode(int mode, boolean flag)
	{
		this.mode = mode;
		reset();
	}

	/** Of the last frame decoded: the version, sample rate and channels, which Mp3AudioStream reads. */
	public void getFrameInfo(int[] version, int[] layer, int[] bitrate, int[] sampleRate,
			int[] channels, int[] channelMode, int[] emphasis, int[] copyright, int[] original)
	{
		int id = (header >> 19) & 3;
		version[0] = id == 3 ? 1 : 2;
		sampleRate[0] = RATES[(header >> 10) & 3] >> (id == 3 ? 0 : id == 2 ? 1 : 2);
		channels[0] = ((header >> 6) & 3) == 3 ? 1 : 2;
	}

	public boolean decode(byte[] in, int inPos, int inLen, short[] out, int outOff, int outCap,
			int[] consumed, int[] produced, int flags, int[] frames)
	{
		if (codec == null)
			reset();
		if (!primed) {
			primed = true;
			ByteBuffer old = ByteBuffer.wrap(in, 0, inPos);
			try {
				while (old.remaining() > 4) {
					pcm.clear();
					codec.decodeFrame(old, pcm);
				}
			} catch (Exception e) {
				// an incomplete first frame only fills the reservoir
			}
		}
		ByteBuffer src = ByteBuffer.wrap(in, inPos, inLen);
		int n = 0, count = 0, step = 1 << mode;
		try {
			while (src.remaining() > 4) {
				int p = src.position();
				int h = ((in[p] & 0xFF) << 24) | ((in[p + 1] & 0xFF) << 16) | ((in[p + 2] & 0xFF) << 8) | (in[p + 3] & 0xFF);
				pcm.clear();
				ByteBuffer d = codec.decodeFrame(src, pcm).getData().order(ByteOrder.LITTLE_ENDIAN);
				header = h;
				count++;
				int ch = ((h >> 6) & 3) == 3 ? 1 : 2;
				for (int i = 0; i + ch <= d.remaining() / 2 && n + ch <= outCap - outOff; i += ch * step)
					for (int c = 0; c < ch; c++)
						out[outOff + n++] = d.getShort(d.position() + 2 * (i + c));
				if (src.position() == p)
					break;
			}
		} catch (Exception e) {
			// keeps what was decoded before the damaged frame
		}
		consumed[0] = src.position() - inPos;
		produced[0] = n;
		frames[0] = count;
		return count > 0;
	}
}
