package src;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Window that shows the progress of the patch; all work is started from the constructor.
 */
public class GuiSeaLandingsPatch extends JFrame {
  // Variables used during the patch process
  boolean success = true;
  /**
   * Rows 45 and columns 70 set the preferred size used by pack().
   */
  public JTextArea resultArea = new JTextArea(45, 70);

  public GuiSeaLandingsPatch() {
    resultArea.setText("Beginning seaLandings 3.0b patch process...\n\n");
    JScrollPane scrollingArea = new JScrollPane(resultArea);
    // 45 is the height.  This can be adjusted depending on taste.
    JPanel content = new JPanel();
    content.setLayout(new BorderLayout());
    content.add(scrollingArea, BorderLayout.CENTER);
    setContentPane(content);
    setTitle("SeaLandingsPatch 3.0b");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    pack();
    setVisible(true);
    // The patch runs inside the constructor after the window is shown, so progress lines appear as
    // each step appends.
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
    // Basic error messages
    if (isSuccess() == true) {
      this.resultArea.append(
          "\n\nYour seaLandings system has been successfully " +
          "updated.  Since the update \ncompleted successfully, you do not need to " +
          "retain any of the update status \ninformation displayed above.");
    } else {
      this.resultArea.append("\n\nYour seaLandings update failed.  Please contact " +
          "seaLandings support \n(Pat Example at 555-0100 or Sam Sample at " +
          "555-0101) \nwhile the update status information above is " +
          "still visible.");
    }
  }


  /**
   * Main process that replaces code files in user installation(s).  Search order
   * is TEST, TRAINING, then PRODUCTION, each on the C drive, then the D drive.
   * Other drives are ignored.  Only a failure to update the PRODUCTION
   * installation makes this patch report as failed.  There is no rollback or
   * stepped execution mode.
   */

  public void replaceCodeFiles(String fileName) {
    try {
      // Each installation tries C first and falls back to D only when C throws; an installation is
      // skipped silently unless it is PRODUCTION.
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
         // Both the C and D failures are shown, since either may explain why PRODUCTION could not
         // be updated.
         resultArea.append("\n\nFailed to replace " + fileName + ".  \n" +
             "A required component could not be updated.\n" +
             "The information that follows may be helpful to support staff:\n" +
             e + "\n" + f);
         // The flag is only ever cleared, so one PRODUCTION failure stays visible at the end even
         // if later steps succeed.
         success = false;
       }
     }
    resultArea.append("\n");
  }

  /**
   * Function that performs actual code file replacements.  All execution errors
   * are handled by the main replaceCodeFiles  function.
   */

  public void replaceCodeFile(String directoryName, String fileName)
    throws FileNotFoundException, IOException {
    InputStream in = this.getClass().getResourceAsStream("/" + fileName);
    // A missing resource is a failed location, found before the target file is truncated on open.
    if (in == null) throw new FileNotFoundException("/" + fileName);
    OutputStream out = new FileOutputStream(directoryName + fileName);
    byte[] buf = new byte[1024]; // arbitrary number
    int len;
    // read() returns -1 at end of stream, which also ends this loop.
    try {
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    } finally {
      in.close();
      out.close();
    }
    resultArea.append("\nReplaced " + directoryName + fileName +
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
         // Only the D-drive exception is reported here, unlike the code-file step.
         resultArea.append("\n\nFailed to replace " + Arrays.toString(className) + ".  \n" +
         "A required component could not be updated.\n" +
         "The information that follows may be helpful to support staff:\n" + f);
         success = false;
       }
     }
    resultArea.append("\n");
  }
  
  /**
   * Function that performs actual .jar file replacements.  All execution errors
   * are handled by the main replaceInsideJarFiles  function.
   */

  public void replaceInsideJarFile(String jarFileName, String[] packageName, String[] className) 
    throws FileNotFoundException, IOException {
    // Open original file as a ZIP file
    ZipInputStream zipIn;
    ZipOutputStream zipOut;
    try
    {
      zipIn = new ZipInputStream(new FileInputStream(jarFileName));

      // Create the new .jar file
      zipOut = new ZipOutputStream(new FileOutputStream(jarFileName
         + ".new.jar"));
    }
    catch (FileNotFoundException e)
    {
      // The original exception names the missing path for support staff.
      throw e;
    }

    byte[] data = new byte[1024];           // arbitrary number

    String targetName;
    Map targetMap = new HashMap();          // make a simple map
    InputStream inStream;
    for (int i = 0; i < packageName.length; i++) {
      // Array index i pairs packageName[i] with className[i], so both arrays must have the same
      // length and order; a longer className is ignored and a shorter one throws. Example:
      // "org.evsatix.er.pdf" with "AtSeaProductionReportForm" becomes
      // "org/evsatix/er/pdf/AtSeaProductionReportForm.class".
      targetName = packageName[i] + "." + className[i];
      targetName = targetName.replace('.', '/') + ".class";
      // The replacement class is read from the root of this program's own classpath by bare class
      // name, so two targets with the same simple class name would share one resource.
      inStream = this.getClass().getResourceAsStream(
          "/" + className[i] + ".class");
      // Keys are exact entry names, so the lookup below is case-sensitive; each stream is opened
      // once and can be consumed only once per jar.
      targetMap.put(targetName, inStream);
    }

    // Copy zip file, replacing target entries as necessary
    ZipEntry entryIn;
    ZipEntry entryOut;
    int len;

    try
    {
      entryIn = zipIn.getNextEntry();
    }
    catch (IOException e)
    {
      resultArea.append("\nFailed initial read of zip file " + jarFileName + ".");
      throw new IOException();
    }

    while(null != entryIn) // Read all of the parts in order
    { //For each part of the zip file...
      if (targetMap.containsKey(entryIn.getName()))
      { //this zip file part is named in the map--need to replace
        inStream = (InputStream)targetMap.get(entryIn.getName());
        // A fresh entry is used so the original size, CRC and compressed size are not carried over
        // to data of a different length.
        entryOut = new ZipEntry(entryIn.getName());

        try
        {
          //Write the part information to the output file.
          zipOut.putNextEntry(entryOut);

          //Copy the contents of the replacement part
          while (inStream.available() > 0)
          {
          len = inStream.read(data);
          if (len > 0)
            zipOut.write(data, 0, len);
          }

          //Close the inStream.
          inStream.close();

          //Remove this part name from the Map so we won't process it twice
          targetMap.remove(entryIn.getName());
          resultArea.append("\nReplaced " + entryIn.getName() +
              " with a revised version \n         inside of " + jarFileName + ".");
        }
        catch (IOException e)
        {
          resultArea.append("\nFailed to replace zip part " + entryIn.getName() + ".");
          throw new IOException();
        }
      } // End of looking @ something that is in the map

      else
      {
        // Replacement file not in Map--this is a part we copy directly...
        // no replacement necessary for this part.
        entryOut = (ZipEntry)entryIn.clone();
        // The part is compressed anew, so its compressed size is left to be measured.
        entryOut.setCompressedSize(-1);

        try
        {
          zipOut.putNextEntry(entryOut);

          //Copy the contents of the part
          while (zipIn.available() > 0)
          {
          len = zipIn.read(data);
          if (len > 0)
            zipOut.write(data, 0, len);
          }
        }
        catch (IOException e)
        {
          resultArea.append("\nFailed to copy zip part " + entryIn.getName() + ".");
          throw new IOException();
        }
      } // End of what to do with a part not in the map

      try
      {
        //Close this zip part (same code even if replace
        //or copy)
        zipOut.closeEntry();
        // Moving to the next entry implicitly closes the current input entry.
        entryIn = zipIn.getNextEntry();
      }
      catch(IOException e)
      {
        resultArea.append("\nFailed to move to next zip part.");
        throw(new IOException());
      }
    } // All file parts have been processed!

    // Close zip file input and output.
    try
    {
    zipIn.close();
    zipOut.close();
    }
    catch(IOException e)
    {
      resultArea.append("\nFailed to close input and output.");
      throw(new IOException());
    }

    // Rename current file for safekeeping
    boolean isRenamed = false;

    File original = new File(jarFileName);
    // The original is moved aside first, so the new jar can take its name; if a previous
    // ".old.jar" already exists, this rename may fail and the installation stays unchanged.
    isRenamed = original.renameTo(new File(jarFileName + ".old.jar"));
    original = null;
    if(false == isRenamed)
    {
      resultArea.append("\nFailed to rename original file.");
      throw new FileNotFoundException();
    }
    // Rename new file for calling program.
    File newJar = new File(jarFileName + ".new.jar");
    // If this second rename fails, the installation has no elandings.jar at its usual path, and
    // only ".old.jar" and ".new.jar" remain.
    isRenamed = newJar.renameTo(new File(jarFileName));
    newJar = null;
    if(false == isRenamed)
    {
      resultArea.append("\nFailed to rename new file.");
      throw new FileNotFoundException();
    }

    resultArea.append("\nUpdated " + jarFileName + ";\n" +
    "        the original was retained as " + jarFileName + ".old.jar\n");

  } // End method.


public static void main(String[] args)
{
  // Constructing the window runs the whole patch.
  new GuiSeaLandingsPatch();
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
} // End of GuiSeaLandingsPatch class
