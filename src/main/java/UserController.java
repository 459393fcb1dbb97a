/*
 * Turns arrow-key state into periodic movement of a User. The key handlers set turn and dir to -1,
 * 0 or 1 and wake the loop. run pauses 40 ms, blocks while both are zero, then turns by 0.05
 * radians per turn unit and steps 0.1 per dir unit.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Listens to key events, and causes the user object to change state accordingly.
 * Asynchronous thread normalizes motion, and causes user object to change.
 */
public class UserController extends Thread implements KeyListener {

  private User user;
  private int turn;
  private int dir;

  public UserController(User user) {
    super();
    this.user = user;
    turn = 0;
    dir = 0;
  }

  public void run() {
    while (true) {

      // sleep a wee bit
      try {
        sleep(40);
      } catch (InterruptedException ex) {
        // no prob
      }

      waitUntilMoving();
      // Each pass moves at most 0.05 radians and 0.1 units, so a held key gives at most about 25
      // steps a second.
      user.turnAndStep(0.05 * turn, 0.1 * dir);
    }
  }

  private synchronized void waitUntilMoving() {
    while (turn == 0 && dir == 0) {
      try {
        wait();
      } catch (InterruptedException ex) {
        // prob not
      }
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public synchronized void keyPressed(KeyEvent e) {
    switch (e.getKeyCode()) {
    case KeyEvent.VK_LEFT:
      // Left raises theta, which User measures counter-clockwise.
      turn = 1;
      notifyAll();
      break;
    case KeyEvent.VK_RIGHT:
      turn = -1;
      notifyAll();
      break;
    case KeyEvent.VK_UP:
      dir = 1;
      notifyAll();
      break;
    case KeyEvent.VK_DOWN:
      dir = -1;
      notifyAll();
      break;
    }
  }

  public synchronized void keyReleased(KeyEvent e) {
    switch (e.getKeyCode()) {
    case KeyEvent.VK_LEFT:
      // Releasing either arrow stops turning, even if the other arrow is still held.
      turn = 0;
      notifyAll();
      break;
    case KeyEvent.VK_RIGHT:
      turn = 0;
      notifyAll();
      break;
    case KeyEvent.VK_UP:
      dir = 0;
      notifyAll();
      break;
    case KeyEvent.VK_DOWN:
      dir = 0;
      notifyAll();
      break;
    }
  }
}
