/*
 * Builds a vessel production report as an in-memory PDF using the com.lowagie iText API. The
 * constructor captures the user, the report, its header, the production items grouped by area, and
 * two strings supplied by the caller. generatePdf then adds, in this order, a title block, three
 * header tables separated by rules, one product table per area key in the TreeMap's sorted order,
 * and a discard table, and returns the bytes. Each builder reads those fields and the shared
 * static fonts. Each builder treats the table's default cell as a mutable template: alignment,
 * padding and colspan set before addCell apply to later cells until they are changed.
 */
package org.evsatix.er.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Graphic;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TreeMap;

import org.evsatix.er.business.helper.PrDiscardItemVO;
import org.evsatix.er.business.helper.PrHeaderVO;
import org.evsatix.er.business.helper.PrProductionItemVO;
import org.evsatix.er.business.helper.ProcessorUserInfoVO;
import org.evsatix.er.business.helper.ProductionReportVO;

public class AtSeaProductionReportForm {
  protected static Font vesselNameFont =
    FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11f,
                        Font.UNDERLINE);
  protected static Font headerDataFont =
    FontFactory.getFont(FontFactory.HELVETICA, 10f);
  protected static Font headerDetailUnderlineFont =
    FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10f,
                        Font.UNDERLINE);
  protected static Font headerDetailFont =
    FontFactory.getFont(FontFactory.HELVETICA_BOLD, 10f);
  protected static Font tableDataFont =
    FontFactory.getFont(FontFactory.HELVETICA, 10f);
  protected static Font tableHeaderDetailFont =
    FontFactory.getFont(FontFactory.HELVETICA, 10f,
                        Font.BOLD, Color.white);
  protected static Font tableTitleFont =
    FontFactory.getFont(FontFactory.HELVETICA_BOLD, 11f);
  protected static Font titleFont =
    FontFactory.getFont(FontFactory.HELVETICA_BOLD, 14f);
  protected static Font titleDataFont =
    FontFactory.getFont(FontFactory.HELVETICA, 9f);
  protected static Font titleDetailFont =
    FontFactory.getFont(FontFactory.HELVETICA_BOLD, 9f);
  protected static Font tableDetailUnderlineFont =
    FontFactory.getFont(FontFactory.HELVETICA, 10f,
                        Font.UNDERLINE);
  /**
   * The constructor fills these fields and the builders below only read them. The no-arg
   * constructor leaves them all null, so the builders need the four-argument constructor.
   */
  ProcessorUserInfoVO user;
  ProductionReportVO rpt;
  PrHeaderVO hdr;
  TreeMap prItems;
  String sentDate;
  String fedGearCode;

  public AtSeaProductionReportForm() {
    
  }

  /**
   * rpt must be non-null because its header and grouped items are read straight away. prItems is
   * used as a TreeMap, and its keys are later cast to String, so the areas print in ascending
   * string order.
   */
  public AtSeaProductionReportForm(ProcessorUserInfoVO user, ProductionReportVO rpt,
                            String sentDate, String fedGearCode) {
    this.user = user;
    this.rpt = rpt;
    this.hdr = rpt.getHeader();
    this.prItems = rpt.getProductionItemsByFmpArea();
    this.sentDate = sentDate;
    this.fedGearCode = fedGearCode;
  }

  public byte[] generatePdf() throws Exception {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      Document document = new Document();
      // Registers a writer that streams the document's content into out. It must be attached
      // before open so that every added element is written.
      PdfWriter.getInstance(document, out);
      document.open();
  
      document.add(firstPageTitle());
      document.add(headerLine1());
      document.add(headerLine2());
      document.add(horizontalLine());
      document.add(headerLine3());
      document.add(horizontalLine());
      document.add(headerLine4());
      document.add(horizontalLine());

      // With a null or empty map no product table is added, but the discard table below is still
      // appended.
      if (prItems != null && !prItems.isEmpty()) {
        Iterator iter = prItems.keySet().iterator();
        while (iter.hasNext()) {
          String fmpArea = (String) iter.next();
          document.add(productTable(fmpArea));
          document.add(horizontalLine());      
        }
      }

      // When there are no discard items this adds an empty six-column table rather than skipping
      // the call.
      document.add(discardTable());  
      document.add(horizontalLine());      

      // close writes the end of the PDF. Reading the buffer before this would return an incomplete
      // file.
      document.close();
  
      return out.toByteArray();
    } catch (DocumentException e) {
      // Only DocumentException is wrapped. Runtime exceptions from the builders, such as a null
      // field, propagate unchanged.
      throw new Exception("Unable to convert to PDF", e);
    }
  }

  /**
   * The outer table has two columns: the left cell nests a title table and the right cell holds
   * the office contact lines.
   */
  public PdfPTable firstPageTitle() throws DocumentException {
    PdfPTable table = new PdfPTable(2);
    table.setWidthPercentage(100);        
    // first cell - title info
    PdfPTable titleTable = new PdfPTable(2);
    titleTable.setExtendLastRow(false);
    titleTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    titleTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    titleTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
    // The title spans both nested columns at a fixed 38pt height. The settings then drop to one
    // column and 12pt, so the second row is an empty left cell followed by the print date on the
    // right.
    titleTable.getDefaultCell().setColspan(2);
    titleTable.getDefaultCell().setFixedHeight(38f);
    Phrase phrase = new Phrase("Vessel Production Report", titleFont);
    titleTable.addCell(phrase);
    titleTable.getDefaultCell().setColspan(1);
    titleTable.getDefaultCell().setFixedHeight(12f);
    titleTable.addCell("");
    titleTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
    titleTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_BOTTOM);
    // Stamps the current time at generation, formatted by ProductionReportVO.dateAsString, rather
    // than any date taken from the report.
    titleTable.addCell(new Phrase("Printed on: " + ProductionReportVO.dateAsString(new GregorianCalendar()), titleDataFont));

    // The 3pt border applies only to the nested title cell because the width is reset to 0.5
    // before the contact cell is added.
    table.getDefaultCell().setBorderWidth(3f);
    table.addCell(titleTable);
    // second cell - address
    table.getDefaultCell().setBorderWidth(0.5f);
    phrase = new Phrase();
    phrase.add(new Chunk("Regional Resource Office", titleDetailFont));
    phrase.add(Chunk.NEWLINE);
    phrase.add(new Chunk("Harvest Reporting Division", titleDataFont));
    phrase.add(Chunk.NEWLINE);
    phrase.add(new Chunk("P.O. Box 1000", titleDataFont));
    phrase.add(Chunk.NEWLINE);
    phrase.add(new Chunk("Example City, EX 00000-0000", titleDataFont));
    phrase.add(Chunk.NEWLINE);
    phrase.add(new Chunk("Phone:  555-555-0100", titleDataFont));
    phrase.add(Chunk.NEWLINE);
    phrase.add(new Chunk("Fax:  555-555-0101", titleDataFont));
    table.addCell(phrase);

    table.setWidthPercentage(100);      
    return table;
  }

  /**
   * Puts the report ID on the left and the vessel name, upper-cased, on the right.
   */
  public PdfPTable headerLine1() {
    PdfPTable table = new PdfPTable(2);
    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    table.getDefaultCell().setPaddingTop(5f);
    table.getDefaultCell().setPaddingBottom(5f);
    table.setWidthPercentage(100);      
    Phrase phrase = new Phrase();
    phrase.add(new Chunk("Report ID: " + hdr.getReportIdAsString(), headerDetailFont));
    table.addCell(phrase);
    phrase = new Phrase();
    phrase.add(new Chunk(hdr.getVesselNameAsString().toUpperCase(), vesselNameFont));
    table.addCell(phrase);
    return table;
  }
  
  public PdfPTable headerLine2() {
    PdfPTable table = new PdfPTable(4);
    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    table.setWidthPercentage(100);
    table.addCell(new Phrase("Representative", headerDetailUnderlineFont));
    table.addCell(new Phrase("Phone", headerDetailUnderlineFont));
    table.addCell(new Phrase("Fax", headerDetailUnderlineFont));
    table.addCell(new Phrase("E-Mail", headerDetailUnderlineFont));
    // Padding is set after the four labels, so only the row of values gets the extra 5pt below it.
    table.getDefaultCell().setPaddingBottom(5f);
    table.addCell(new Phrase(user.getNameAsString(), headerDataFont));
    table.addCell(new Phrase(user.getPhoneAsString(), headerDataFont));
    table.addCell(new Phrase(user.getFaxAsString(), headerDataFont));
    table.addCell(new Phrase(user.getEmailAsString(), headerDataFont));
    return table;
  }

  public PdfPTable headerLine3() {
    PdfPTable table = new PdfPTable(3);
    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    table.getDefaultCell().setPaddingTop(5f);
    table.getDefaultCell().setPaddingBottom(5f);
    table.setWidthPercentage(100);      
    // Two rows of three "label: value" cells. The bottom padding is raised from 5 to 10 between
    // the rows, so only the second row gets the larger gap.
    table.addCell(hdrPhrase("Report Date", hdr.getReportDateAsString()));
    table.addCell(hdrPhrase("Crew #", hdr.getCrewSizeAsString()));
    table.addCell(hdrPhrase("Sent Date", sentDate));
    table.getDefaultCell().setPaddingBottom(10f);    
    table.addCell(hdrPhrase("Federal Fisheries Permit #",
                            hdr.getFedProcNumAsString()));
    table.addCell(hdrPhrase("Designation", hdr.getPortCodeAsString()));
    table.addCell(hdrPhrase("ADFG #", hdr.getVesselAdfgNumberAsString()));
    return table;
  }

  public PdfPTable headerLine4() throws DocumentException {
    PdfPTable table = new PdfPTable(3);
    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    table.setWidthPercentage(100);      
    // Gear is the only column whose label and value sit in separate rows: the label here, and
    // fedGearCode as a plain value in the second row.
    table.addCell(new Phrase("Gear", headerDetailUnderlineFont));
    table.addCell(hdrPhrase("Reporting Area", hdr.getFedReportingAreaAsString()));
    table.addCell(hdrPhrase("Program", hdr.getManagementProgramAbbrAsString()));
    table.getDefaultCell().setPaddingBottom(5f);
    table.addCell(new Phrase(fedGearCode, headerDataFont));
    table.addCell(hdrPhrase("Special Area", hdr.getSpecialAreaAsString()));
    table.addCell(hdrPhrase("Account #",
                            hdr.getManagementProgramParticipantIdAsString()));
    return table;
  }

  public PdfPTable productTable(String fmpArea) throws DocumentException {
    PdfPTable table = new PdfPTable(6);
    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
    // The relative widths sum to 100, so each one reads as a percentage of the full table width.
    // For example, Description takes 39 percent.
    int widths[] = {6, 25, 9, 39, 6, 15};
    table.setWidths(widths);
    table.setWidthPercentage(100);
    // The title spans all six columns. Resetting colspan to 1 is needed before the header cells,
    // or each of them would consume a full row.
    table.getDefaultCell().setColspan(6);      
    table.addCell(new Phrase("Products", tableTitleFont));
    table.getDefaultCell().setColspan(1);
    table.addCell(new Phrase("Code", tableDetailUnderlineFont));
    table.addCell(new Phrase("Name", tableDetailUnderlineFont));
    table.addCell(new Phrase("Product", tableDetailUnderlineFont));
    table.addCell(new Phrase("Description", tableDetailUnderlineFont));
    table.addCell(new Phrase("P/A", tableDetailUnderlineFont));
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(new Phrase("Weight (m.t.)", tableDetailUnderlineFont));
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
    
    // fmpArea is used only to look up its item list and is never printed in the table. The list
    // becomes an array because the total helper takes an array.
    ArrayList itemList = (ArrayList) prItems.get(fmpArea);
    PrProductionItemVO items[] =
      (PrProductionItemVO[]) (itemList.toArray(new PrProductionItemVO[itemList.size()]));

    for (int i = 0; i < items.length; i++) {
      PrProductionItemVO item = items[i];
  	  table.addCell(new Phrase(item.getSpeciesCodeAsString(), tableDataFont));
	  table.addCell(new Phrase(item.getSpeciesNameAsString(), tableDataFont));
	  // Alignment is switched around each cell: code and product type are centred, weight is
	  // right-aligned, and the rest are left-aligned.
	  table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	  table.addCell(new Phrase(item.getProductCodeAsString(), tableDataFont));
	  table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
	  table.addCell(new Phrase(item.getProductCodeNameAsString(), tableDataFont));
	  table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
	  table.addCell(new Phrase(item.getProductTypeAsString(), tableDataFont));
	  table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
	  // Passes the same argument, 3, as the total below, so the rows and the total are formatted
	  // alike.
	  table.addCell(new Phrase(item.getWeightAsString(3), tableDataFont));
	  // Resetting to left here makes the next row's species code start left-aligned.
	  table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);      
    }

    table.getDefaultCell().setPaddingBottom(5f);
    // A five-column label plus the one total cell completes the six-column row, and right
    // alignment puts "Total:" next to the weight column.
    table.getDefaultCell().setColspan(5);      
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(new Phrase("Total:", tableTitleFont));
    table.getDefaultCell().setColspan(1);      
    Phrase phrase = new Phrase();
    Chunk total =
      new Chunk(PrProductionItemVO.getWeightTotalAsString(items, 3),
                tableTitleFont);
    // iText computes the underline thickness as 0 + 0.1 × 11 = 1.1pt, using the 11pt
    // tableTitleFont. It places the line at 11 + 0 × 11 = 11pt above the baseline, so it draws a
    // rule over the total rather than under it.
    total.setUnderline(Color.BLACK, 0f, 0.1f, 11f, 0f,
                       PdfContentByte.LINE_CAP_BUTT);
    phrase.add(total);
    table.addCell(phrase);
    return table;
  }
  
  public PdfPTable discardTable() throws DocumentException {
    // A null or empty array returns a fresh six-column table that has no cells.
    PrDiscardItemVO discardItems[] = rpt.getDiscardItems();
    PdfPTable table = new PdfPTable(6);
    if (discardItems == null || discardItems.length == 0) {
      return table;
    }
    table.getDefaultCell().setBorder(Rectangle.NO_BORDER);    
    // These widths also sum to 100: 6+23+11+36+12+12.
    int widths[] = {6, 23, 11, 36, 12, 12};
    table.setWidths(widths);
    table.setWidthPercentage(100);  
    table.getDefaultCell().setColspan(6);      
    table.addCell(new Phrase("Discard", tableTitleFont));
    table.getDefaultCell().setColspan(1);      
    table.addCell(new Phrase("Code", tableDetailUnderlineFont));
    table.addCell(new Phrase("Name", tableDetailUnderlineFont));
    table.addCell(new Phrase("Disposition", tableDetailUnderlineFont));
    table.addCell(new Phrase("Description", tableDetailUnderlineFont));
    // Right alignment stays set for both the weight and count headers before it is reset to left
    // for the data rows.
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
    table.addCell(new Phrase("Weight (m.t.)", tableDetailUnderlineFont));
    table.addCell(new Phrase("Count", tableDetailUnderlineFont));
    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);    
    for (int i = 0; i < discardItems.length; i++) {
      // The extra bottom padding is set just before the final row is built, so only that row gets
      // it. With a single item, index 0 is the last, so that row is padded.
      if (i == discardItems.length - 1) {
        table.getDefaultCell().setPaddingBottom(5f);
      }
      PrDiscardItemVO item = discardItems[i];
      table.addCell(new Phrase(item.getSpeciesCodeAsString(), tableDataFont));
      table.addCell(new Phrase(item.getSpeciesNameAsString(), tableDataFont));
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);      
      table.addCell(new Phrase(item.getDispositionCodeAsString(), tableDataFont));
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
      table.addCell(new Phrase(item.getDispositionCodeNameAsString(), tableDataFont));
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
      table.addCell(new Phrase(item.getWeightAsString(3), tableDataFont));
      // The count is formatted with argument 0, while the weight uses 3.
      table.addCell(new Phrase(item.getCountAsString(0), tableDataFont));
      table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);       
    }

    return table;
  }

  /**
   * Returns a new full-width rule that is 1pt thick (the width is 100 percent) each time it is
   * called, one for each separator position in generatePdf.
   */
  public Graphic horizontalLine() {
    Graphic g = new Graphic();
    g.setHorizontalLine(1f, 100f);
    return g;
  }
  
  /**
   * Appends ": " to the label and renders it bold, followed by the data in the regular header
   * font. For example, ("Crew #", "12") yields "Crew #: 12" with only "Crew #: " in bold.
   */
  private Phrase hdrPhrase(String label, String data) {
    Phrase p = new Phrase();
    p.add(new Chunk(label + ": ", headerDetailFont));
    p.add(new Chunk(data, headerDataFont));

    return p;
  }
}
