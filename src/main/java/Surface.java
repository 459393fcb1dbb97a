import java.awt.Graphics;

/**
 * Interface for surfaces. All classes respect the convention that a larger value
 * on the y axis is "in front" (i.e. to the north) and a larger value on the x
 * coordinate is to the east.
 */
public interface Surface {

  /**
   * Returns the normal to this surface at the given point. The result is a ray
   * representing the normal itself: it originates in the given point and continues
   * in the normal direction.
   * 
   * The behaviour is undefined if the given point does not lie on the surface.
   */
  public Ray getNormal(double x0, double y0);

  /**
   * Returns the distance from the origin of the given ray where the ray intersects
   * with the surface. If the ray originates on the surface, or intersects with it on
   * multiple points, the lowest positive value is returned. If no intersection at all
   * is found, then the result will be positive infinity.
   * 
   * The intersection point is therefore (x = o.x + d * v.x, y = o.y + d * v.y).
   */
  public double getDistanceFrom(Ray ray);

  /**
   * Returns the texture column at the given position.
   */
  public TextureColumn getTextureColumn(double x, double y);

  /**
   * Returns a bounding box.
   */
  public Bounds getBounds();
  
  /**
   * Draws the surface on the given graphics object. The supplied scaling/translation
   * is applied.
   */
  public void draw(Graphics g, double tx, double ty, double sx, double sy);
}
