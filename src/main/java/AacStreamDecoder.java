import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jcodec.codecs.aac.AACDecoder;

/**
 * AAC decoder of AacAudioStream, on the pure-Java org.jcodec AACDecoder.
 * configure() rebuilds the AudioSpecificConfig the codec needs from the
 * stream's object type, channel count and sampling-frequency index.
 */
public class AacStreamDecoder extends AudioDecoder
{
	private AACDecoder codec;
	private ByteBuffer pcm = ByteBuffer.allocate(8 * 2048 * 2);

	/** Checks that the codec classes are present. */
	public static void load() throws ClassNotFoundException
	{
		Class.forName("org.jcodec.codecs.aac.AACDecoder");
	}

	public void configure(int objectType, int channels, int pceTag, int sfIndex)
	{
		if (objectType <= 0 || objectType > 31)
			objectType = 2;
		if (sfIndex < 0 || sfIndex > 12)
			sfIndex = 4;
		if (channels <= 0 || channels > 7)
			channels = 2;
		int asc = (objectType << 11) | (sfIndex << 7) | (channels << 3);
		try {
			codec = new AACDecoder(ByteBuffer.wrap(new byte[] { (byte) (asc >> 8), (byte) asc }));
		} catch (Exception e) {
			codec = null;
		}
	}

	public int decode(byte[] data, int off, int end, short[] dst, int outOffset, int avail)
	{
		if (codec == null || end <= off)
			return 0;
		pcm.clear();
		ByteBuffer out;
		try {
			out = codec.decodeFrame(ByteBuffer.wrap(data, off, end - off), pcm).getData();
		} catch (Exception e) {
			return 0;
		}
		out.order(ByteOrder.LITTLE_ENDIAN);
		int n = Math.min(out.remaining() / 2, Math.min(avail, dst.length - outOffset));
		for (int i = 0; i < n; i++)
			dst[outOffset + i] = out.getShort();
		return n;
	}
}
