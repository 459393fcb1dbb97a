/**
 * Callback contract: implementers receive each UserEvent through one userMoved method.
 */
public interface UserListener {
  public void userMoved(UserEvent e);
}
