/*
 * Finds an image's pixel size, waiting for asynchronous loading when needed. getDimension asks the
 * image directly and passes a private observer; a size that is not known yet comes back negative
 * and is ignored. The observer's getters then block until imageUpdate reports the size, or report
 * zero if loading fails or is aborted.
 */
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.ImageObserver;

public class ImageUtil {

  private ImageUtil() {
  }

  private static class ImgDims implements ImageObserver {

    private int width = -1;
    private int height = -1;

    public synchronized void setWidth(int width) {
      if (width >= 0) {
        this.width = width;
        notifyAll();
      }
    }

    public synchronized void setHeight(int height) {
      if (height >= 0) {
        this.height = height;
        notifyAll();
      }
    }

    public synchronized int getWidth() {
      try {
        // Waits for a non-negative width from setWidth, either from the direct query or from a
        // later imageUpdate callback.
        while (width < 0) {
          wait();
        }
        return width;
      } catch (InterruptedException e) {
        // An interrupt gives -1, which callers such as Texture.load treat as an unusable size.
        return -1;
      }
    }

    public synchronized int getHeight() {
      try {
        while (height < 0) {
          wait();
        }
        return height;
      } catch (InterruptedException e) {
        return -1;
      }
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
      if ((infoflags & ImageObserver.WIDTH) != 0) setWidth(width);
      if ((infoflags & ImageObserver.HEIGHT) != 0) setHeight(height);
      // An image in error never reports a size: report it as empty.
      if ((infoflags & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
        setWidth(0);
        setHeight(0);
      }
      // Returning true keeps updates coming until both sizes are known; returning false stops
      // further callbacks.
      return this.width < 0 || this.height < 0;
    }
  }

  /**
   * Retrieves the dimension of the given image. Blocks until the size is known.
   */
  public static Dimension getDimension(Image img) {
    ImgDims dims = new ImgDims();
    dims.setWidth(img.getWidth(dims));
    dims.setHeight(img.getHeight(dims));
    return new Dimension(dims.getWidth(), dims.getHeight());
  }
}
