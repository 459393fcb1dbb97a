/*
 * Reads a world from the file named by the single argument and shows it in a window. A wrong
 * argument count, an unreadable file or a read error prints a message and opens no window.
 */
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Entry-point.
 */
public class Main {

  private Main() {
  }

  public static void main(String args[]) {
    if (args.length != 1) {
      System.err.println("file name missing from command line");
      System.err.println("usage: java surface.Main world_file");
      return;
    }
    File file = new File(args[0]);
    if (!file.canRead()) {
      System.err.println("File is not readable");
      return;
    }
    try {
      World world = World.read(new FileReader(file));
      new Frame(world).setVisible(true);
    } catch (IOException ex) {
      System.out.println(ex.getMessage());
    }
  }
}
