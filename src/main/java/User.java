import java.util.ArrayList;

/**
 * Models a user in a world.
 * Does not support multiple threads. (with maybe one exception.)
 */
public class User {

  private ArrayList listeners;
  private World world;
  private double x;
  private double y;
  private double theta;
  private double viewAngle;

  public User(World world) {
    super();
    this.world = world;
    listeners = new ArrayList();
    x = 0;
    y = 0;
    theta = 0;
    viewAngle = Math.PI / 6;
  }

  /**
   * Copies state of another user.
   */
  public User(User user) {
    super();
    // Copy gets no listeners so moves of the snapshot notify nobody.
    this.listeners = new ArrayList();
    this.world = user.world;
    this.x = user.x;
    this.y = user.y;
    this.theta = user.theta;
    this.viewAngle = user.viewAngle;
  }

  public World getWorld() {
    return world;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /**
   * Returns the "azimuth" angle of the user, relative to the x axis, counter-clockwise (in radians).
   */
  public double getTheta() {
    return theta;
  }

  /**
   * Returns the angle between the center and a border of the user's field of view (in radians).
   */
  public double getViewAngle() {
    return viewAngle;
  }

  public void addUserListener(UserListener l) {
    listeners.add(l);
  }

  public void removeUserListener(UserListener l) {
    listeners.remove(l);
  }

  private void fireUserMoved() {
    final UserEvent e = new UserEvent(this);
    for (int i = 0; i < listeners.size(); i++) {
      ((UserListener)listeners.get(i)).userMoved(e);
    }
  }

  /**
   * Returns a ray that represents the direction the user is looking towards,
   * in a given relative fraction of the field of view. 0 is center, 1 is right border,
   * and -1 is left border. Other values outside -1..1 range are also allowed.
   */
  public Ray getViewRay(double frac) {
    // Subtracting makes positive frac turn clockwise, i.e. toward the right border when theta is
    // counter-clockwise.
    final double theta1 = theta - frac * viewAngle;
    return Ray.create(x, y, Math.cos(theta1), Math.sin(theta1));
  }

  /**
   * Turns and steps forward in one atomic operation.
   */
  public void turnAndStep(double dtheta, double distance) {
    // only fire a single event...
    theta += dtheta;
    if (distance != 0.0) {
      stepForward(distance);
    } else {
      fireUserMoved();
    }
  }
  
  private void stepForward(double distance) {

    // collision detection -- if the closest surface on the line we are
    // moving along would be reached by this step, stop 0.001 units
    // short of it.
    Ray dest = getViewRay(0);
    if (distance < 0) {
      // Backing up tests collisions along the reversed ray, since the user does not turn.
      dest = dest.getReverse();
    }
    Intersection xsc = world.getClosestIntersection(dest);
    // Stops 0.001 short so the next ray does not start on the surface and hit it at distance zero.
    if (xsc != null && Math.abs(distance) >= xsc.getDistance() - 0.001) {
      if (distance > 0) {
        distance = xsc.getDistance() - 0.001;
      } else {
        // Sign restored after clamping so a backward step stays backward.
        distance = -(xsc.getDistance() - 0.001);
      }
    }
    x = x + distance * Math.cos(theta);
    y = y + distance * Math.sin(theta);
    fireUserMoved();
  }
}
