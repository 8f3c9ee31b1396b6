/*
 * Works on a flat int array of packed ARGB pixels in rows: pixels copies the bitmap out, each
 * filter rewrites the colour channels in that array, and result copies the array into a new
 * bitmap. Shared helpers compute luminance, Gaussian blur and Sobel gradients over single-channel
 * int arrays with the same w*h layout. Those helpers read neighbours past the border through at.
 * argb rounds and clamps each channel and passes alpha through unchanged.
 */
package dl.animal.frames.utils;

import android.graphics.Bitmap;

/**
 * The photo filters of the photo editor. Each one reads the pixels of its input, writes a new
 * ARGB_8888 bitmap of the same size and leaves the input unchanged. Alpha is kept as it was;
 * channel results are clamped to 0..255.
 */
public class FilterEngine {

    /** Equal red, green and blue: the luminance 0.299 R + 0.587 G + 0.114 B. */
    public Bitmap grayscale(Bitmap src) {
        int[] px = pixels(src);
        int[] lum = luminance(px);
        for (int i = 0; i < px.length; i++) {
            // The unsigned shift gives alpha as 0..255.
            px[i] = argb(px[i] >>> 24, lum[i], lum[i], lum[i]);
        }
        return result(src, px);
    }

    /**
     * Gaussian blur: a kernel of radius pixels each side with standard deviation sigma, weights
     * summing to 1, run across then down; pixels past the edge repeat the edge pixel.
     */
    public Bitmap blur(Bitmap src, int radius, float sigma) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        // shift 0, 8 and 16 pick blue, green and red in turn; alpha at shift 24 is never blurred.
        for (int shift = 0; shift <= 16; shift += 8) {
            int[] channel = new int[px.length];
            for (int i = 0; i < px.length; i++) {
                channel[i] = (px[i] >> shift) & 0xff;
            }
            channel = gaussian(channel, w, h, radius, sigma);
            for (int i = 0; i < px.length; i++) {
                // Clears this channel's byte and ORs in the blurred value, which gaussian has
                // already clamped to 0..255, so the other bytes stay intact.
                px[i] = (px[i] & ~(0xff << shift)) | (channel[i] << shift);
            }
        }
        return result(src, px);
    }

    /** Adds value to each colour channel. */
    public Bitmap brightness(Bitmap src, int value) {
        // Gains of 1 leave channels as they are, so only value is added; for example, value 40
        // takes 230 to 255 after clamping.
        return scale(src, 1, 1, 1, value);
    }

    /** Coloured glass: each channel is scaled by its argument out of 255, so 255 keeps it and 0 removes it. */
    public Bitmap tint(Bitmap src, double red, double green, double blue) {
        // For example, red 128 gives a gain of about 0.502, so a red channel of 200 becomes 100.
        return scale(src, red / 255, green / 255, blue / 255, 0);
    }

    /**
     * Spreads the channels away from the middle grey 128. value runs from -255 (all grey) through
     * 0 (unchanged) to 255 (the most): factor = 259 (value + 255) / (255 (259 - value)).
     */
    public Bitmap contrast(Bitmap src, double value) {
        // value 0 gives 259*255/(255*259) = 1. value 255 gives 259*510/(255*4), about 129.5,
        // pushing channels to 0 or 255. value -255 gives 0, turning every channel 128.
        double factor = 259 * (value + 255) / (255 * (259 - value));
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, factor * (((c >> 16) & 0xff) - 128) + 128,
                    factor * (((c >> 8) & 0xff) - 128) + 128, factor * ((c & 0xff) - 128) + 128);
        }
        return result(src, px);
    }

    /** Moves each channel away from the pixel's luminance by percent per cent more than it was. */
    public Bitmap saturate(Bitmap src, double percent) {
        // percent 0 gives s = 1 (unchanged) and -100 gives s = 0, where each channel becomes the
        // luminance. At 100, with luminance 100, a red of 150 becomes 200.
        double s = 1 + percent / 100;
        int[] px = pixels(src);
        int[] lum = luminance(px);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int l = lum[i];
            px[i] = argb(c >>> 24, l + (((c >> 16) & 0xff) - l) * s, l + (((c >> 8) & 0xff) - l) * s,
                    l + ((c & 0xff) - l) * s);
        }
        return result(src, px);
    }

    /** The brown tones of an old photograph. */
    public Bitmap sepia(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            // Each row's weights sum above 1 for red (1.351) and green (1.203), so bright pixels
            // clamp; white becomes 255, 255, 239.
            px[i] = argb(c >>> 24, 0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
                    0.272 * r + 0.534 * g + 0.131 * b);
        }
        return result(src, px);
    }

    /** Each channel becomes 255 minus itself. */
    public Bitmap negative(Bitmap src) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            // XOR with 0x00ffffff flips every bit of red, green and blue, which equals 255 minus
            // each, and leaves the alpha byte untouched; 128 becomes 127.
            px[i] = px[i] ^ 0x00ffffff;
        }
        return result(src, px);
    }

    /** Grey relief: 128 plus the luminance below right minus the luminance above left. */
    public Bitmap emboss(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        int[] lum = luminance(px);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // In a flat area the two neighbours cancel to 128. v ranges from -127 to 383, and
                // argb clamps it.
                int v = 128 + at(lum, w, h, x + 1, y + 1) - at(lum, w, h, x - 1, y - 1);
                px[y * w + x] = argb(px[y * w + x] >>> 24, v, v, v);
            }
        }
        return result(src, px);
    }

    /**
     * Pencil sketch: the luminance colour-dodged with its own blurred negative (radius 3, sigma
     * 2), so flat areas turn white and edges stay dark.
     */
    public Bitmap sketch(Bitmap src) {
        int[] px = pixels(src);
        int[] lum = luminance(px);
        int[] inverted = new int[lum.length];
        for (int i = 0; i < lum.length; i++) {
            inverted[i] = 255 - lum[i];
        }
        int[] blurred = gaussian(inverted, src.getWidth(), src.getHeight(), 3, 2f);
        for (int i = 0; i < px.length; i++) {
            // Colour dodge lum*255/(255-blurred): where blurred is still the inverse, e.g. lum 100
            // and blurred 155, it gives 100*255/100 = 255, white. blurred 255 goes straight to
            // 255, which avoids dividing by zero.
            int v = blurred[i] == 255 ? 255 : Math.min(255, lum[i] * 255 / (255 - blurred[i]));
            px[i] = argb(px[i] >>> 24, v, v, v);
        }
        return result(src, px);
    }

    /** Multiplies each channel by its own factor, as a longer or shorter exposure does. */
    public Bitmap exposure(Bitmap src, double red, double green, double blue) {
        // Gains are plain factors here, unlike tint's out-of-255 values; 1.2 takes 200 to 240.
        return scale(src, red, green, blue, 0);
    }

    /** Edges bright on black: the Sobel gradient size of the luminance. */
    public Bitmap edge(Bitmap src) {
        int[] px = pixels(src);
        int[] mag = sobel(luminance(px), src.getWidth(), src.getHeight());
        for (int i = 0; i < px.length; i++) {
            px[i] = argb(px[i] >>> 24, mag[i], mag[i], mag[i]);
        }
        return result(src, px);
    }

    /** Leaves levels evenly spaced values per channel (0 and 255 among them), each to the nearest. */
    public Bitmap posterize(Bitmap src, int levels) {
        // levels 2 gives step 255, so each channel becomes 0 or 255. levels 4 gives step 85, so
        // 100 becomes round(1.18) * 85 = 85.
        double step = 255.0 / (levels - 1);
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = argb(c >>> 24, Math.round(((c >> 16) & 0xff) / step) * step,
                    Math.round(((c >> 8) & 0xff) / step) * step, Math.round((c & 0xff) / step) * step);
        }
        return result(src, px);
    }

    /** Darkens towards the corners: by (d / corner distance) squared times 3/4, d from the centre. */
    public Bitmap vignette(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        // Centre of the pixel grid; a width of 4 gives cx 1.5.
        double cx = (w - 1) / 2.0;
        double cy = (h - 1) / 2.0;
        // max is the squared distance from the centre to a corner pixel, so f runs from 1 at the
        // centre to 0.25 at the corners.
        double max = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double f = 1 - 0.75 * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                int c = px[y * w + x];
                px[y * w + x] = argb(c >>> 24, ((c >> 16) & 0xff) * f, ((c >> 8) & 0xff) * f, (c & 0xff) * f);
            }
        }
        return result(src, px);
    }

    /** Dark one-pixel lines on white where the luminance changes (the negative of edge). */
    public Bitmap outline(Bitmap src) {
        return outline(src, 0);
    }

    /** As outline(src), with each line widened by width pixels on every side. */
    public Bitmap outline(Bitmap src, int width) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = pixels(src);
        int[] mag = sobel(luminance(px), w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // m is the largest gradient in a square of side 2*width+1, e.g. 3x3 for width 1. A
                // negative width leaves the loops empty, so m stays 0 and the pixel turns white.
                int m = 0;
                for (int dy = -width; dy <= width; dy++) {
                    for (int dx = -width; dx <= width; dx++) {
                        m = Math.max(m, at(mag, w, h, x + dx, y + dy));
                    }
                }
                px[y * w + x] = argb(px[y * w + x] >>> 24, 255 - m, 255 - m, 255 - m);
            }
        }
        return result(src, px);
    }

    /** A colour matrix with the three gains on its diagonal and offset added to every channel. */
    public Bitmap colorMatrix(Bitmap src, int offset, double red, double green, double blue) {
        // For example, offset -20 with all gains 1 darkens every channel by 20.
        return scale(src, red, green, blue, offset);
    }

    /** Turns the hue of each pixel by degrees round the colour wheel; saturation and value stay. */
    public Bitmap hue(Bitmap src, double degrees) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            int max = Math.max(r, Math.max(g, b));
            int min = Math.min(r, Math.min(g, b));
            if (max == min) {
                continue; // grey has no hue
            }
            double d = max - min;
            // Hue in sixths of the wheel: 0 at red, 2 at green, 4 at blue. With red as the
            // maximum, (g - b) / d can be negative, and the next line wraps it.
            double hue = max == r ? (g - b) / d : max == g ? 2 + (b - r) / d : 4 + (r - g) / d;
            // The hue in sixths of the wheel, turned and brought back into 0..6.
            hue = ((hue + degrees / 60) % 6 + 6) % 6;
            double f = hue - Math.floor(hue);
            double down = max - d * f;
            double up = min + d * f;
            // The sector says which channel is max, which min and which ramps by f. For example,
            // pure red (255, 0, 0) turned 120 degrees gives hue 2 and f 0, so the result is (0,
            // 255, 0).
            switch ((int) hue) {
                case 0: px[i] = argb(c >>> 24, max, up, min); break;
                case 1: px[i] = argb(c >>> 24, down, max, min); break;
                case 2: px[i] = argb(c >>> 24, min, max, up); break;
                case 3: px[i] = argb(c >>> 24, min, down, max); break;
                case 4: px[i] = argb(c >>> 24, up, min, max); break;
                default: px[i] = argb(c >>> 24, max, min, down); break;
            }
        }
        return result(src, px);
    }

    /** One colour in the photo's light and shade: each channel of color times luminance / 255. */
    public Bitmap colorize(Bitmap src, int color) {
        int[] px = pixels(src);
        int[] lum = luminance(px);
        for (int i = 0; i < px.length; i++) {
            // The colour's own alpha is ignored. Colour (255, 128, 0) on luminance 128 gives about
            // (128, 64, 0).
            px[i] = argb(px[i] >>> 24, ((color >> 16) & 0xff) * lum[i] / 255.0,
                    ((color >> 8) & 0xff) * lum[i] / 255.0, (color & 0xff) * lum[i] / 255.0);
        }
        return result(src, px);
    }

    /** White where the luminance is at least level, black elsewhere. */
    public Bitmap threshold(Bitmap src, int level) {
        int[] px = pixels(src);
        int[] lum = luminance(px);
        for (int i = 0; i < px.length; i++) {
            // level 0 turns every pixel white; a level above 255 turns every pixel black.
            int v = lum[i] >= level ? 255 : 0;
            px[i] = argb(px[i] >>> 24, v, v, v);
        }
        return result(src, px);
    }

    // Each channel times its gain, plus offset.
    private static Bitmap scale(Bitmap src, double red, double green, double blue, double offset) {
        int[] px = pixels(src);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // The offset is added after the gain, so gain 2 with offset 10 takes 100 to 210.
            px[i] = argb(c >>> 24, ((c >> 16) & 0xff) * red + offset, ((c >> 8) & 0xff) * green + offset,
                    (c & 0xff) * blue + offset);
        }
        return result(src, px);
    }

    /**
     * Separable blur: one pass across into doubles, then one pass down. Each pixel costs 2(2r+1)
     * weights rather than (2r+1)^2, and rounding happens only once, at the end.
     */
    private static int[] gaussian(int[] channel, int w, int h, int radius, float sigma) {
        double[] kernel = new double[2 * radius + 1];
        double sum = 0;
        for (int k = -radius; k <= radius; k++) {
            // The raw weights are exp(-k²/2σ²), and dividing by sum later makes them total 1.
            // Radius 1 with sigma 1 gives 0.607, 1, 0.607, summing to 2.213. Radius 0 leaves the
            // channel unchanged.
            kernel[k + radius] = Math.exp(-k * k / (2.0 * sigma * sigma));
            sum += kernel[k + radius];
        }
        double[] across = new double[channel.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double v = 0;
                for (int k = -radius; k <= radius; k++) {
                    v += kernel[k + radius] * at(channel, w, h, x + k, y);
                }
                across[y * w + x] = v / sum;
            }
        }
        int[] out = new int[channel.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double v = 0;
                for (int k = -radius; k <= radius; k++) {
                    // The row is clamped inline because across holds doubles and at reads only int
                    // arrays.
                    v += kernel[k + radius] * across[Math.min(h - 1, Math.max(0, y + k)) * w + x];
                }
                out[y * w + x] = clamp(v / sum);
            }
        }
        return out;
    }

    /**
     * gx is the right column minus the left with weights 1, 2, 1, and gy is the bottom row minus
     * the top. Each can reach 4*255 = 1020, so a hard black-to-white step clamps to 255.
     */
    private static int[] sobel(int[] lum, int w, int h) {
        int[] out = new int[lum.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int gx = at(lum, w, h, x + 1, y - 1) + 2 * at(lum, w, h, x + 1, y) + at(lum, w, h, x + 1, y + 1)
                        - at(lum, w, h, x - 1, y - 1) - 2 * at(lum, w, h, x - 1, y) - at(lum, w, h, x - 1, y + 1);
                int gy = at(lum, w, h, x - 1, y + 1) + 2 * at(lum, w, h, x, y + 1) + at(lum, w, h, x + 1, y + 1)
                        - at(lum, w, h, x - 1, y - 1) - 2 * at(lum, w, h, x, y - 1) - at(lum, w, h, x + 1, y - 1);
                out[y * w + x] = clamp(Math.sqrt(gx * gx + gy * gy));
            }
        }
        return out;
    }

    // The value at (x, y), with the nearest edge pixel standing in outside the image.
    private static int at(int[] values, int w, int h, int x, int y) {
        // Requires w and h of at least 1. x is clamped within its row, so an x past the edge never
        // wraps into the next row.
        return values[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))];
    }

    private static int[] luminance(int[] px) {
        int[] lum = new int[px.length];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // The weights sum to 1, so white gives 255 and results stay within 0..255.
            lum[i] = clamp(0.299 * ((c >> 16) & 0xff) + 0.587 * ((c >> 8) & 0xff) + 0.114 * (c & 0xff));
        }
        return lum;
    }

    private static int[] pixels(Bitmap src) {
        int[] px = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so pixel (x, y) sits at y*w + x, the layout every helper
        // assumes.
        src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return px;
    }

    private static Bitmap result(Bitmap src, int[] px) {
        // Always ARGB_8888, whatever config src has.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return out;
    }

    private static int argb(int a, double r, double g, double b) {
        return a << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(double v) {
        // Rounds, then clamps: 254.5 becomes 255 and -3 becomes 0.
        return (int) Math.max(0, Math.min(255, Math.round(v)));
    }
}
