/*
 * Drives a User between vertical walls at x 1 and x -2, first through a running UserController fed
 * key events, then with direct turnAndStep calls.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.StringReader;

import javax.swing.JPanel;

import org.junit.Test;

/**
 * Walking: the arrow keys through UserController, and stopping short of walls.
 */
public class UserTest {

  private static User room() throws Exception {
    return new User(World.read(new StringReader(
        "v\t1\t-5\t5\tworlds/red.png\nv\t-2\t-5\t5\tworlds/red.png\n")));
  }

  /**
   * Calls the controller's listener methods directly, so no focused window is needed; any id other
   * than KEY_PRESSED is treated as a release.
   */
  private static void key(UserController controller, int id, int code) {
    KeyEvent e = new KeyEvent(new JPanel(), id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    if (id == KeyEvent.KEY_PRESSED) controller.keyPressed(e);
    else controller.keyReleased(e);
  }

  @Test
  public void arrowKeysTurnAndWalk() throws Exception {
    User user = room();
    UserController controller = new UserController(user);
    // A daemon thread does not keep the JVM alive once the tests finish.
    controller.setDaemon(true);
    controller.start();
    key(controller, KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN);
    Thread.sleep(300);
    key(controller, KeyEvent.KEY_RELEASED, KeyEvent.VK_DOWN);
    Thread.sleep(100);
    double x = user.getX();
    assertTrue("stepped back to " + x, x < -0.1);
    key(controller, KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT);
    Thread.sleep(300);
    key(controller, KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT);
    Thread.sleep(100);
    double theta = user.getTheta();
    assertTrue("turned to " + theta, theta > 0.1);
    // Once both keys are released, a further wait must leave position and heading unchanged.
    Thread.sleep(200);
    assertEquals(x, user.getX(), 0);
    assertEquals(theta, user.getTheta(), 0);
  }

  @Test
  public void stepsStopJustShortOfTheNearestSurface() throws Exception {
    User user = room();
    // From x 0 a step of 5 would pass the wall at 1, so it stops 0.001 short at 0.999; the
    // backward step of 0.5 meets nothing and lands at 0.499.
    user.turnAndStep(0, 5);
    assertEquals(0.999, user.getX(), 1e-9);
    user.turnAndStep(0, -0.5);
    assertEquals(0.499, user.getX(), 1e-9);
    user.turnAndStep(0, -5);
    assertEquals(-1.999, user.getX(), 1e-9);
  }
}
