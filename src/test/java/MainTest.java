import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Starting the program: the command line, the world file's errors, and the window.
 */
public class MainTest {

  /** Runs Main with the given arguments and returns what it printed, stdout then stderr. */
  private static String run(String[] args) {
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Autoflush puts every line in the buffer before main returns.
    PrintStream print = new PrintStream(bytes, true);
    System.setOut(print);
    System.setErr(print);
    try {
      Main.main(args);
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    // Both streams share one buffer, so their output is interleaved in the order it was written.
    return bytes.toString();
  }

  private static String runWorld(String text) throws Exception {
    File file = File.createTempFile("bad", ".world");
    file.deleteOnExit();
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
    // Trimming drops the trailing newline so messages compare exactly.
    return run(new String[] {file.getPath()}).trim();
  }

  @Test
  public void startReadsTheWorldAndOpensTheWindow() {
    // Headless, the window itself can't open: reaching it means the sample world was read.
    try {
      // The HeadlessException passes through run, whose finally has already restored the streams.
      run(new String[] {"worlds/demo.world"});
    } catch (HeadlessException expected) {
      return;
    }
    assertTrue("the window did not open", false);
  }

  @Test
  public void commandLineErrors() {
    assertTrue(run(new String[0]).indexOf("usage:") >= 0);
    assertEquals("File is not readable", run(new String[] {"no/such.world"}).trim());
  }

  @Test
  public void worldFileErrorsNameTheLine() throws Exception {
    String wall = "v\t1\t-1\t1\tworlds/red.png\n";
    // Line numbers start at 1.
    assertEquals("2: bad type", runWorld(wall + "x\t1\t-1\t1\tworlds/red.png\n"));
    assertEquals("1: missing tokens", runWorld("h\t1\t-1\tworlds/red.png\n"));
    assertEquals("3: extra tokens", runWorld(wall + "\n" + "c\t1\t1\t1\t1\tworlds/red.png\n"));
    assertEquals("1: bad number", runWorld("c\t1\tone\t1\tworlds/red.png\n"));
  }
}
