/*
 * Runs the console and window forms of the sea landings patch against an installation prepared in
 * the working folder, then inspects what they leave. Each test first resets the folder with
 * makeInstallation, runs one entry point, and checks the success or failure text and isSuccess.
 * assertPatched expects code files copied into three codes folders and two classes replaced inside
 * the jar. It also expects other jar entries kept and the previous jar saved beside it under an
 * .old.jar name. runConsoleMain swaps the standard streams so main's output can be read and any
 * console read gets a newline.
 */
package src;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;

/**
 * Runs both patch programs in the tests' scratch working folder, which holds the stand-in
 * installation made by stubs/make-installation.sh.
 */
public class SeaLandingsPatchTest {
  static final String SUCCESS_TEXT = "has been successfully updated.";
  static final String FAILURE_TEXT = "update failed.  Please contact";
  /**
   * Every file the patch reads or writes is found by name in this folder, the JVM's working
   * directory.
   */
  static final File WORK = new File(System.getProperty("user.dir"));

  @Test
  public void consolePatchUpdatesTheInstallation() throws Exception {
    makeInstallation(true);
    String out = runConsoleMain();
    assertTrue(out, out.contains(SUCCESS_TEXT));
    assertTrue(out, out.contains("Replaced org/evsatix/er/business/BaseRuleManager.class"));
    assertPatched();
    // The patch can be applied again to an installation it has already updated.
    assertTrue(new SeaLandingsPatch().isSuccess());
  }

  @Test
  public void consolePatchFailsWithoutTheProductionJar() throws Exception {
    makeInstallation(false);
    String out = runConsoleMain();
    assertTrue(out, out.contains(FAILURE_TEXT));
    // With no jar present, both class names are reported together as failing.
    assertTrue(out, out.contains("Failed to replace [BaseRuleManager, AtSeaProductionReportForm]"));
    assertFalse(new SeaLandingsPatch().isSuccess());
  }

  @Test
  public void consolePatchFailsWhenTheOriginalCannotBeKept() throws Exception {
    makeInstallation(true);
    // The first .jar in the folder is taken as the one the patch updates.
    File jar = WORK.listFiles((dir, name) -> name.endsWith(".jar"))[0];
    // Something already stands at the backup name, so the original cannot be moved aside.
    assertTrue(new File(jar.getPath() + ".old.jar").mkdir());
    String out = runConsoleMain();
    assertTrue(out, out.contains(FAILURE_TEXT));
    // No "Updated " line may appear once moving the original aside fails.
    assertFalse(out, out.contains("Updated "));
  }

  @Test
  public void windowPatchUpdatesTheInstallation() throws Exception {
    makeInstallation(true);
    GuiSeaLandingsPatch gui = runWindow();
    assertTrue(gui.resultArea.getText(), gui.resultArea.getText().contains(SUCCESS_TEXT));
    assertTrue(gui.isSuccess());
    assertPatched();
  }

  @Test
  public void windowPatchFailsWithoutTheProductionJar() throws Exception {
    makeInstallation(false);
    GuiSeaLandingsPatch gui = runWindow();
    assertTrue(gui.resultArea.getText(), gui.resultArea.getText().contains(FAILURE_TEXT));
    assertFalse(gui.isSuccess());
  }

  /** Clears what an earlier run left, then makes the stand-in installation when asked. */
  static void makeInstallation(boolean withJar) throws Exception {
    for (File f : WORK.listFiles()) {
      // Names starting with C:\ are files the patch wrote from Windows-style paths. On a system
      // where a backslash is not a separator, these land as single names in the working folder.
      // Deleting them keeps one test's results out of the next.
      if (f.getName().startsWith("C:\\")) {
        assertTrue(f.delete());
      }
    }
    // With false, nothing is created, so the patch finds no jar to update.
    if (withJar) {
      // The script path comes from the basedir system property. It runs in WORK with its output
      // shown, and any non-zero exit fails the test.
      Process p = new ProcessBuilder("bash",
          System.getProperty("basedir") + "/stubs/make-installation.sh")
          .directory(WORK).inheritIO().start();
      assertEquals(0, p.waitFor());
    }
  }

  /** Opens the window, which runs the whole patch, and closes it again. */
  static GuiSeaLandingsPatch runWindow() {
    GuiSeaLandingsPatch gui = new GuiSeaLandingsPatch();
    // dispose frees the window, and the result area and success flag stay readable afterwards.
    gui.dispose();
    return gui;
  }

  static String runConsoleMain() {
    PrintStream oldOut = System.out;
    InputStream oldIn = System.in;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Autoflush makes everything printed land in the buffer before it is read.
    System.setOut(new PrintStream(out, true));
    // A single newline lets any wait for Enter return at once instead of blocking the test.
    System.setIn(new ByteArrayInputStream("\n".getBytes()));
    try {
      SeaLandingsPatch.main(new String[0]);
    } finally {
      System.setOut(oldOut);
      System.setIn(oldIn);
    }
    return out.toString();
  }

  static void assertPatched() throws Exception {
    int codeFiles = 0;
    File jar = null;
    for (File f : WORK.listFiles()) {
      String name = f.getName();
      // The text after the last backslash is the file's own name. Its bytes must equal the test
      // resource of that name.
      if (name.contains("\\codes\\")) {
        codeFiles++;
        assertArrayEquals(name, resource(name.substring(name.lastIndexOf('\\') + 1)),
            Files.readAllBytes(f.toPath()));
      } else if (name.endsWith(".jar") && !name.endsWith(".old.jar")) {
        jar = f;
      }
    }
    // The three code files in the TEST, TRAINING and PRODUCTION codes folders.
    assertEquals(9, codeFiles);
    Map entries = entries(jar);
    assertArrayEquals(resource("BaseRuleManager.class"),
        (byte[]) entries.get("org/evsatix/er/business/BaseRuleManager.class"));
    assertArrayEquals(resource("AtSeaProductionReportForm.class"),
        (byte[]) entries.get("org/evsatix/er/pdf/AtSeaProductionReportForm.class"));
    // Entries other than the two replaced classes must come through byte for byte.
    assertEquals("client.settings=kept unchanged by the patch\n",
        new String((byte[]) entries.get("org/evsatix/er/client.properties")));
    // The backup must still hold the original class content.
    Map old = entries(new File(jar.getPath() + ".old.jar"));
    assertEquals("old BaseRuleManager class\n",
        new String((byte[]) old.get("org/evsatix/er/business/BaseRuleManager.class")));
  }

  static byte[] resource(String name) throws Exception {
    try (InputStream in = SeaLandingsPatchTest.class.getResourceAsStream("/" + name)) {
      return readAll(in);
    }
  }

  /**
   * Maps each entry name to its bytes, using a raw Map, so callers cast values to byte[].
   */
  static Map entries(File jar) throws Exception {
    Map entries = new HashMap();
    try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar.toPath()))) {
      for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
        // ZipInputStream reports end of stream at the end of the current entry, so readAll reads
        // just that entry.
        entries.put(e.getName(), readAll(zip));
      }
    }
    return entries;
  }

  static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] data = new byte[1024];
    // The loop ends when read returns -1 at end of stream.
    for (int len = in.read(data); len > 0; len = in.read(data)) {
      buf.write(data, 0, len);
    }
    return buf.toByteArray();
  }
}
