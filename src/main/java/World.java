import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * World represents the rep of the world from the user's point of view.
 * Since the model is two dimensional, the third dimension is rebuilt
 * at user perception time.  It contains a collection of surfaces that
 * represent the only objects within the world.
 */
public class World
{
  private Collection surfaces;
  private Bounds bounds;

  /**
   * Creates a World with a collection of surfaces.
   *
   * @param surfaces a collection of surfaces in the world.
   */
  public World (Collection surfaces)
  {
    // Copy the surface set to make it immutable.
    ArrayList surfClone = new ArrayList();
    // The surfaces are copied first, so later changes to the caller's collection do not reach this
    // world.
    surfClone.addAll (surfaces);
    this.surfaces = Collections.unmodifiableCollection (surfClone);

    // Compute bounds from surfaces.
    bounds = Bounds.EMPTY_BOUNDS;
    // Bounds start empty and grow with each surface; with no surfaces the world keeps
    // EMPTY_BOUNDS.
    Iterator i = this.surfaces.iterator();
    while (i.hasNext())
      bounds = bounds.add (((Surface) i.next()).getBounds());
  }

  /**
   * Gets the closest intersection of the the world with a 2D ray.
   *
   * @param ray a ray to find intersection with surfaces and the view.
   * @return an Intersection instance for the first object the ray hits.
   *         If the ray does not hit anything in the world the method
   *         returns null.
   */
  public Intersection getClosestIntersection (Ray ray)
  {
    // Initialize loop variables.
    double bestDist = Double.POSITIVE_INFINITY;
    Surface bestSurf = null;

    // Check all surfaces in the world.
    for (Iterator i = surfaces.iterator(); i.hasNext();) {
      Surface surf = (Surface) i.next();
      double dist = surf.getDistanceFrom (ray);
      // The strict less-than keeps the first surface found when two surfaces lie at equal
      // distance.
      if (dist < bestDist) {
        bestDist = dist;
        bestSurf = surf;
      }
    }

    // Return null if no surface was hit.
    if (bestDist == Double.POSITIVE_INFINITY)
      return null;

    // Return the actual intersection.
    double x1 = ray.getX();
    double y1 = ray.getY();
    // The hit point is the ray origin plus the distance times the direction. For example, origin
    // (1,2), delta (0.5,0) and distance 4 give the point (3,2).
    double x2 = x1 + bestDist*ray.getDeltaX();
    double y2 = y1 + bestDist*ray.getDeltaY();
    // The normal is taken at the hit point, not at the ray origin.
    return new Intersection (bestDist, bestSurf,
      bestSurf.getNormal (x2, y2));
  }

  /**
   * Gets an immutable collection of surfaces in the world.
   *
   * @return an immutable collection of surfaces in the world.
   */
  public Collection getSurfaces() {
    return surfaces;
  }

  /**
   * Gets the total bounds for items in the world.
   *
   * @return the total bounds for items in the world.
   */
  public Bounds getBounds() {
    return bounds;
  }

  /**
   * This method reads <code>World</code> data from a <code>TAB</code> 
   * separated text stream.
   *
   * @param in a byte stream in tab separated text format.
   * @return a <code>World</code> instance representing the data in text.
   * @throws <code>IOException</code> if unable to read due to
   *         text format problem or otherwise.
   */
  public static World read (InputStream in) throws IOException 
  {
    return read (new InputStreamReader (in));
  }

  /**
   * This method reads <code>World</code> data from a <code>TAB</code> 
   * separated text stream.
   *
   * @param rdr a character stream in tab separated text format.
   * @return a <code>World</code> instance representing the data in text.
   * @throws <code>IOException</code> if unable to read due to
   *         text format problem or otherwise.
   */
  public static World read (Reader rdr) throws IOException 
  {
    ArrayList surfaces = new ArrayList();
    BufferedReader in = new BufferedReader (rdr);
    int line = 0;

    // For each line in the input stream...
    while (true) {
      // The counter is increased before reading, so error messages give 1-based line numbers.
      line++;

      // Read the line from the input stream.
      String text = in.readLine(), token;
      if (text == null)
        break;

      // Tokenize on tabs.
      boolean isVert = false, isHoriz = false, isCyl = false;
      // StringTokenizer merges runs of tabs, so empty fields are skipped rather than read as
      // tokens.
      StringTokenizer tkzr = new StringTokenizer (text, "\t");

      // Check for the line type.
      if (!tkzr.hasMoreTokens())
        continue;
      // Blank lines carry no tokens and are skipped above, before the type check.
      token = tkzr.nextToken();
      // Each flag is set only when its own type matches, so at most one of the three ends up true.
      if (isVert = token.equals ("v"))
        ;
      else if (isHoriz = token.equals ("h"))
        ;
      else if (isCyl = token.equals ("c"))
        ;
      else
        throw new IOException (Integer.toString (line) + ": bad type");

      // Check for proper number of tokens, number of tokens, etc.
      if (tkzr.countTokens() < 4)
        throw new IOException (Integer.toString (line) + ": missing tokens");
      // After the type token there must be exactly three numbers and one texture name.
      if (tkzr.countTokens() > 4) 
        throw new IOException (Integer.toString (line) + ": extra tokens");
      double a, b, c;
      try {
        // Any unparsable number is reported as an IOException that carries the line number.
        a = Double.parseDouble (tkzr.nextToken());
        b = Double.parseDouble (tkzr.nextToken());
        c = Double.parseDouble (tkzr.nextToken());
      } catch (NumberFormatException e) {
        throw new IOException (Integer.toString (line) + ": bad number");
      }
      Texture texture = Texture.load (tkzr.nextToken());

      // Create surfaces from the parameters.
      if (isVert)
        surfaces.add (new LongWall (a, b, c, texture));
      else if (isHoriz)
        surfaces.add (new LatWall (a, b, c, texture));
      else if (isCyl)
        surfaces.add (new Cylinder (a, b, c, texture));
    }

    // Return the world instance.
    return new World(surfaces);
  }
}
