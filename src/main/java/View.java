import java.util.Arrays;

/**
 * View contains a class method to render the view of the world from a
 * location and direction given by a user.
 */
public class View
{
  /**
   * Private constructor, since View holds only a static method and is never instantiated.
   */
  private View () {}

  public static void fillPixels (User user, int [] pix, int w, int h)
  {
    // Compute halfH.
    int halfH = (h + 1) / 2;

    // Set unrendered pixels black.
    Arrays.fill (pix, 0, w*h, 0xff000000);

    // Column offsets are scaled by 1/h, so the ray's horizontal spread depends on the
    // width-to-height ratio.
    double fracPerColumn = 1.0 / h;
    int halfW = w / 2;

    // For each column of pixels...
    for (int x = 0; x < w; x++) {
      // Get a 3D ray corresponding to the column.
      Ray ray = user.getViewRay (fracPerColumn * (x - halfW));

      // Find the nearest intersection.
      Intersection in = user.getWorld().getClosestIntersection (ray);

      // If the ray intersects a surface...
      if (in != null) {
        // Compute the distance and ray from the plane.
        double dist = in.getDistance();
        Ray norm = in.getNormalRay();

        // Find the surface coordinates relative to that ray.
        double nx = norm.getX();
        double ny = norm.getY();
        // Shade falls off with distance and with glancing angle, because a ray along the surface
        // gives a dot product near zero.
        double shade = Math.abs (ray.dot (norm)) / dist;

        // Compute the half-height of the column in rows.
        int n2 = (int) (halfH / dist);

        // Get the column of pixels from the texture, unless it is too far
        // to cover a row.
        if (n2 > 0) in.getSurface().getTextureColumn (nx, ny).fill
          (pix, (halfH-n2)*w+x, w, 2*n2, shade);
      }
    }
  }
}
