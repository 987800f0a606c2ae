/*
 * Draws a bar with a one-pixel outline whose interior fills from the left in proportion to value
 * over maximum, and stays empty while maximum is -1. setValue and setMaximum recompute the fill
 * width and repaint only when maximum is set and that width changes.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class ProgressBar extends Canvas
{

	private Color color;
	private int width;
	private int height;
	/**
	 * The drawn size, kept current through setSize; width and height hold the size requested in
	 * the constructor, which is reported as the preferred size.
	 */
	private int barWidth;
	private int barHeight;
	private long maximum = -1;
	private long value;
	private int fillWidth;

	public ProgressBar()
	{
		this(0xFF000000, 101, 4);
	}

	public ProgressBar(int barColor, int barWidth, int barHeight)
	{
		color = new Color(barColor);
		width = barWidth;
		height = barHeight;
		setSize(barWidth, barHeight);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(3, 4);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(width, height);
	}

	public void paint(Graphics g)
	{
		g.setColor(color);
		g.drawRect(0, 0, barWidth - 1, barHeight - 1);
		if(maximum != -1)
		{
			g.fillRect(1, 1, fillWidth, barHeight - 2);
			g.setColor(getBackground());
			g.fillRect(fillWidth + 1, 1, barWidth - 2 - fillWidth, barHeight - 2);
		}
		else
		{
			g.setColor(getBackground());
			g.fillRect(1, 1, barWidth - 2, barHeight - 2);
		}
	}

	public void setMaximum(long max)
	{
		maximum = max;
		updateFill();
	}

	private void updateFill()
	{
		if(maximum != -1)
		{
			int w = barWidth - 2;
			if(value < maximum)
			{
				// With barWidth 101 the interior is 99: a value of 50 out of 200 gives 99*50/200 =
				// 24 pixels, and a value at or above maximum fills all 99.
				w = (int)( ((barWidth - 2) * value) / maximum );
			}
			if(w != fillWidth)
			{
				fillWidth = w;
				repaint();
			}
		}
	}

	public void setSize(int width, int height)
	{
		super.setSize(width, height);
		barWidth = getSize().width;
		barHeight = getSize().height;
	}

	public void setValue(long v)
	{
		value = v;
		updateFill();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

}
