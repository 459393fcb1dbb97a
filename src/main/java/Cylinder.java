import java.awt.Graphics;

/**
 * Represents a vertical cylinder.
 */
public class Cylinder implements Surface {

  private double x;
  private double y;
  private double r;
  private Texture texture;

  /**
   * Constructs a new cylinder at the given (x, y) position, with the given radius (r), and the
   * given texture.
   */
  public Cylinder(double x, double y, double r, Texture texture) {
    this.x = x;
    this.y = y;
    this.r = r;
    this.texture = texture;
  }

  public String toString() {
    return new StringBuffer().append("Cylinder[").append(x).append(",").append(y)
        .append("/").append(r).append("]").toString();
  }

  public double getDistanceFrom(Ray ray) {
    // translate coordinates to have origin at center of cylinder
    double ox = ray.getX() - x;
    double oy = ray.getY() - y;
    double dx = ray.getDeltaX();
    double dy = ray.getDeltaY();

    // see what perpendicular distance we get when substituting x,y
    // with positions on the ray one unit of length apart
    // this results in a quadratic formula
    double a = dx * dx + dy * dy;
    double b = 2 * (dx * ox + dy * oy);
    double c = ox * ox + oy * oy - r * r;

    // the ray may cross the cylinder twice, so pick the nearest
    // crossing that lies in front of us
    double adisc = b * b - 4 * a * c;
    if (adisc < 0) return Double.POSITIVE_INFINITY; // ray misses the cylinder
    double disc = Math.sqrt(adisc);
    double t = -b - disc;
    // A first root behind the origin means the ray starts inside, so the far root is the exit
    // point.
    if ((t < 0) != (a < 0)) { // use + instead if first crossing is behind us -- i.e. inside cylinder!
      t = -b + disc;
      if ((t < 0) != (a < 0)) return Double.POSITIVE_INFINITY; // cylinder behind us
    }
    // Example: origin (-5,0), direction (1,0), r=1 gives a=1, b=-10, c=24, disc=2, distance 4.
    return t / (2 * a);
  }

  public Ray getNormal(double x1, double y1) {
    // construct a ray out of the cylinder's center, pass the current position,
    // and continue one unit of length.
    double dx = x1 - x;
    double dy = y1 - y;
    // Undefined for the centre itself: division by zero gives infinite or NaN components.
    double l = 1.0 / Math.sqrt(dx * dx + dy * dy);
    return Ray.create(x1, y1, dx * l, dy * l);
  }

  public TextureColumn getTextureColumn(double x1, double y1) {
    // convert position into an angle and use that as a position in the texture
    double d = Math.atan2(y1 - y, x1 - x);
    // atan2 returns -pi..pi; shifting to 0..2pi keeps u non-negative, e.g. -pi/2 becomes 3pi/2.
    if (d < 0) d += 2 * Math.PI;
    final int u = (int)(texture.getWidth() * d / (2 * Math.PI));
    return texture.getColumn(u);
  }

  public Bounds getBounds() {
    return Bounds.create(x - r, y - r, 2 * r, 2 * r);
  }

  public void draw(Graphics g, double tx, double ty, double sx, double sy) {
    // The box's top left corner on screen, for either sign of sx and sy (the map flips y).
    final int gx = (int)(tx + sx * x - Math.abs(sx * r));
    final int gy = (int)(ty + sy * y - Math.abs(sy * r));
    // Minimum of 1 keeps tiny cylinders visible.
    final int gw = Math.max(1, (int)Math.abs(sx * (2 * r)));
    final int gh = Math.max(1, (int)Math.abs(sy * (2 * r)));
    g.setColor(texture.getMeanColor());
    g.drawOval(gx, gy, gw, gh);
  }
}
