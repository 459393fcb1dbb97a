/*
 * Renders one red vertical wall straight ahead into small pixel buffers and checks, column by
 * column, how many rows it covers and how bright it is.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

/**
 * Rendering the view: wall height and shade by distance, and walls too far to draw.
 */
public class ViewTest {

  private static int[] render(String world, int w, int h) throws Exception {
    int[] pix = new int[w * h];
    View.fillPixels(new User(World.read(new StringReader(world))), pix, w, h);
    return pix;
  }

  /** Returns the rows of column x that are not black. */
  private static int litRows(int[] pix, int x, int w) {
    int n = 0;
    // Walks down column x one row width at a time; only opaque black counts as unlit.
    for (int i = x; i < pix.length; i += w) {
      if (pix[i] != 0xff000000) n++;
    }
    return n;
  }

  @Test
  public void nearerWallsAreTallerAndBrighter() throws Exception {
    int[] far = render("v\t2\t-10\t10\tworlds/red.png\n", 60, 30);
    int[] near = render("v\t1\t-10\t10\tworlds/red.png\n", 60, 30);
    // At distance 2 the wall covers 14 of 30 rows and at distance 1 all 30, so row 2 of the far
    // view stays black.
    assertEquals(14, litRows(far, 30, 60));
    assertEquals(30, litRows(near, 30, 60));
    assertEquals(0xff000000, far[2 * 60 + 30]);
    int farRed = (far[15 * 60 + 30] >> 16) & 0xff;
    int nearRed = (near[15 * 60 + 30] >> 16) & 0xff;
    assertTrue(farRed > 0 && nearRed > farRed * 3 / 2);
  }

  @Test
  public void wallsTooFarToCoverARowAreNotDrawn() throws Exception {
    int[] pix = render("v\t200\t-500\t500\tworlds/red.png\n", 600, 300);
    assertEquals(0, litRows(pix, 300, 600));
  }
}
