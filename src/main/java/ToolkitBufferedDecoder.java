/**
 * Toolkit decode copied into an ARGB buffer; reports opaque color, with support from
 * PlatformSupport.
 */
public class ToolkitBufferedDecoder extends BufferedImageDecoder
{
    public boolean hasAlpha()    { return false;        }
    public boolean isColor()     { return true;         }
    public boolean isSupported() { return PlatformSupport.isBufferedImageSupported(); }
}
