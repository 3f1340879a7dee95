package src;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SeaLandingsPatch {
  // Variables used during the patch process
  boolean success = true;

  public SeaLandingsPatch() {
    // The whole patch runs during construction; main only reports the result.
    replaceCodeFiles("mgmtpgms.xml");
    replaceCodeFiles("ports.xml");
    replaceCodeFiles("species.xml");
    replaceInsideJarFiles(
        // IMPORTANT!!! Array entries must match below
        new String[] {
          "org.evsatix.er.business",
          "org.evsatix.er.pdf"}, // package names
        new String[] {
          "BaseRuleManager",
          "AtSeaProductionReportForm" // class names
        }
    );
  }

  /**
   * Main process that replaces code files in user installation(s).  Search order
   * is TEST, TRAINING, then PRODUCTION, each on the C drive, then the D drive.
   * Other drives are ignored.  Only a failure to update the PRODUCTION
   * installation makes this patch report as failed.  There is no rollback or
   * stepped execution mode.
   */

  public void replaceCodeFiles(String fileName) {
    // C is tried first and D only if C throws; TEST and TRAINING failures are ignored.
    try {
      replaceCodeFile("C:\\Program Files\\eLandings - TEST"
          + "\\codes\\", fileName);
    } catch (Exception e) {
      try {
        replaceCodeFile("D:\\Program Files\\eLandings - TEST"
            + "\\codes\\", fileName);
      } catch (Exception f) {
        // Ignored; this installation is optional
      }
    }
    try {
      replaceCodeFile("C:\\Program Files\\eLandings - TRAINING"
          + "\\codes\\", fileName);
    }
    catch (Exception e) {
      try {
        replaceCodeFile("D:\\Program Files\\eLandings - TRAINING"
          + "\\codes\\", fileName);
       } catch (Exception f) {
         // Ignored; this installation is optional
       }
     }
    try {
      replaceCodeFile("C:\\Program Files\\eLandings"
          + "\\codes\\", fileName);
    }
    catch (Exception e) {
      try {
        replaceCodeFile("D:\\Program Files\\eLandings"
            + "\\codes\\", fileName);
       } catch (Exception f) {
         // Both the C and D failures are printed for support staff.
         System.out.println("Failed to replace " + fileName + ".  " +
             "A required component could not be updated.\n" +
             "The information that follows may be helpful to support staff:\n" +
             e + "\n" + f);
         // The flag is only ever cleared, so a PRODUCTION failure stays reported.
         success = false;
       }
     }
    System.out.println("\n");
  }

  /**
   * Function that performs actual code file replacements.  All execution errors
   * are handled by the main replaceCodeFiles function.
   */

  public void replaceCodeFile(String directoryName, String fileName)
    throws FileNotFoundException, IOException {
    InputStream in = this.getClass().getResourceAsStream("/" + fileName);
    // A missing resource is a failed location, found before the target file is truncated on open.
    if (in == null) throw new FileNotFoundException("/" + fileName);
    OutputStream out = new FileOutputStream(directoryName + fileName);
    byte[] buf = new byte[1024]; // arbitrary number
    int len;
    try {
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    } finally {
      in.close();
      out.close();
    }
    System.out.println("Replaced " + directoryName + fileName +
        " with a revised version.");
  }

  /**
   * Main process that replaces class files within .jar files in user installation(s).
   * Search order is TEST, TRAINING, then PRODUCTION, each on the C drive, then the D drive.
   * Other drives are ignored.  Only a failure to update the PRODUCTION
   * installation makes this patch report as failed.  There is no rollback or
   * stepped execution mode.
   *
   * The original source of the .jar file is retained with an appended ".old.jar"
   */

  public void replaceInsideJarFiles(String[] packageName, String[] className) {
    try {
      replaceInsideJarFile("C:\\Program Files\\eLandings - TEST"
          + "\\lib\\elandings.jar", packageName, className);
    } catch (Exception e) {
      try {
        replaceInsideJarFile("D:\\Program Files\\eLandings - TEST"
            + "\\lib\\elandings.jar", packageName, className);
      } catch (Exception f) {
        // Ignored; this installation is optional
      }
    }
    try {
      replaceInsideJarFile("C:\\Program Files\\eLandings - TRAINING"
          + "\\lib\\elandings.jar", packageName, className);
    }
    catch (Exception e) {
      try {
        replaceInsideJarFile("D:\\Program Files\\eLandings - TRAINING"
          + "\\lib\\elandings.jar", packageName, className);
       } catch (Exception f) {
         // Ignored; this installation is optional
       }
     }
    try {
      replaceInsideJarFile("C:\\Program Files\\eLandings"
          + "\\lib\\elandings.jar", packageName, className);
    }
    catch (Exception e) {
      try {
        replaceInsideJarFile("D:\\Program Files\\eLandings"
            + "\\lib\\elandings.jar", packageName, className);
       } catch (Exception f) {
         // Only the D-drive exception is printed here.
         System.out.println("Failed to replace " + Arrays.toString(className) + ".  " +
         "A required component could not be updated.\n" +
         "The information that follows may be helpful to support staff:\n" + f);
         success = false;
       }
     }
    System.out.println("\n");
  }

  /**
   * Function that performs actual .jar file replacements.  All execution errors
   * are handled by the main replaceInsideJarFiles function.
   */
  public void replaceInsideJarFile(String jarFileName, String[] packageName, String[] className)
    throws FileNotFoundException, IOException {
    // Open existing .jar file as a ZIP file
    ZipInputStream zipIn = new ZipInputStream(new FileInputStream(jarFileName));
    // Create new .jar file
    ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(jarFileName + ".new.jar"));
    // Copy existing .jar file to new .jar file, replacing the targets between original/new versions
    byte[] data = new byte[1024]; // arbitrary number
    // Entries of packageName and className are paired by index, so both arrays must be the same
    // length.
    String[] targetName = new String[packageName.length];
    InputStream[] in = new InputStream[packageName.length];
    for (int i = 0; i < packageName.length; i++) {
      targetName[i] = packageName[i] + "." + className[i];
      targetName[i] = targetName[i].replace('.', '/') + ".class";
      // A missing resource leaves a null stream here, which throws only when its entry is reached.
      in[i] = this.getClass().getResourceAsStream("/" + className[i] + ".class");
    }
    // Add targets to new .jar
    for (ZipEntry entryIn = zipIn.getNextEntry(); null != entryIn; entryIn = zipIn.getNextEntry()) {
      // A new entry is used for every part, so original sizes and CRCs are not carried over to
      // replaced data.
      ZipEntry entryOut = new ZipEntry(entryIn.getName());
      zipOut.putNextEntry(entryOut);
      int target = -1;
      for (int i = 0; i < packageName.length; i++) {
        // Names are matched ignoring case, unlike the window version; if several targets match,
        // the last index wins.
        if (entryIn.getName().equalsIgnoreCase(targetName[i])) {
          target = i;
        }
      }
      if (target >= 0) {
        // If the file is a target, copy the new version to the new .jar
        while (in[target].available() > 0) {
          int len = in[target].read(data);
          if (len > 0) zipOut.write(data, 0, len);
        }
        in[target].close();
        System.out.println("Replaced " + targetName[target] + " with a revised version " +
            "inside of " + jarFileName + ".");
      } else {
        // If the file is NOT a target, copy the original version to the new .jar
        while (zipIn.available() > 0) {
          int len = zipIn.read(data);
          if (len > 0) zipOut.write(data, 0, len);
        }
      }
      zipOut.closeEntry();
    }
    // All files have been processed
    zipIn.close();
    zipOut.close();
    // Rename current file for safekeeping
    File original = new File(jarFileName);
    // A rename that fails throws, so this installation is reported as not updated.
    if (!original.renameTo(new File(jarFileName + ".old.jar")))
      throw new IOException("Failed to rename original file " + jarFileName + ".");
    original = null;
    // Rename new file for calling program
    File newJar = new File(jarFileName + ".new.jar");
    if (!newJar.renameTo(new File(jarFileName)))
      throw new IOException("Failed to rename new file " + jarFileName + ".new.jar.");
    newJar = null;
    System.out.println("Updated " + jarFileName + ";\n" +
        "the original was retained as " + jarFileName + ".old.jar\n");
  }

  /**
   * Program execution begins here
   */
  public static void main(String[] args) {
    SeaLandingsPatch seaLandingsPatch = new SeaLandingsPatch();
    // Basic error messages
    if (seaLandingsPatch.isSuccess() == true) {
      System.out.println("\n\nYour seaLandings system has been successfully " +
          "updated.  Since the update \ncompleted successfully, you do not need to " +
          "retain any of the update status \ninformation displayed above.");
    } else {
      System.out.println("\n\nYour seaLandings update failed.  Please contact " +
          "seaLandings support \n(Pat Example at 555-0100 or Sam Sample at " +
          "555-0101) \nwhile the update status information above is " +
          "still visible.");
    }
    // Keep console window on-screen
    System.out.println("\nPress Enter to exit (may clear this screen)....");
    // Waits for Enter so a console window stays open; any read error is ignored since the program
    // exits either way.
    try { System.in.read(); } catch (Throwable t) {}
  }

  /**
   * Setter for the seaLandings 3.Xb patch process.  Used to set
   * "success" to false if any error is encountered.  If success is returned
   * other than true, update status log is maintained for end user.
   *
   * @param  success  Update flag
   */
  public void setSuccess(boolean success) {
    this.success = success;
  }


  /**
   * Getter for seaLandings 3.Xb patch process success messages.
   *
   * @return  Update flag
   */
  public boolean isSuccess() {
    return this.success;
  }
} // End of seaLandingsPatch class
