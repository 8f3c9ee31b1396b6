package dl.animal.frames.utils;
// SHELL: to be replaced
import android.graphics.Bitmap;
public class FilterEngine {
    public Bitmap grayscale(Bitmap b) { return b; }
    public Bitmap blur(Bitmap b, int radius, float f) { return b; }
    public Bitmap brightness(Bitmap b, int v) { return b; }
    public Bitmap tint(Bitmap b, double r, double g, double bl) { return b; }
    public Bitmap contrast(Bitmap b, double v) { return b; }
    public Bitmap saturate(Bitmap b, double v) { return b; }
    public Bitmap sepia(Bitmap b) { return b; }
    public Bitmap negative(Bitmap b) { return b; }
    public Bitmap emboss(Bitmap b) { return b; }
    public Bitmap sketch(Bitmap b) { return b; }
    public Bitmap exposure(Bitmap b, double r, double g, double bl) { return b; }
    public Bitmap edge(Bitmap b) { return b; }
    public Bitmap posterize(Bitmap b, int v) { return b; }
    public Bitmap vignette(Bitmap b) { return b; }
    public Bitmap outline(Bitmap b) { return b; }
    public Bitmap outline(Bitmap b, int v) { return b; }
    public Bitmap colorMatrix(Bitmap b, int d, double r, double g, double bl) { return b; }
    public Bitmap hue(Bitmap b, double v) { return b; }
    public Bitmap colorize(Bitmap b, int c) { return b; }
    public Bitmap threshold(Bitmap b, int v) { return b; }
}
