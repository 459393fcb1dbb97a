import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.StringReader;

import org.junit.Test;

/**
 * The canvas: the render thread, the readout and the mini-map, painted headless into an image.
 */
public class CanvasTest {

  private static final String ROOM = "v\t5\t-5\t5\tworlds/red.png\n"
      + "v\t-5\t-5\t5\tworlds/red.png\n"
      + "h\t5\t-5\t5\tworlds/blue.png\n"
      + "h\t-5\t-5\t5\tworlds/blue.png\n"
      + "c\t2\t-3\t1\tworlds/green.png\n";

  private static BufferedImage paint(Canvas canvas) {
    // The pixel positions asserted below assume this 600x300 size.
    BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    canvas.paintComponent(g);
    g.dispose();
    return img;
  }

  /** Paints the canvas until the centre of the view is mostly blue, or mostly red. */
  private static void awaitCentre(Canvas canvas, boolean blue) throws Exception {
    // This allows about 100 x 20 ms, two seconds, for the render thread to produce a frame.
    for (int i = 0; i < 100; i++) {
      Color c = new Color(paint(canvas).getRGB(300, 150));
      // Channels are compared rather than exact colours because shading changes with distance.
      if (blue ? c.getBlue() > c.getRed() : c.getRed() > c.getBlue()) return;
      Thread.sleep(20);
    }
    assertTrue("the view was not redrawn", false);
  }

  /** Returns true if a pixel of the given colour lies in the given box. */
  private static boolean has(BufferedImage img, Color c, int x0, int y0, int x1, int y1) {
    for (int y = y0; y <= y1; y++) {
      for (int x = x0; x <= x1; x++) {
        if (img.getRGB(x, y) == c.getRGB()) return true;
      }
    }
    return false;
  }

  @Test
  public void redrawsAfterEachMove() throws Exception {
    User user = new User(World.read(new StringReader(ROOM)));
    Canvas canvas = new Canvas(user);
    // The user starts facing along x, where the centre of the view meets the red wall at x 5.
    awaitCentre(canvas, false);
    // A quarter turn without a step faces the blue wall at y 5.
    user.turnAndStep(Math.PI / 2, 0);
    awaitCentre(canvas, true);
  }

  @Test
  public void paintsTheReadoutAndTheMap() throws Exception {
    User user = new User(World.read(new StringReader(ROOM)));
    // The quarter turn then one step puts the user at (0, 1), heading 90 degrees.
    user.turnAndStep(Math.PI / 2, 1);
    BufferedImage img = paint(new Canvas(user));
    // Readout "0.0,1.0/90.0" in white at the bottom left.
    assertTrue(has(img, Color.white, 2, 285, 80, 298));
    // The map box spans x 525..598, y 2..52; the 10x10 room fits at 5 pixels a unit.
    Color wall = Texture.load("worlds/red.png").getMeanColor();
    assertTrue(has(img, wall, 586, 20, 586, 30));
    assertTrue(has(img, wall, 536, 20, 536, 30));
    // The cylinder is a circle over its box, x 566..576 and y 37..47.
    Color cylinder = Texture.load("worlds/green.png").getMeanColor();
    assertTrue(has(img, cylinder, 569, 36, 573, 38));
    assertTrue(has(img, cylinder, 565, 40, 567, 44));
    // Red marks the user at (0, 1), and 6 pixels above it the heading. Map y grows downward as
    // world y grows upward, so y 1 maps to pixel 22.
    assertEquals(Color.red.getRGB(), img.getRGB(561, 22));
    assertEquals(Color.red.getRGB(), img.getRGB(561, 16));
  }
}
