import java.util.EventObject;

/**
 * Event sent to user listeners when a user's position or direction changes; its source is the
 * user.
 */
public class UserEvent extends EventObject {

  public UserEvent(User user) {
    // Listeners reach the user that changed through getSource().
    super(user);
  }
}
