/*
 * Loads an image file into a texture. The image's size is found, its pixels are grabbed into an
 * int array, and the mean color and a view of each column are computed once. Textures are cached
 * by file name, so a later load of the same name returns the same object. A failed load prints a
 * message, returns null and is not cached.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.util.HashMap;

/**
 * Represents an image to be applied as surface to some entity in the game world.
 */
public class Texture {

  private Dimension dim;
  private Image all;
  private Color mean;
  private TextureColumn[] columns;

  private Texture(Dimension dim, Image all, int[] pixels) {
    this.dim = dim;
    this.all = all;
    int sr = 0;
    int sg = 0;
    int sb = 0;
    // Sums each channel of the packed RGB pixels; alpha bits are masked off.
    for (int i = 0; i < pixels.length; i++) {
      final int p = pixels[i];
      sr += (p >> 16) & 0xFF;
      sg += (p >> 8) & 0xFF;
      sb += p & 0xFF;
    }
    // Integer mean per channel: a red sum of 300 over 4 pixels gives 75.
    mean = new Color(sr / pixels.length, sg / pixels.length, sb / pixels.length);
    columns = new TextureColumn[dim.width];
    for (int i = 0; i < dim.width; i++) {
      // Each column shares the whole pixel array, starting at offset i and stepping by the row
      // width.
      columns[i] = new TextureColumn(pixels, i, dim.width, dim.height, mean);
    }
  }

  public int getHeight() {
    return dim.height;
  }

  public int getWidth() {
    return dim.width;
  }

  public Color getMeanColor() {
    return mean;
  }

  public TextureColumn getColumn(int index) {
    return columns[index];
  }

  /**
   * Static cache keyed by file name, shared by every load.
   */
  private static HashMap loaded = new HashMap();

  /**
   * Loads the texture from the image file with the given name.
   */
  public static Texture load(String name) {
    Texture cached = (Texture)loaded.get(name);
    if (cached != null) return cached;

    // The image loads asynchronously, so its size may not be known yet.
    Image img = Toolkit.getDefaultToolkit().createImage(name);
    if (img == null) {
      System.out.println("null image");
      return null;
    }

    // retrieve dimensions
    Dimension dim = ImageUtil.getDimension(img);
    // Zero comes from an image in error, and a negative size from an interrupted wait.
    if (dim.width <= 0 || dim.height <= 0) {
      System.out.println("empty image");
      return null;
    }

    // retrieve pixels
    int[] pixels = new int[dim.width * dim.height];
    PixelGrabber pg = new PixelGrabber(img, 0, 0, dim.width, dim.height, pixels, 0,
        dim.width);
    try {
      pg.grabPixels();
    } catch (InterruptedException ex) {
      System.out.println("not grabbed");
      return null;
    }
    // An aborted grab leaves the pixel array incomplete, so no texture is built.
    if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
      System.out.println("aborted");
      return null;
    }
    
    // create Texture object for speedy access
    Texture texture = new Texture(dim, img, pixels);
    loaded.put(name, texture);
    return texture;
  }
}
