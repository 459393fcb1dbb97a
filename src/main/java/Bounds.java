/**
 * Represents a rectangle, with limits parallel to the axes. Immutable.
 */
public class Bounds {

  /**
   * Sentinel compared by identity: contains and add treat only this instance as empty, not other
   * zero-size bounds such as a wall's.
   */
  public static final Bounds EMPTY_BOUNDS = new Bounds(0, 0, 0, 0);

  private double x0;
  private double y0;
  private double x1;
  private double y1;

  private Bounds(double x0, double y0, double x1, double y1) {
    this.x0 = x0;
    this.y0 = y0;
    this.x1 = x1;
    this.y1 = y1;
  }

  /**
   * Returns true if this bounds contains the given bounds entirely, and false otherwise.
   */
  public boolean contains(Bounds bounds) {
    // Empty is contained by anything, even by itself; a non-empty bounds never fits inside the
    // empty one.
    if (bounds == EMPTY_BOUNDS) return true;
    if (this == EMPTY_BOUNDS) return false;
    return bounds.x0 >= x0
        && bounds.y0 >= y0
        && bounds.x1 <= x1
        && bounds.y1 <= y1;
  }

  /**
   * Adds the given bounds to this bounds, i.e. returns the smallest bounds containing both.
   */
  public Bounds add(Bounds bounds) {
    // Reusing an existing instance when one side contains the other keeps the result immutable
    // without allocating, e.g. (0,0,4,4) add (1,1,2,2) returns the first.
    if (this == EMPTY_BOUNDS) return bounds;
    if (bounds == EMPTY_BOUNDS) return this;
    if (bounds.contains(this)) return bounds;
    if (this.contains(bounds)) return this;
    return new Bounds(
        Math.min(x0, bounds.x0),
        Math.min(y0, bounds.y0),
        Math.max(x1, bounds.x1),
        Math.max(y1, bounds.y1));
  }

  public double getX() {
    return x0;
  }

  public double getY() {
    return y0;
  }

  public double getWidth() {
    return x1 - x0;
  }

  public double getHeight() {
    return y1 - y0;
  }

  public String toString() {
    return new StringBuffer().append("Bounds[").append(x0).append(",").append(y0).append(":")
        .append(x1 - x0).append("/").append(y1 - y0).append("]").toString();
  }

  /**
   * Constructs a bounds out of the given standard parameters: (x, y) is the corner with the
   * lowest coordinates, width is the rectangle width, and height is the rectangle height.
   */
  public static Bounds create(double x, double y, double width, double height) {
    // Stored as corners, so a negative width or height yields x1 < x0 and a negative getWidth.
    return new Bounds(x, y, x + width, y + height);
  }
}
