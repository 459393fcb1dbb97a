/**
 * The point where a ray first meets a surface of the world: the distance along the ray, the
 * surface, and the surface's normal at that point. Immutable.
 */
public class Intersection {

  private double distance;
  private Surface surface;
  private Ray normalRay;

  public Intersection(double distance, Surface surface, Ray normalRay) {
    this.distance = distance;
    this.surface = surface;
    this.normalRay = normalRay;
  }

  public double getDistance() {
    return distance;
  }

  public Surface getSurface() {
    return surface;
  }

  /**
   * Returns the normal to the surface, originating in the intersection point.
   */
  public Ray getNormalRay() {
    // For a ray from the origin along +x that meets a radius-1 cylinder centred at (3, 0), this
    // starts at (2, 0) with direction (-1, 0).
    return normalRay;
  }
}
