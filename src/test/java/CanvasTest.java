import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.StringReader;

import org.junit.Test;

/**
 * The canvas: the readout and the mini-map, painted headless into an image.
 */
public class CanvasTest {

  private static final String ROOM = "v\t5\t-5\t5\tworlds/red.png\n"
      + "v\t-5\t-5\t5\tworlds/red.png\n"
      + "h\t5\t-5\t5\tworlds/blue.png\n"
      + "h\t-5\t-5\t5\tworlds/blue.png\n";

  private static BufferedImage paint(Canvas canvas) {
    BufferedImage img = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    canvas.paintComponent(g);
    g.dispose();
    return img;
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
  public void paintsTheReadoutAndTheMap() throws Exception {
    User user = new User(World.read(new StringReader(ROOM)));
    user.turnAndStep(Math.PI / 2, 1);
    BufferedImage img = paint(new Canvas(user));
    // Readout "0.0,1.0/90.0" in white at the bottom left.
    assertTrue(has(img, Color.white, 2, 285, 80, 298));
    // The map box spans x 525..598, y 2..52; the 10x10 room fits at 5 pixels a unit.
    Color wall = Texture.load("worlds/red.png").getMeanColor();
    assertTrue(has(img, wall, 586, 20, 586, 30));
    assertTrue(has(img, wall, 536, 20, 536, 30));
    assertEquals(Color.red.getRGB(), img.getRGB(561, 22));
    assertEquals(Color.red.getRGB(), img.getRGB(561, 16));
  }
}
