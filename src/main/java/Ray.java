/**
 * Represents a ray in the plane: an origin (x, y) and a direction (deltaX, deltaY). Immutable.
 */
public class Ray {

  private double x;
  private double y;
  private double deltaX;
  private double deltaY;

  private Ray(double x, double y, double deltaX, double deltaY) {
    this.x = x;
    this.y = y;
    this.deltaX = deltaX;
    this.deltaY = deltaY;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getDeltaX() {
    return deltaX;
  }

  public double getDeltaY() {
    return deltaY;
  }

  /**
   * Returns the ray with the same origin, pointing the opposite way.
   */
  public Ray getReverse() {
    // The origin is kept, so the reverse of a normal still starts at the hit point.
    return new Ray(x, y, -deltaX, -deltaY);
  }

  /**
   * Returns the dot product of the directions of this ray and the given ray.
   */
  public double dot(Ray ray) {
    // Origins play no part. Directions need not be unit length, so the result scales with both
    // lengths: (2, 0) and (3, 4) give 6.
    return deltaX * ray.deltaX + deltaY * ray.deltaY;
  }

  /**
   * Constructs a ray from the given origin (x, y) and direction (deltaX, deltaY).
   */
  public static Ray create(double x, double y, double deltaX, double deltaY) {
    return new Ray(x, y, deltaX, deltaY);
  }
}
