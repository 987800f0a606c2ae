import java.awt.Dimension;
import java.nio.ByteBuffer;

import org.jcodec.codecs.mpeg4.MPEG4Decoder;
import org.jcodec.codecs.mpeg4.MPEG4DecodingContext;
import org.jcodec.common.model.Picture;

/**
 * MPEG-4 Part 2 video decoder of Mpeg4VideoStream, on the pure-Java
 * org.jcodec MPEG4Decoder. Pictures are kept as YUV 4:2:0 planes in a
 * YuvPlanes and converted to ARGB by YuvToArgbConverter.
 */
public class Mpeg4VideoDecoder extends VideoDecoder
{
	private static final byte[] VOP_START = { 0, 0, 1, (byte) 0xB6, 0, 0, 0, 0 };

	private MPEG4Decoder codec;
	private byte[] config;
	private Picture picture;
	private final YuvPlanes table = new YuvPlanes();
	private final YuvToArgbConverter converter = new YuvToArgbConverter();
	private int width, height, maxWidth, maxHeight;

	public void reset()
	{
		codec = new MPEG4Decoder();
		picture = null;
	}

	/** Takes the VO/VOL header; true when it holds a video object layer the codec reads. */
	public boolean feedConfig(byte[] data, int offset, int length) throws Exception
	{
		config = new byte[length];
		System.arraycopy(data, offset, config, 0, length);
		MPEG4DecodingContext ctx = null;
		try {
			ctx = MPEG4DecodingContext.readFromHeaders(join(config, VOP_START, 0, VOP_START.length));
		} catch (RuntimeException e) {
			// no layer header
		}
		if (ctx == null || ctx.width <= 0)
			return false;
		width = maxWidth = ctx.width;
		height = maxHeight = ctx.height;
		return true;
	}

	private static ByteBuffer join(byte[] head, byte[] src, int offset, int len)
	{
		ByteBuffer b = ByteBuffer.allocate(head.length + len);
		b.put(head).put(src, offset, len).flip();
		return b;
	}

	/**
	 * The codec misses a video packet's resync marker after a whole stuffing byte (0x7F: the
	 * macroblock before ended on a byte boundary). Such a byte is given as macroblock stuffing
	 * (9 bits in an I-VOP, 10 in a P-VOP), which the codec skips, and 7 or 6 bits of stuffing.
	 */
	private static ByteBuffer stuffResyncMarkers(ByteBuffer in)
	{
		byte[] b = new byte[in.remaining()];
		in.get(b);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(b.length + 16);
		int type = -1;
		for (int i = 0; i < b.length; i++) {
			if (i + 4 < b.length && b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1)
				type = b[i + 3] == (byte) 0xB6 ? (b[i + 4] >> 6) & 3 : -1;
			if (type >= 0 && type < 2 && b[i] == 0x7F && i + 3 < b.length && b[i + 1] == 0 && b[i + 2] == 0 && (b[i + 3] & 0xFE) != 0)
				out.write(new byte[] { 0, (byte) (type == 0 ? 0xBF : 0x5F) }, 0, 2);
			else
				out.write(b[i]);
		}
		return ByteBuffer.wrap(out.toByteArray());
	}

	public int decodeBytes(byte[] src, int offset, int len)
	{
		if (codec == null)
			reset();
		ByteBuffer in = config != null ? join(config, src, offset, len) : ByteBuffer.wrap(src, offset, len);
		int w = (Math.max(width, 16) + 15) & ~15, h = (Math.max(height, 16) + 15) & ~15;
		// new planes for each picture: the codec keeps the pictures it returns as its references
		byte[][] buffers = { new byte[w * h], new byte[w * h / 4], new byte[w * h / 4] };
		Picture pic = codec.decodeFrame(stuffResyncMarkers(in), buffers);
		if (pic == null)
			return 0;
		config = null;
		picture = pic;
		width = pic.getCroppedWidth();
		height = pic.getCroppedHeight();
		maxWidth = pic.getPlaneWidth(0);
		maxHeight = pic.getPlaneHeight(0);
		// the codec keeps samples as signed bytes (value - 128)
		byte[][] planes = new byte[3][];
		for (int i = 0; i < 3; i++) {
			byte[] p = pic.getPlaneData(i);
			byte[] u = new byte[p.length];
			for (int k = 0; k < p.length; k++)
				u[k] = (byte) (p[k] + 128);
			planes[i] = u;
		}
		table.setPlanes(planes[0], planes[1], planes[2]);
		return 1;
	}

	public boolean fillPixels(int[] dst)
	{
		if (picture == null || dst == null || dst.length < width * height)
			return false;
		converter.transformBytes(maxWidth, maxWidth >> 1, width, height,
				table.getYPlane(), table.getUPlane(), table.getVPlane(), dst);
		return true;
	}

	public YuvPlanes getTable()
	{
		return table;
	}

	public Dimension getSize()
	{
		return new Dimension(width, height);
	}

	public Dimension getMaxSize()
	{
		return new Dimension(maxWidth, maxHeight);
	}

	public int getChannelCount()
	{
		return picture == null ? 0 : picture.getColor().nComp;
	}

	public void setLooping(boolean loop)
	{
	}
}
