import javax.swing.JFrame;

/**
 * The main window: shows the view of the given world from a new user, and moves that user
 * with the arrow keys. Closing the window ends the program.
 */
public class Frame extends JFrame {

  public Frame(World world) {
    super("World");
    User user = new User(world);
    UserController controller = new UserController(user);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setContentPane(new Canvas(user));
    // Key events go to the frame itself, so the controller sees them only while the frame has
    // focus.
    addKeyListener(controller);
    controller.start();
    pack();
  }
}
