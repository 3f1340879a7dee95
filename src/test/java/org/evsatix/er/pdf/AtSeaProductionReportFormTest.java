/*
 * Checks that the at-sea production report form turns a report value into a one-page PDF whose
 * page content shows the header, then one product table per area with its total, then the
 * discards. Both tests share the user and header constants and build items through item. They
 * search the raw page content stream rather than extracted text.
 */
package org.evsatix.er.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import org.evsatix.er.business.helper.PrDiscardItemVO;
import org.evsatix.er.business.helper.PrHeaderVO;
import org.evsatix.er.business.helper.PrProductionItemVO;
import org.evsatix.er.business.helper.ProcessorUserInfoVO;
import org.evsatix.er.business.helper.ProductionReportVO;
import org.junit.Test;

public class AtSeaProductionReportFormTest {
  static final ProcessorUserInfoVO USER =
      new ProcessorUserInfoVO("Pat Example", "555-0100", null, "pat@example.com");
  /**
   * Months in GregorianCalendar start at zero, so the month argument 10 is November, which is why
   * the expected report date begins with 11.
   */
  static final PrHeaderVO HEADER = new PrHeaderVO(BigInteger.valueOf(1234567),
      "Northern Example", new GregorianCalendar(2026, 10, 3), BigInteger.valueOf(24),
      BigInteger.valueOf(4321), "DUT", BigInteger.valueOf(55555), BigInteger.valueOf(517),
      "OA", null, null);

  /**
   * Species and product numbers become BigInteger, and the description is built from the product
   * number. The weight is parsed from a string so it stays exact, and any rounding seen in the PDF
   * comes from the form itself.
   */
  static PrProductionItemVO item(String area, long species, String name, long product,
                                 String weight) {
    return new PrProductionItemVO(area, BigInteger.valueOf(species), name,
        BigInteger.valueOf(product), "Product " + product, "P", new BigDecimal(weight));
  }

  /** The text drawn on page one, as the page's content stream holds it. */
  static String pageText(byte[] pdf) throws Exception {
    // ISO-8859-1 maps each byte to one char, so the PDF header check sees the raw bytes unchanged.
    assertTrue(new String(pdf, "ISO-8859-1").startsWith("%PDF-"));
    PdfReader reader = new PdfReader(pdf);
    assertEquals(1, reader.getNumberOfPages());
    // Text in a content stream is held as PDF string literals in parentheses, which is why most
    // expected values carry brackets.
    return new String(reader.getPageContent(1), "ISO-8859-1");
  }

  @Test
  public void reportHasHeaderAreaTablesWithTotalsAndDiscards() throws Exception {
    ProductionReportVO rpt = new ProductionReportVO(HEADER, new PrProductionItemVO[] {
        item("BSAI", 110, "Pacific cod", 7, "12.3456"),
        item("GOA", 270, "Walleye pollock", 23, "5.5"),
        item("BSAI", 121, "Flathead sole", 1, "0.1234")},
        new PrDiscardItemVO[] {
          new PrDiscardItemVO(BigInteger.valueOf(200), "Halibut", BigInteger.valueOf(98),
              "Discard at sea", new BigDecimal("0.0125"), new BigDecimal("3")),
          new PrDiscardItemVO(BigInteger.valueOf(921), "Red king crab", BigInteger.valueOf(98),
              "Discard at sea", null, new BigDecimal("12"))});
    String text = pageText(
        new AtSeaProductionReportForm(USER, rpt, "11/04/2026", "TRW").generatePdf());
    // Worked totals: 12.3456 + 0.1234 = 12.4690, shown as 12.469. The single GOA item gives 5.500
    // twice, once as the item and once as the total. The halibut weight 0.0125 is expected as
    // 0.013.
    String[] expected = {"Vessel Production Report", "(Report ID: 1234567)",
      "NORTHERN EXAMPLE", "Pat Example", "Report Date: ", "(11/03/2026)", "(11/04/2026)",
      "(517)", "(TRW)", "(Products)",
      // BSAI first, in report order, then its total at the items' three decimals.
      "(110)", "(Pacific cod)", "(12.346)", "(121)", "(0.123)", "(12.469)",
      "(270)", "(Walleye pollock)", "(5.500)", "(5.500)",
      "(Discard)", "(Halibut)", "(Discard at sea)", "(0.013)", "(3)", "(Red king crab)", "(12)"};
    // at moves past each match, so every expected string must appear after the one before it. The
    // failure message names that earlier string.
    int at = 0;
    for (int i = 0; i < expected.length; i++) {
      int found = text.indexOf(expected[i], at);
      assertTrue(expected[i] + " after " + expected[i > 0 ? i - 1 : 0], found >= 0);
      at = found + expected[i].length();
    }
    // Splitting on the literal yields one more piece than there are matches, so exactly two
    // product labels are required, one for each of the two areas.
    assertEquals(2, text.split("\\(Products\\)").length - 1);
  }

  @Test
  public void reportWithoutItemsOrDiscardsHasNoTables() throws Exception {
    // Null item and discard arrays are accepted, and the header is still drawn.
    String text = pageText(new AtSeaProductionReportForm(USER,
        new ProductionReportVO(HEADER, null, null), "11/04/2026", "TRW").generatePdf());
    assertTrue(text.contains("NORTHERN EXAMPLE"));
    assertFalse(text.contains("Products"));
    assertFalse(text.contains("Discard"));
  }
}
