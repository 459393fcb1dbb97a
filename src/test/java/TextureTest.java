import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * Loading textures: size, mean colour, columns, the cache and unreadable files.
 */
public class TextureTest {

  @Test
  public void loadsAnImageWithItsMeanColourAndColumns() throws Exception {
    BufferedImage img = new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 3; y++) {
      img.setRGB(0, y, 0x000000);
      img.setRGB(1, y, 0xc86432);
    }
    File file = File.createTempFile("texture", ".png");
    file.deleteOnExit();
    ImageIO.write(img, "png", file);

    Texture texture = Texture.load(file.getPath());
    assertEquals(2, texture.getWidth());
    assertEquals(3, texture.getHeight());
    // Each channel is the mean of black and (200, 100, 50) over the two columns.
    assertEquals(new Color(100, 50, 25), texture.getMeanColor());
    int[] column = new int[3];
    texture.getColumn(1).fill(column, 0, 1, 3, 1.0);
    // Filled pixels carry full alpha even though the image was written without alpha.
    assertEquals(0xffc86432, column[2]);
    // A second load of the same path returns the cached object.
    assertSame(texture, Texture.load(file.getPath()));
  }

  /**
   * The test fails, rather than hangs, if a missing file keeps load from returning.
   */
  @Test(timeout = 10000)
  public void unreadableFileGivesNull() {
    assertNull(Texture.load("no/such/texture.png"));
  }
}
