/*
 * Runs the library end to end as a host program would. It builds a rule manager from the
 * species.xml on the classpath, puts two IFQ reports on one landing report and prints their net
 * weight total. It then assembles a production report from a header, product lines, a discard line
 * and the submitting user, and writes the generated PDF bytes to the path given as the first
 * argument. The two halves share nothing but the main method, and the rule manager is not passed
 * to the PDF form.
 */
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import org.evsatix.er.business.BaseRuleManager;
import org.evsatix.er.business.BaseXmlWrapper;
import org.evsatix.er.business.CodeManager;
import org.evsatix.er.business.LandingReportWrapper;
import org.evsatix.er.business.helper.LrIfqReportVO;
import org.evsatix.er.business.helper.LrLineItemVO;
import org.evsatix.er.business.helper.PrDiscardItemVO;
import org.evsatix.er.business.helper.PrHeaderVO;
import org.evsatix.er.business.helper.PrProductionItemVO;
import org.evsatix.er.business.helper.ProcessorUserInfoVO;
import org.evsatix.er.business.helper.ProductionReportVO;
import org.evsatix.er.pdf.AtSeaProductionReportForm;

/**
 * Does the host client's part for the two library classes: builds the rule manager from the
 * shipped species.xml, prints an IFQ net weight total, and writes a production report PDF to the
 * file named on the command line.
 */
public class ReportExample {
  public static void main(String[] args) throws Exception {
    // getResourceAsStream returns null when species.xml is not on the classpath, and the XML
    // parser then throws, so the program stops before printing anything.
    BaseRuleManager mgr = new BaseRuleManager(
        new CodeManager(CodeManager.class.getResourceAsStream("/species.xml")), null);
    BigInteger member = BigInteger.valueOf(1001);
    BigInteger permit = BigInteger.valueOf(20001);
    BigInteger halibut = BaseXmlWrapper.HALIBUT_SPECIES_CODE;
    // Both IFQ reports share member, permit and species, so both count toward the total printed
    // below; they differ only in condition and in whether the scale weight includes ice and slime.
    LandingReportWrapper landing = new LandingReportWrapper(BaseXmlWrapper.FINAL_STATUS,
        new LrLineItemVO[0], new LrIfqReportVO[][] {{
          new LrIfqReportVO(member, permit, halibut,
              BaseXmlWrapper.HEADED_AND_GUTTED_CONDITION_CODE, new BigDecimal("1000"), true),
          new LrIfqReportVO(member, permit, halibut,
              BaseXmlWrapper.WHOLE_CONDITION_CODE, new BigDecimal("200"), false)}});
    System.out.println("IFQ net weight total for permit " + permit + ": "
        + mgr.calculateIfqReportsNetWeightTotal(landing, member, permit, halibut));

    // The month argument of GregorianCalendar counts from zero; specialArea is left null and comes
    // out as an empty string through getSpecialAreaAsString.
    PrHeaderVO header = new PrHeaderVO(BigInteger.valueOf(1234567), "Northern Example",
        new GregorianCalendar(2026, 10, 3), BigInteger.valueOf(24), BigInteger.valueOf(4321),
        "DUT", BigInteger.valueOf(55555), BigInteger.valueOf(517), "OA", null,
        BigInteger.valueOf(77));
    // Lines may mix FMP areas; getProductionItemsByFmpArea groups them in a sorted map, so the two
    // BSAI lines come ahead of the GOA line.
    ProductionReportVO report = new ProductionReportVO(header, new PrProductionItemVO[] {
        new PrProductionItemVO("BSAI", BigInteger.valueOf(110), "Pacific cod",
            BigInteger.valueOf(7), "Headed and gutted, western cut", "P", new BigDecimal("12.3456")),
        new PrProductionItemVO("BSAI", BigInteger.valueOf(110), "Pacific cod",
            BigInteger.valueOf(32), "Fish meal", "A", new BigDecimal("1.25")),
        new PrProductionItemVO("GOA", BigInteger.valueOf(270), "Walleye pollock",
            BigInteger.valueOf(23), "Fillets", "P", new BigDecimal("5.5"))},
        new PrDiscardItemVO[] {new PrDiscardItemVO(BigInteger.valueOf(200), "Halibut",
            BigInteger.valueOf(98), "Discarded at sea", new BigDecimal("0.0125"),
            new BigDecimal("3"))});
    ProcessorUserInfoVO user =
        new ProcessorUserInfoVO("Pat Example", "555-0100", "555-0101", "pat@example.com");
    // The file is created or truncated as soon as the stream opens, before generatePdf runs, so an
    // exception from PDF generation leaves an empty file; try-with-resources still closes it.
    try (FileOutputStream out = new FileOutputStream(args[0])) {
      out.write(new AtSeaProductionReportForm(user, report, "11/04/2026", "TRW").generatePdf());
    }
    System.out.println("Wrote " + args[0]);
  }
}
