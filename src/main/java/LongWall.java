/*
 * A wall segment parallel to the y axis at a fixed x, spanning y0..y1, that is hit by rays,
 * textured and drawn on the map through the Surface methods. The constructor orders the two ends,
 * so the range test in getDistanceFrom holds whichever order they arrive in.
 */
import java.awt.Graphics;

/**
 * Simple surface representing a straight wall. The wall only has length
 * in one direction, has zero width and no height.
 */
public class LongWall implements Surface {
  
  private double x;
  private double y0;
  private double y1;
  private Texture texture;
  
  public LongWall(double x, double y0, double y1, Texture texture) {
    this.x = x;
    this.y0 = Math.min(y0, y1);
    this.y1 = Math.max(y0, y1);
    this.texture = texture;
  }
  
  public String toString() {
    return new StringBuffer().append("LongWall[").append(x).append(",").append(y0)
      .append("-").append(y1).append("]").toString();
  }

  public double getDistanceFrom(Ray ray) {
    // t is the ray parameter at which it reaches this x, in units of the ray's delta vector.
    double t = (x - ray.getX()) / ray.getDeltaX();
    if (t < 0) return Double.POSITIVE_INFINITY; // behind us
    double y = ray.getY() + t * ray.getDeltaY();
    if (y < y0 || y > y1) return Double.POSITIVE_INFINITY; // missed
    return t;
  }

  public Ray getNormal(double x, double y) {
    // The normal always points toward +x, whichever side is hit.
    return Ray.create(x, y, 1, 0);
  }

  public TextureColumn getTextureColumn(double x, double y) {
    y -= y0;
    // The texture repeats once per unit of length: 1.5 past y0 with width 32 gives column 16; min
    // keeps a fraction such as 0.999 from rounding up to 32.
    int iy = Math.min(texture.getWidth() - 1, (int)Math.round(texture.getWidth() * (y - (int)y)));
    return texture.getColumn(iy);
  }

  public Bounds getBounds() {
    return Bounds.create(x, y0, 0, y1 - y0);
  }

  public void draw(Graphics g, double tx, double ty, double sx, double sy) {
    int ix = (int)(tx + sx * x);
    int iy0 = (int)(ty + sy * y0);
    int iy1 = (int)(ty + sy * y1);
    g.setColor(texture.getMeanColor());
    g.drawLine(ix, iy0, ix, iy1);
  }
}
