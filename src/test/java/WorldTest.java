/*
 * Parses small world texts and checks the order of the surfaces, the bounding box and the nearest
 * hit of a ray.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.junit.Test;

/**
 * Reading a world file, and finding the nearest surface along a ray.
 */
public class WorldTest {

  @Test
  public void readsWallsAndCylindersAndTheirBounds() throws Exception {
    String text = "v\t5\t-2\t3\tworlds/red.png\n"
        + "\n"
        + "h\t-4\t1\t-3\tworlds/blue.png\n"
        + "c\t2\t6\t1\tworlds/green.png\n";
    World world = World.read(new ByteArrayInputStream(text.getBytes("UTF-8")));
    // Surfaces come back in file order, and the blank line adds none.
    Iterator it = world.getSurfaces().iterator();
    assertTrue(it.next() instanceof LongWall);
    assertTrue(it.next() instanceof LatWall);
    assertTrue(it.next() instanceof Cylinder);
    assertTrue(!it.hasNext());
    Bounds b = world.getBounds();
    // The box runs from x -3, the horizontal wall's end, to the vertical wall at 5, and from y -4
    // to 7, the cylinder at 6 plus radius 1: width 8, height 11.
    assertEquals(-3, b.getX(), 0);
    assertEquals(-4, b.getY(), 0);
    assertEquals(8, b.getWidth(), 0);
    assertEquals(11, b.getHeight(), 0);
  }

  @Test
  public void closestIntersectionIsTheNearestSurface() throws Exception {
    World world = World.read(new ByteArrayInputStream(
        "v\t5\t-2\t2\tworlds/red.png\nc\t3\t0\t1\tworlds/green.png\n".getBytes("UTF-8")));
    // Along +x from the origin, the cylinder at (3, 0) with radius 1 is met at x 2, before the
    // wall at 5, and its normal there points back along -x.
    Intersection in = world.getClosestIntersection(Ray.create(0, 0, 1, 0));
    assertTrue(in.getSurface() instanceof Cylinder);
    assertEquals(2, in.getDistance(), 1e-9);
    assertEquals(2, in.getNormalRay().getX(), 1e-9);
    assertEquals(-1, in.getNormalRay().getDeltaX(), 1e-9);
    assertSame(in.getSurface(), world.getClosestIntersection(Ray.create(0, 0.5, 1, 0)).getSurface());
    // Pointing along -x, the ray meets nothing, so the result is null.
    assertNull(world.getClosestIntersection(Ray.create(0, 0, -1, 0)));
  }
}
