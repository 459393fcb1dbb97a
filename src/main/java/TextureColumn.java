import java.awt.Color;

/**
 * Represents one column (vertical line) of a texture.
 */
public class TextureColumn {

  private int[] src;
  private Color mean;
  private int sOffs; // initial offset
  private int sScan; // scanline width
  private int sHeight; // column height
  private int sLastOffs; // last offset

  TextureColumn(int[] src, int sOffs, int sScan, int sHeight, Color mean) {
    super();
    this.src = src;
    this.sOffs = sOffs;
    this.sScan = sScan;
    this.sHeight = sHeight;
    // One past the column's last pixel; fill wraps back to sOffs on reaching it.
    this.sLastOffs = sOffs + sScan * sHeight;
    this.mean = mean;
  }

  public int getHeight() {
    return sHeight;
  }

  public void fill(int[] dst, int targetPos, int targetScan, int targetHeight, double lightness) {

    // ratio of target height to source height
    final double scaleFactor = (double)targetHeight / sHeight;
    // The column is written one pixel every targetScan entries of dst and clipped at the array end.
    final int lastPos = Math.min(dst.length, targetPos + targetScan * targetHeight);
    int r, g, b;

    // lightness cannot exceed 1.0
    if (lightness > 1.0) {
      lightness = 1.0;
    }

    if (scaleFactor >= 1.0) {
      // scale out

      double het = 0.0;
      double rt = 0.0;
      double gt = 0.0;
      double bt = 0.0;
      double factor;
      int lastPx;
      int ccolor;
      int sx = sOffs;

      // precut to correct area
      if (targetPos < 0) {
        // Negative targetPos means the top is off-screen; skipping whole steps advances the source
        // in proportion, e.g. targetPos -30, targetScan 10, factor 2 skips 3 steps and about 2
        // source rows.
        final int steps = -targetPos / targetScan; // steps to be taken on target image
        final int pxsize = (int)Math.round(steps / scaleFactor);
        targetPos += steps * targetScan;
        sx += (pxsize % sHeight) * sScan;
      }

      while (targetPos < lastPos) {

        // next section
        r = (src[sx] >> 16) & 0xFF;
        g = (src[sx] >> 8) & 0xFF;
        b = src[sx] & 0xFF;
        if ((sx += sScan) == sLastOffs) {
          sx = sOffs; // wrap around, move back to top
        }

        // write rest of section
        factor = 1.0 - het;
        lastPx = toRgb(
            (int)(rt + r * factor),
            (int)(gt + g * factor),
            (int)(bt + b * factor),
            lightness);
        // Only the first stretch can be negative when the precut leaves a remainder.
        if (targetPos >= 0) dst[targetPos] = lastPx;
        targetPos += targetScan;
        het = scaleFactor - factor;

        // full sections
        ccolor = toRgb(r, g, b, lightness);
        while (het >= 1.0 && targetPos < lastPos) {
          if (targetPos >= 0) dst[targetPos] = ccolor;
          targetPos += targetScan;
          het -= 1.0;
        }

        rt = r * het;
        gt = g * het;
        bt = b * het;
      }
    } else if (scaleFactor > 0) {
      // compress
      double factor = 1.0 / scaleFactor;

      double hnext = factor;
      double hcur;
      int rt = 0;
      int gt = 0;
      int bt = 0;
      int sx = sOffs;

      while (targetPos < lastPos) {

        // next section
        r = (src[sx] >> 16) & 0xFF;
        g = (src[sx] >> 8) & 0xFF;
        b = src[sx] & 0xFF;
        if ((sx += sScan) == sLastOffs) {
          sx = sOffs; // wrap around, move back to top
        }

        if (hnext > 1) {
          rt += r;
          gt += g;
          bt += b;
          hnext -= 1.0;
        } else {
          // part of this source pixel that belongs to the current target pixel
          final int rp = (int)(r * hnext);
          final int gp = (int)(g * hnext);
          final int bp = (int)(b * hnext);
          rt += rp;
          gt += gp;
          bt += bp;
          if (targetPos >= 0) dst[targetPos] = toRgb(rt, gt, bt, lightness * scaleFactor);
          targetPos += targetScan;
          hcur = 1.0 - hnext;
          hnext = factor - hcur;
          rt = r - rp;
          gt = g - gp;
          bt = b - bp;
        }
      }
    } else {
      // Zero or negative target height is rejected.
      throw new IllegalArgumentException("invalid scale " + scaleFactor);
    }
  }

  private static int toRgb(int r, int g, int b, double lightness) {
    int rm = (int)(r * lightness);
    // Only the upper bound is clamped; lightness above one is cut in fill, so values come from
    // non-negative inputs.
    if (rm > 0xFF) rm = 0xFF;
    int gm = (int)(g * lightness);
    if (gm > 0xFF) gm = 0xFF;
    int bm = (int)(b * lightness);
    if (bm > 0xFF) bm = 0xFF;
    return 0xFF000000 | rm << 16 | gm << 8 | bm;
  }
}
