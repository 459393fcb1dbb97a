import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.MemoryImageSource;
import java.text.DecimalFormat;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * JComponent responsible for the main view of the world.
 * 
 * A background thread recalculates the current view, based on the current user
 * position and orientation. (GUI thread responds to changes to user and to size of the
 * component, and updates the thread via a condition.)
 */
public class Canvas extends JPanel implements ComponentListener, UserListener, Runnable {

  private User user;
  private Dimension size;
  private boolean pixels_filled;
  private int[] pixels;
  private MemoryImageSource producer;
  private Image img;
  private DecimalFormat form;

  public Canvas(User user) {
    this.user = user;
    // Initial size before the first resize event; componentResized replaces it once laid out.
    size = new Dimension(600, 300);
    img = null;
    pixels_filled = false;
    form = new DecimalFormat("0.0");
    
    setBackground(Color.darkGray);
    setPreferredSize(size);
    addComponentListener(this);
    user.addUserListener(this);
    // The render thread starts before the component is shown, so the first frame uses the 600x300
    // default.
    new Thread(this).start();
  }

  private synchronized void ensureImageExists() {
    if (img == null) {
      // Buffer, producer and image are recreated together after a resize nulls img, so the
      // producer never describes a buffer of another size.
      pixels = new int[size.height * size.width];
      producer = new MemoryImageSource(size.width, size.height, pixels, 0, size.width);
      producer.setAnimated(true);
      img = createImage(producer);
    }
  }

  public synchronized void userMoved(UserEvent e) {
    pixels_filled = false;
    notifyAll();
  }

  public void run() {
    while (true) {
      // await...
      synchronized (this) {
        // Loop guards against spurious wakeups; only a user move or resize clears pixels_filled.
        while (pixels_filled) {
          try {
            wait();
          } catch (InterruptedException e) {
            // no problem
          }
        }
      }

      // compute...
      Dimension size;
      User user;
      int[] pixels;
      MemoryImageSource producer;
      synchronized (this) {
        // Taken with the state it renders, so a move or resize during the frame clears it again.
        pixels_filled = true;
        ensureImageExists();
        size = this.size;
        // Copying under the lock gives the renderer a consistent position and angle while the
        // controller thread keeps moving the shared user.
        user = new User(this.user); // freeze the user's current state
        pixels = this.pixels;
        producer = this.producer;
      }
      // Rendering runs outside the lock so key and resize handling are not blocked; a resize
      // mid-frame fills the old buffer, which the next loop replaces.
      View.fillPixels(user, pixels, size.width, size.height);
      producer.newPixels();
      // An image made here after a resize has not been drawn yet, so newPixels alone shows nothing.
      repaint();

      // signal completion
      synchronized (this) {
        notifyAll();
      }
    }
  }

  private synchronized void awaitPixelsFilled() {
    notifyAll();
    while (!pixels_filled) {
      try {
        wait();
      } catch (InterruptedException e) {
        // no prob
      }
    }
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    ensureImageExists();
    g.drawImage(img, 0, 0, this);
    paintPosition(g, 2, size.height - 2);
    paintMap(g, size.width - 75, 2, 73, 50);
  }

  public void componentHidden(ComponentEvent e) {
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  /**
   * Same-size events are ignored to avoid discarding the image and re-rendering for nothing.
   */
  public synchronized void componentResized(ComponentEvent e) {
    Dimension size = getSize();
    if (!size.equals(this.size)) {
      this.size = size;
      img = null;
      pixels_filled = false;
      notifyAll();
    }
  }

  private void paintMap(Graphics g, int x, int y, int width, int height) {
    // draw normal background area
    g.setColor(Color.black);
    g.fillRect(x, y, width, height);
    g.setColor(Color.darkGray);
    g.drawRect(x, y, width, height);
    
    World world = user.getWorld();

    // calculate mapping and scale of map
    Bounds b = world.getBounds();
    // Uniform scale fits the world in the box; the translation centres the leftover space, and y
    // is flipped by the negative sy passed to draw.
    double scale = Math.min(width / b.getWidth(), height / b.getHeight());
    double tx = x + (width - b.getWidth() * scale) / 2 - scale * b.getX();
    double ty = y + height - (height - b.getHeight() * scale) / 2 + scale * b.getY();

    // draw all Surface objects
    for (Iterator it = world.getSurfaces().iterator(); it.hasNext();) {
      ((Surface)(it.next())).draw(g, tx, ty, scale, -scale);
    }

    // draw user position
    g.setColor(Color.red);
    final int ux = (int)(tx + scale * user.getX());
    final int uy = (int)(ty - scale * user.getY());
    final int dx = (int)(7 * Math.cos(user.getTheta()));
    final int dy = (int)(7 * Math.sin(user.getTheta()));
    g.fillOval(ux - 2, uy - 2, 5, 5);
    // Screen y grows downward, so the heading's dy is subtracted.
    g.drawLine(ux, uy, ux + dx, uy - dy);
  }

  private void paintPosition(Graphics g, int x, int y) {
    double theta = Math.toDegrees(user.getTheta());
    String str = new StringBuffer().append(form.format(user.getX())).append(",")
        .append(form.format(user.getY())).append("/").append(
            form.format(theta - 360.0 * (int)(theta / 360.0))).toString();
    g.setColor(Color.white);
    g.drawString(str, x, y);
  }
}
