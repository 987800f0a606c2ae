/**
 * YUV 2 ARGB.
 *
 */
public class YuvToArgbConverter extends YuvConverter
{
    /**
     * Per-chroma-value contributions: index i stands for the signed offset i-128, scaled by the
     * JFIF YCbCr-to-RGB coefficients and truncated toward zero. For i=0 crToRed holds
     * (int)(1.402*-128) = -179; for i=255 it holds (int)(1.402*127) = 178.
     */
    private static final int[] crToRed = new int[256];
    private static final int[] cbToGreen = new int[256];
    private static final int[] crToGreen = new int[256];
    private static final int[] cbToBlue = new int[256];

    /**
     * Runs once at class load, so each pixel costs table lookups instead of floating-point
     * multiplies.
     */
    static
    {
        // Compute the YUV-to-RGB conversion tables.
        // This only needs to be done once, when the class is first used.
        for (int i = 0, n = -128; i < 256; i++, n++)
        {
            crToRed[i] = (int)(1.402 * n);
            cbToGreen[i] = (int)(-0.34414 * n);
            crToGreen[i] = (int)(-0.71414 * n);
            cbToBlue[i] = (int)(1.772 * n);
        }
    }

    /**
     * Values 0..255 have no bits above the low byte and pass unchanged; anything else clamps to 0
     * if negative or 255 if larger, e.g. 300 gives 255 and -5 gives 0.
     */
    private static final int clampToByte(int i)
    {
        return (i & ~0xFF) == 0 ? i : (i < 0) ? 0 : 255;
    }

    /**
     * Clamps like clampToByte and also moves the result into bits 16-23, so 378 yields 0xFF0000
     * and 100 yields 0x640000.
     */
    private static final int clampToRedChannel(int i)
    {
        return (i & ~0xFF) == 0 ? (i << 16) : (i < 0) ? 0 : 0xFF0000;
    }

    /**
     * Same clamp, placed into bits 8-15, the green byte of an ARGB int.
     */
    private static final int clampToGreenChannel(int i)
    {
        return (i & ~0xFF) == 0 ? (i << 8) : (i < 0) ? 0 : 0xFF00;
    }

    /**
     * Converts an YUV layer to a RGB image.
     */
    public void transformBytes(int yStride,
                               int uvStride,
                               int width,
                               int height,
                               byte[] y, /*layer*/
                               byte[] u, /*layer*/
                               byte[] v, /*layer*/
                               int[] rgb)
    {
        // Treats the input as 4:2:0 planes: each 2x2 block of luma shares one U and one V sample.
        // Output is written row-major with width as the row stride, so rgb needs at least
        // width*height entries, and y, u and v must cover the rows indexed below.
        int U, V;

        int  redIndex;
        int  greenIndex;
        int  blueIndex;

        // Locals alias the static tables for the hot loops.
        final int[] l_crToRed = crToRed;
        final int[] l_cbToGreen = cbToGreen;
        final int[] l_crToGreen = crToGreen;
        final int[] l_cbToBlue = cbToBlue;

        final int yRow = yStride;
        // The chroma row stride is half the luma stride, taken from yStride; a yStride of 640
        // gives 320.
        final int uvRow = yRow >> 1;
        final int yRowPair = yRow << 1;

        // Clearing the low bit rounds down to even: width 5 gives widthEven 4 and widthOdd 1. The
        // main loop covers the even part; the odd last row and column are filled afterwards.
        final int widthEven = (width >> 1) << 1;
        final int heightEven = (height >> 1) << 1;

        final int widthOdd  = width  &  0x1;
        final int heightOdd = height &  0x1;

        int yp = 0, uvp = 0;
        int out = 0;
        // rout tracks the same column one output row below out.
        int rout = width;
        // After the inner loop has moved out by widthEven, adding width+widthOdd brings the total
        // step to 2*width, skipping the second row and any odd column; width 5 gives 4+6=10.
        int outRowPairRest = width + widthOdd;

        // Each pass handles two luma rows and one chroma row.
        for (int i = 0; i < heightEven; i += 2, yp += yRowPair, uvp += uvRow, out += outRowPairRest, rout += outRowPairRest)
        {
            int rowY1 = yp;
            int rowY2 = rowY1 + yRow;
            int rowUV = uvp;
            for (int j = 0; j < widthEven; j += 2, rowY1 += 2, rowY2 += 2, out += 2, rout += 2)
            {
                // Masking turns signed bytes into 0..255, so byte -1 reads as 255.
                final int y00 = y[rowY1 + 0] & 0xFF;
                final int y01 = y[rowY1 + 1] & 0xFF;
                final int y10 = y[rowY2 + 0] & 0xFF;
                final int y11 = y[rowY2 + 1] & 0xFF;
                U = u[rowUV] & 0xFF;
                V = v[rowUV] & 0xFF;
                rowUV += 1;
                // With U=V=128 all three offsets are 0, so a pixel equals its luma in each
                // channel: Y=100 gives 0xFF646464.
                redIndex   = l_crToRed[V];
                greenIndex = l_cbToGreen[U] + l_crToGreen[V];
                blueIndex  = l_cbToBlue[U];

                // Alpha is always fully opaque.
                rgb[out + 0] = 0xFF000000 | clampToRedChannel(y00 + redIndex) | clampToGreenChannel(y00 + greenIndex) | clampToByte(y00 + blueIndex);

                // Chroma is shared across the block, so equal luma yields an identical pixel and
                // it is copied rather than recomputed.
                if (y01 == y00)
                {
                    rgb[out + 1] = rgb[out + 0];
                }
                else
                {
                    rgb[out + 1] = 0xFF000000 | clampToRedChannel(y01 + redIndex) | clampToGreenChannel(y01 + greenIndex) | clampToByte(y01 + blueIndex);
                }

                if (y10 == y00)
                {
                    rgb[rout + 0] = rgb[out + 0];
                }
                else
                {
                    rgb[rout + 0] = 0xFF000000 | clampToRedChannel(y10 + redIndex) | clampToGreenChannel(y10 + greenIndex) | clampToByte(y10 + blueIndex);
                }

                if (y11 == y00)
                {
                    rgb[rout + 1] = rgb[out + 0];
                }
                else
                {
                    rgb[rout + 1] = 0xFF000000 | clampToRedChannel(y11 + redIndex) | clampToGreenChannel(y11 + greenIndex) | clampToByte(y11 + blueIndex);
                }
            }
        }

        if (heightOdd != 0)
        {
            // The last luma row sits at index heightEven; its chroma row is heightEven/2, so
            // height 5 reads luma row 4 and chroma row 2.
            int rowY = yRow*heightEven;
            int rowUV = (uvRow*heightEven) >> 1;

            // Start of the last output row; only columns up to widthEven are done here, and the
            // corner comes later.
            out = width*heightEven;

            for (int j = 0; j < widthEven; j += 2, rowY += 2, out += 2)
            {
                final int y00 = y[rowY + 0] & 0xFF;
                final int y01 = y[rowY + 1] & 0xFF;
                U = u[rowUV] & 0xFF;
                V = v[rowUV] & 0xFF;
                rowUV += 1;
                redIndex   = l_crToRed[V];
                greenIndex = l_cbToGreen[U] + l_crToGreen[V];
                blueIndex  = l_cbToBlue[U];

                rgb[out + 0] = 0xFF000000 | clampToRedChannel(y00 + redIndex) | clampToGreenChannel(y00 + greenIndex) | clampToByte(y00 + blueIndex);

                if (y01 == y00)
                {
                    rgb[out + 1] = rgb[out + 0];
                }
                else
                {
                    rgb[out + 1] = 0xFF000000 | clampToRedChannel(y01 + redIndex) | clampToGreenChannel(y01 + greenIndex) | clampToByte(y01 + blueIndex);
                }
            }
        }

        if (widthOdd != 0)
        {
            // The last column is widthEven, paired with chroma column widthEven/2, for each even
            // row pair.
            int rowY1 = widthEven;
            int rowY2 = rowY1 + yRow;
            int rowUV = widthEven >> 1;

            out  = widthEven;
            rout = widthEven + width;
            // Both output positions advance two rows per pass, as luma steps one row pair and
            // chroma one row.
            for (int i = 0; i < heightEven; i += 2, rowY1 += yRowPair, rowY2 += yRowPair, rowUV += uvRow, out += width*2, rout += width*2)
            {
                final int y0 = y[rowY1 + 0] & 0xFF;
                final int y1 = y[rowY2 + 0] & 0xFF;
                U = u[rowUV] & 0xFF;
                V = v[rowUV] & 0xFF;
                redIndex   = l_crToRed[V];
                greenIndex = l_cbToGreen[U] + l_crToGreen[V];
                blueIndex  = l_cbToBlue[U];

                rgb[out + 0] = 0xFF000000 | clampToRedChannel(y0 + redIndex) | clampToGreenChannel(y0 + greenIndex) | clampToByte(y0 + blueIndex);

                if (y1 == y0)
                {
                    rgb[rout + 0] = rgb[out + 0];
                }
                else
                {
                    rgb[rout + 0] = 0xFF000000 | clampToRedChannel(y1 + redIndex) | clampToGreenChannel(y1 + greenIndex) | clampToByte(y1 + blueIndex);
                }
            }
        }

        if (heightOdd != 0 && widthOdd != 0)
        {
            // The corner pixel exists only when both sizes are odd: height 5 and width 5 read luma
            // (4,4) and chroma (2,2) and write rgb index 24.
            int rowY  = yRow*(height-1) + widthEven;
            int rowUV = ((uvRow*(height-1)) >> 1) + (widthEven >> 1);

            out = width*height-1;

            final int y00 = y[rowY + 0] & 0xFF;
            U = u[rowUV] & 0xFF;
            V = v[rowUV] & 0xFF;
            redIndex   = l_crToRed[V];
            greenIndex = l_cbToGreen[U] + l_crToGreen[V];
            blueIndex  = l_cbToBlue[U];

            rgb[out + 0] = 0xFF000000 | clampToRedChannel(y00 + redIndex) | clampToGreenChannel(y00 + greenIndex) | clampToByte(y00 + blueIndex);
        }
    }

    /**
     * Converts an YUV layer to a RGB image.
     */
    public void transformInts(int yStride,
                              int uvStride,
                              int width,
                              int height,
                              int[] y, /*layer*/
                              int[] u, /*layer*/
                              int[] v, /*layer*/
                              int[] rgb)
    {
        // Same 4:2:0 conversion as transformBytes for planes held as ints. Samples are used
        // without masking, so U and V must already lie in 0..255 or the table lookups throw
        // ArrayIndexOutOfBoundsException; out-of-range luma is only clamped in the result.
        int U, V;

        int  redIndex;
        int  greenIndex;
        int  blueIndex;

        final int[] l_crToRed = crToRed;
        final int[] l_cbToGreen = cbToGreen;
        final int[] l_crToGreen = crToGreen;
        final int[] l_cbToBlue = cbToBlue;

        final int yRow = yStride;
        final int uvRow = yRow >> 1;
        final int yRowPair = yRow << 1;

        // Height 7 gives heightEven 6 and heightOdd 1, so rows 0-5 are done in pairs and row 6 by
        // the single-row pass.
        final int widthEven = (width >> 1) << 1;
        final int heightEven = (height >> 1) << 1;

        final int widthOdd  = width  &  0x1;
        final int heightOdd = height &  0x1;

        int yp = 0, uvp = 0;
        int out = 0;
        int rout = width;
        // The per-pair output step completes 2*width: width 4 adds 4 after the inner loop's 4,
        // i.e. 8.
        int outRowPairRest = width + widthOdd;

        for (int i = 0; i < heightEven; i += 2, yp += yRowPair, uvp += uvRow, out += outRowPairRest, rout += outRowPairRest)
        {
            int rowY1 = yp;
            int rowY2 = rowY1 + yRow;
            int rowUV = uvp;
            for (int j = 0; j < widthEven; j += 2, rowY1 += 2, rowY2 += 2, out += 2, rout += 2)
            {
                // Luma is read through yStride, which can be larger than width, since output rows
                // use width instead.
                final int y00 = y[rowY1 + 0] ;
                final int y01 = y[rowY1 + 1] ;
                final int y10 = y[rowY2 + 0] ;
                final int y11 = y[rowY2 + 1] ;
                U = u[rowUV] ;
                V = v[rowUV] ;
                rowUV += 1;
                // Example with U=200, V=60: redIndex is (int)(1.402*-68) = -95, greenIndex is
                // (int)(-0.34414*72)+(int)(-0.71414*-68) = -24+48 = 24, and blueIndex is
                // (int)(1.772*72) = 127.
                redIndex   = l_crToRed[V];
                greenIndex = l_cbToGreen[U] + l_crToGreen[V];
                blueIndex  = l_cbToBlue[U];

                // Adding luma 150 to those gives R 55, G 174 and B 277 clamped to 255: 0xFF37AEFF.
                rgb[out + 0] = 0xFF000000 | clampToRedChannel(y00 + redIndex) | clampToGreenChannel(y00 + greenIndex) | clampToByte(y00 + blueIndex);

                if (y01 == y00)
                {
                    rgb[out + 1] = rgb[out + 0];
                }
                else
                {
                    rgb[out + 1] = 0xFF000000 | clampToRedChannel(y01 + redIndex) | clampToGreenChannel(y01 + greenIndex) | clampToByte(y01 + blueIndex);
                }

                if (y10 == y00)
                {
                    rgb[rout + 0] = rgb[out + 0];
                }
                else
                {
                    rgb[rout + 0] = 0xFF000000 | clampToRedChannel(y10 + redIndex) | clampToGreenChannel(y10 + greenIndex) | clampToByte(y10 + blueIndex);
                }

                // Only comparisons against y00 are made, so a y11 equal to y01 but not to y00 is
                // still recomputed.
                if (y11 == y00)
                {
                    rgb[rout + 1] = rgb[out + 0];
                }
                else
                {
                    rgb[rout + 1] = 0xFF000000 | clampToRedChannel(y11 + redIndex) | clampToGreenChannel(y11 + greenIndex) | clampToByte(y11 + blueIndex);
                }
            }
        }

        // Handles the unpaired last row; its chroma samples come from chroma row heightEven/2.
        if (heightOdd != 0)
        {
            int rowY = yRow*heightEven;
            int rowUV = (uvRow*heightEven) >> 1;

            out = width*heightEven;

            for (int j = 0; j < widthEven; j += 2, rowY += 2, out += 2)
            {
                final int y00 = y[rowY + 0] ;
                final int y01 = y[rowY + 1] ;
                U = u[rowUV] ;
                V = v[rowUV] ;
                rowUV += 1;
                redIndex   = l_crToRed[V];
                greenIndex = l_cbToGreen[U] + l_crToGreen[V];
                blueIndex  = l_cbToBlue[U];

                rgb[out + 0] = 0xFF000000 | clampToRedChannel(y00 + redIndex) | clampToGreenChannel(y00 + greenIndex) | clampToByte(y00 + blueIndex);

                if (y01 == y00)
                {
                    rgb[out + 1] = rgb[out + 0];
                }
                else
                {
                    rgb[out + 1] = 0xFF000000 | clampToRedChannel(y01 + redIndex) | clampToGreenChannel(y01 + greenIndex) | clampToByte(y01 + blueIndex);
                }
            }
        }

        if (widthOdd != 0)
        {
            // Odd-column pass: luma rows 2k and 2k+1 at column widthEven share chroma sample (k,
            // widthEven/2).
            int rowY1 = widthEven;
            int rowY2 = rowY1 + yRow;
            int rowUV = widthEven >> 1;

            out  = widthEven;
            // rout starts one output row below out in that column.
            rout = widthEven + width;
            for (int i = 0; i < heightEven; i += 2, rowY1 += yRowPair, rowY2 += yRowPair, rowUV += uvRow, out += width*2, rout += width*2)
            {
                final int y0 = y[rowY1 + 0] ;
                final int y1 = y[rowY2 + 0] ;
                U = u[rowUV] ;
                V = v[rowUV] ;
                redIndex   = l_crToRed[V];
                greenIndex = l_cbToGreen[U] + l_crToGreen[V];
                blueIndex  = l_cbToBlue[U];

                rgb[out + 0] = 0xFF000000 | clampToRedChannel(y0 + redIndex) | clampToGreenChannel(y0 + greenIndex) | clampToByte(y0 + blueIndex);

                if (y1 == y0)
                {
                    rgb[rout + 0] = rgb[out + 0];
                }
                else
                {
                    rgb[rout + 0] = 0xFF000000 | clampToRedChannel(y1 + redIndex) | clampToGreenChannel(y1 + greenIndex) | clampToByte(y1 + blueIndex);
                }
            }
        }

        // Bottom-right pixel of an odd-by-odd image, written last at index width*height-1.
        if (heightOdd != 0 && widthOdd != 0)
        {
            int rowY  = yRow*(height-1) + widthEven;
            int rowUV = ((uvRow*(height-1)) >> 1) + (widthEven >> 1);

            out = width*height-1;

            final int y00 = y[rowY + 0] ;
            U = u[rowUV] ;
            V = v[rowUV] ;
            redIndex   = l_crToRed[V];
            greenIndex = l_cbToGreen[U] + l_crToGreen[V];
            blueIndex  = l_cbToBlue[U];

            rgb[out + 0] = 0xFF000000 | clampToRedChannel(y00 + redIndex) | clampToGreenChannel(y00 + greenIndex) | clampToByte(y00 + blueIndex);
        }
    }
}
