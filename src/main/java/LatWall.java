/*
 * A wall segment parallel to the x axis at a fixed y, spanning x0..x1, that is hit by rays,
 * textured and drawn on the map through the Surface methods. The constructor orders the two ends,
 * so the range test in getDistanceFrom holds whichever order they arrive in.
 */
import java.awt.Graphics;

/**
 * A lateral wall: two-sided, only has width and a y position.
 */
public class LatWall implements Surface {

  private double y;
  private double x0;
  private double x1;
  private Texture texture;

  public LatWall(double y, double x0, double x1, Texture texture) {
    this.y = y;
    this.x0 = Math.min(x0, x1);
    this.x1 = Math.max(x0, x1);
    this.texture = texture;
  }

  public String toString() {
    return new StringBuffer().append("LatWall[").append(x0).append("..").append(x1)
        .append(",").append(y).append("]").toString();
  }

  public double getDistanceFrom(Ray ray) {
    // t is the ray parameter at which it reaches this y, in units of the ray's delta vector.
    double t = (y - ray.getY()) / ray.getDeltaY();
    if (t < 0) return Double.POSITIVE_INFINITY; // behind us
    double x = ray.getX() + t * ray.getDeltaX();
    if (x < x0 || x > x1) return Double.POSITIVE_INFINITY; // missed
    return t;
  }

  public Ray getNormal(double x, double y) {
    return Ray.create(x, y, 0, 1);
  }

  public TextureColumn getTextureColumn(double x, double y) {
    x -= x0;
    // The texture repeats once per unit of length: 2.25 past x0 with width 64 gives column 16; min
    // keeps a fraction such as 0.999 from rounding up to 64.
    int ix = Math.min(texture.getWidth() - 1, (int)Math.round(texture.getWidth() * (x - (int)x)));
    return texture.getColumn(ix);
  }

  public Bounds getBounds() {
    // Zero height, but it still widens the world bounds.
    return Bounds.create(x0, y, x1 - x0, 0);
  }

  public void draw(Graphics g, double tx, double ty, double sx, double sy) {
    int ix0 = (int)(tx + sx * x0);
    int ix1 = (int)(tx + sx * x1);
    int iy = (int)(ty + sy * y);
    g.setColor(texture.getMeanColor());
    g.drawLine(ix0, iy, ix1, iy);
  }
}
