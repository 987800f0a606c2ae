/**
 * Returns the toolkit Image as is; always supported, reported as opaque color.
 */
public class ToolkitDirectDecoder extends ToolkitImageDecoder
{
    public boolean hasAlpha()    { return false;        }
    public boolean isColor()     { return true;         }
    public boolean isSupported() { return true; }
}
