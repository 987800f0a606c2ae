/*
 * Shows an elapsed time as digit glyphs with colons on an AWT Canvas: hours, minutes and seconds,
 * or only minutes and seconds when hours are hidden. The constructor renders each glyph table into
 * an Image once. setTime turns milliseconds into six glyph indices in digits and requests a
 * repaint. paint composes those images into an offscreen buffer and then copies the buffer to the
 * screen. The size is fixed, since all three size methods return the preferred size.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;

public class DigitalClock extends Canvas
{

	// One byte per glyph row; higher bits are further left
	public static final byte[] DIGIT_BLANK =  {0,0,0,0,0,0,0,0};
	public static final byte[] DIGIT_0 =      {14,17,17,17,17,17,17,14};
	public static final byte[] DIGIT_1 =      {4,12,4,4,4,4,4,14};
	public static final byte[] DIGIT_2 =      {14,17,1,2,4,8,16,31};
	public static final byte[] DIGIT_3 =      {14,17,1,6,1,1,17,14};
	public static final byte[] DIGIT_4 =      {2,6,10,18,31,2,2,2};
	public static final byte[] DIGIT_5 =      {31,16,16,30,1,1,17,14};
	public static final byte[] DIGIT_6 =      {6,8,16,30,17,17,17,14};
	public static final byte[] DIGIT_7 =      {31,1,2,2,4,4,8,8};
	public static final byte[] DIGIT_8 =      {14,17,17,14,17,17,17,14};
	public static final byte[] DIGIT_9 =      {14,17,17,17,15,1,2,12};
	public static final byte[] DIGIT_DASH =   {0,0,0,0,31,0,0,0};
	public static final byte[] DIGIT_QUESTION={14,17,17,2,4,4,0,4};
	public static final byte[] COLON_GLYPH =  {0,0,2,2,0,2,2,0};

	/**
	 * Glyph index for each position, two each for hours, minutes and seconds; 0 to 9 are digits,
	 * 10 blank, 11 dash and 12 question mark, matching the slots of digitImages.
	 */
	public int[] digits = new int[6];
	public Image[] digitImages = new Image[13];
	public Image colonImage;
	public boolean showLeadingZero = true;
	public boolean showHours = true;
	/**
	 * Whole seconds last shown; setTime does nothing while the second is unchanged, and -1 forces
	 * the next call through.
	 */
	public long lastSeconds = -1;
	public Image buffer;
	public Color bgColor;

	public DigitalClock()
	{
		this(true, true);
	}

	public DigitalClock(boolean showHours, boolean showLeadingZero)
	{
		this(0xFF000000, 0xFFFFFF00, showHours, showLeadingZero);
	}

	public DigitalClock(int bg, int fg, boolean showHours, boolean showLeadingZero)
	{
		digitImages[0] = createGlyphImage(DIGIT_0, 6, bg, fg);
		digitImages[1] = createGlyphImage(DIGIT_1, 6, bg, fg);
		digitImages[2] = createGlyphImage(DIGIT_2, 6, bg, fg);
		digitImages[3] = createGlyphImage(DIGIT_3, 6, bg, fg);
		digitImages[4] = createGlyphImage(DIGIT_4, 6, bg, fg);
		digitImages[5] = createGlyphImage(DIGIT_5, 6, bg, fg);
		digitImages[6] = createGlyphImage(DIGIT_6, 6, bg, fg);
		digitImages[7] = createGlyphImage(DIGIT_7, 6, bg, fg);
		digitImages[8] = createGlyphImage(DIGIT_8, 6, bg, fg);
		digitImages[9] = createGlyphImage(DIGIT_9, 6, bg, fg);
		digitImages[10] = createGlyphImage(DIGIT_BLANK, 6, bg, fg);
		digitImages[11] = createGlyphImage(DIGIT_DASH, 6, bg, fg);
		digitImages[12] = createGlyphImage(DIGIT_QUESTION, 6, bg, fg);
		colonImage = createGlyphImage(COLON_GLYPH, 4, bg, fg);
		bgColor = new Color(bg);
		this.showHours = showHours;
		this.showLeadingZero = showLeadingZero;
		setSize(getPreferredSize().width, getPreferredSize().height);
	}

	/**
	 * Turns a row bitmap into a 12-pixel-high image: two background rows, the glyph rows, then two
	 * more background rows. The mask starts at bit width-1, which is 0x20 for width 6. Each column
	 * tests the mask against the row byte and then shifts the byte left, so bits 5 down to 0
	 * become pixels from left to right and only the low width bits of a row are used.
	 */
	public static final Image createGlyphImage(byte[] glyph, 
	                                           int width,
	                                           int bg, int fg)
	{
		// the glyph gets two background rows above and below it
		int[] pixels = new int[(width + 2 + 2) * glyph.length];
		int mask = 0x01;
		mask <<= (width -1);
		for(int i=0; i<2; i++)
		{
			for(int j=0; j<width; j++)
			{
				pixels[i * width + j] = bg;
			}
		}
		int m = width * 2;
		for(int i=0; i<glyph.length; i++)
		{
			byte b = glyph[i];
			for(int j=0; j<width; j++)
			{
				//The pixel is on if the current working bit is set
				pixels[m + i * width + j] = (((b & mask) != 0) ? fg : bg);
				b <<= 1;
			}
		}
		m = width * (2 + glyph.length);
		for(int i=0; i<2; i++)
		{
			for(int j=0; j<width; j++)
			{
				pixels[m + i * width + j] = bg;
			}
		}
		// The height of 12 is two padding rows, eight glyph rows and two padding rows, which fits
		// every table above since each has eight rows.
		Image image = Toolkit.getDefaultToolkit().createImage(
		                new MemoryImageSource(width, 
		                                      12, 
		                                      pixels, 0, width ));
		Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, null);
		return image;
	}

	public Dimension getMaximumSize()
	{
		return getPreferredSize();
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(computeWidth(),
		                     12);
	}

	/**
	 * With hours shown this is 2 + 36 + 8 + 3 = 49 pixels; without them, 2 + 24 + 4 + 3 = 33.
	 */
	private final int computeWidth()
	{
		// left margin, digits, colons and right margin
		return 2 + 6 * (showHours ? 6 : 4) + 4 * (showHours ? 2 : 1) + 3;
	}

	public void paint(Graphics g)
	{
		// createImage can return null while the component is not displayable, so the buffer is
		// tried again on later paints.
		if(buffer == null)
		{
			buffer = createImage(getPreferredSize().width, 
			                     getPreferredSize().height);
		}
		if(buffer != null)
		{
			Graphics bg = buffer.getGraphics();
			if(bg != null)
			{
				int xOff = 0;
				bg.setColor(bgColor);
				bg.fillRect(xOff, 0, 3, 13);
				xOff += 2;
				if(showHours)
				{
					bg.drawImage(digitImages[digits[0]], xOff, 0, this);
					xOff += 6;
					bg.drawImage(digitImages[digits[1]], xOff, 0, this);
					xOff += 6;
					// index 10 is the blank glyph
					if(digits[1] != 10)
					{
						bg.drawImage(colonImage, xOff, 0, this);
					}
					else
					{
						// digits[1] is blank only when hours are zero and leading zeros are off,
						// so the first colon is painted over with background as well.
						bg.fillRect(xOff, 0, 5, 13);
					}
					xOff += 4;
				}
				bg.drawImage(digitImages[digits[2]], xOff, 0, this);
				xOff += 6;
				bg.drawImage(digitImages[digits[3]], xOff, 0, this);
				xOff += 6;
				bg.drawImage(colonImage, xOff, 0, this);
				xOff += 4;
				bg.drawImage(digitImages[digits[4]], xOff, 0, this);
				xOff += 6;
				bg.drawImage(digitImages[digits[5]], xOff, 0, this);
				xOff += 6;
				bg.fillRect(xOff, 0, 4, 13);
				g.drawImage(buffer, 0, 0, this);
				bg.dispose();
			}
		}
	}

	/**
	 * For 3,725,000 ms: seconds is 3725, hours 1, the remainder 125, minutes 2 and seconds 5,
	 * giving 01:02:05, or a blank then 1:02:05 with leading zeros off. With zero hours, two
	 * minutes and leading zeros off, positions 0 to 2 all go blank and only 2:05 shows.
	 */
	public void setTime(long mseconds)
	{
		long seconds = mseconds / 1000;
		if(seconds != lastSeconds)
		{
			lastSeconds = seconds;
			int hours = (int)(seconds / 3600);
			if(hours > 99)
			{
				hours = 99;
			}
			seconds = ((int)seconds) % 3600;
			int mins = ((int)seconds) / 60;
			seconds = ((int)seconds) % 60;
			// index 10 is the blank glyph
			if(hours >= 10)
			{
				digits[0] = hours / 10;
				hours = hours % 10;
			}
			else
				digits[0] = showLeadingZero ? 0 : 10;
			// Blanking cascades: the hours ones digit goes blank only if the tens digit did and
			// hours are zero, and the minutes tens digit only if the hours ones digit did.
			if(digits[0] == 10
			   && hours <= 0)
			{
				digits[1] = showLeadingZero ? 0 : 10;
			}
			else
				digits[1] = hours;
			if(digits[1] == 10
			   && mins < 10)
			{
				digits[2] = showLeadingZero ? 0 : 10;
			}
			else
			{
				digits[2] = mins / 10;
				mins = mins % 10;
			}
			digits[3] = mins;
			digits[4] = ((int)seconds) / 10;
			digits[5] = ((int)seconds) % 10;
			repaint();
		}
	}

	public void setPlaceholder(boolean qmarks)
	{
		// Resetting lastSeconds makes the next setTime redraw even within the same second.
		lastSeconds = -1;
		for(int i=0; i<digits.length; i++)
		{
			// 12 is the question mark glyph, 11 the dash
			digits[i] = (qmarks ? 12 : 11);
		}
		repaint();
	}

	/**
	 * Calls paint directly, skipping the clear to background that the default update does first.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

}
