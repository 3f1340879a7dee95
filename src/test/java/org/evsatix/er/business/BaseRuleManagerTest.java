/*
 * Checks the rule manager against expected values: weight arithmetic, IFQ totals, disposition and
 * comment rules, species and condition code sets, code-use and operation matching, stat area
 * ranges, message prefixes, debug and trace output, and the previous-Saturday helper. A new
 * manager is built before each test from the species.xml on the test classpath, so the weight
 * expectations rest on that file's recovery rates. The small factories n, w, line and ifq keep
 * fixtures short, and crabReport and assertConditionSets share setup between cases. Range checks
 * probe one below, at and one above each end.
 */
package org.evsatix.er.business;

import static org.evsatix.er.business.BaseXmlWrapper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.evsatix.er.business.helper.LrIfqReportVO;
import org.evsatix.er.business.helper.LrLineItemVO;
import org.junit.Before;
import org.junit.Test;

/**
 * The rule manager as the client builds it: with a CodeManager read from the shipped species.xml.
 */
public class BaseRuleManagerTest {
  /**
   * Rebuilt by setUp before every test, so no test reuses another test's manager instance.
   */
  BaseRuleManager mgr;

  @Before
  public void setUp() throws Exception {
    // If species.xml is missing from the test classpath, the stream is null and parsing throws, so
    // every test errors in setup rather than failing an assertion.
    mgr = new BaseRuleManager(
        new CodeManager(BaseRuleManagerTest.class.getResourceAsStream("/species.xml")), null);
  }

  static BigInteger n(long value) {
    return BigInteger.valueOf(value);
  }

  /**
   * Builds weights from text so their scale is exact; assertEquals on BigDecimal uses equals,
   * which compares scale, so "75.0000" and "75" are different values.
   */
  static BigDecimal w(String weight) {
    return new BigDecimal(weight);
  }

  static LrLineItemVO line(BigInteger species, BigInteger disp, BigInteger cond,
                           BigInteger comment) {
    return new LrLineItemVO(species, disp, cond, comment);
  }

  /**
   * Every IFQ fixture has whole condition and no ice and slime, so only member, permit, species
   * and scale weight vary between them.
   */
  static LrIfqReportVO ifq(long member, long permit, BigInteger species, String scaleWeight) {
    return new LrIfqReportVO(n(member), n(permit), species, WHOLE_CONDITION_CODE,
                             w(scaleWeight), false);
  }

  @Test
  public void weightsUseTheRatesOfSpeciesXml() {
    // Halibut net weight takes the file's headed and gutted rate, 0.75; others keep their weight.
    assertEquals(w("75.0000"), mgr.calculateNetWeight(w("100"), HALIBUT_SPECIES_CODE));
    // 100 in, "100.0000" out: the result carries four decimals even when the weight is unchanged,
    // and the scale-sensitive equals checks that.
    assertEquals(w("100.0000"), mgr.calculateNetWeight(w("100"), SABLEFISH_SPECIES_CODE));
    // A line with no round weight has no net weight.
    assertNull(mgr.calculateNetWeight(null, HALIBUT_SPECIES_CODE));
    // Round weight: 2% ice and slime off, then divided by the condition's rate.
    assertEquals(w("1306.6667"), mgr.calculateRoundWeight(w("1000"), true,
        HEADED_AND_GUTTED_CONDITION_CODE, HALIBUT_SPECIES_CODE));
    // With no ice and slime, 1000 / 0.75 = 1333.3333; the line above first takes 2% off, giving
    // 980 / 0.75 = 1306.6667.
    assertEquals(w("1333.3333"), mgr.calculateRoundWeight(w("1000"), false,
        HEADED_AND_GUTTED_CONDITION_CODE, HALIBUT_SPECIES_CODE));
    // No rate for the condition, or no such species: a zero weight.
    assertEquals(w("0.0000"), mgr.calculateRoundWeight(w("1000"), false,
        HEADED_AND_GUTTED_CONDITION_CODE, RED_KING_CRAB_SPECIES_CODE));
    // Code 999 stands for a species absent from the table; a zero weight is expected here rather
    // than an exception.
    assertEquals(w("0.0000"), mgr.calculateRoundWeight(w("1000"), false,
        WHOLE_CONDITION_CODE, n(999)));
  }

  @Test
  public void ifqTotalsSumOnlyTheSameMemberPermitAndSpecies() {
    // Member 1, permit 10, halibut appears as 100 in the first row and 40 in the last slot of the
    // second; each of the other three reports differs from that key in exactly one field.
    LandingReportWrapper rpt = new LandingReportWrapper(FINAL_STATUS, new LrLineItemVO[0],
        new LrIfqReportVO[][] {
          {ifq(1, 10, HALIBUT_SPECIES_CODE, "100"), ifq(2, 10, HALIBUT_SPECIES_CODE, "7")},
          {ifq(1, 11, HALIBUT_SPECIES_CODE, "7"), ifq(1, 10, SABLEFISH_SPECIES_CODE, "7"),
           ifq(1, 10, HALIBUT_SPECIES_CODE, "40")}});
    // 100 + 40 = 140 across both worksheet rows; the three 7s are left out.
    assertEquals(w("140.0000"), mgr.calculateIfqReportsScaleWeightTotal(rpt, n(1), n(10),
        HALIBUT_SPECIES_CODE));
    // Whole weight 140 at the halibut headed and gutted rate.
    assertEquals(w("105.0000"), mgr.calculateIfqReportsNetWeightTotal(rpt, n(1), n(10),
        HALIBUT_SPECIES_CODE));
    // Member 3 has no reports, so the total is expected as a zero weight at four decimals rather
    // than null.
    assertEquals(w("0.0000"), mgr.calculateIfqReportsNetWeightTotal(rpt, n(3), n(10),
        HALIBUT_SPECIES_CODE));
  }

  @Test
  public void soldAndSometimesSoldLines() {
    // Only the disposition is set on most of these lines, so each expected result follows from the
    // disposition alone.
    assertTrue(BaseRuleManager.isSoldLine(line(HALIBUT_SPECIES_CODE, SOLD_DISP, null, null)));
    assertTrue(BaseRuleManager.isSoldLine(line(null, SOLD_FOR_BAIT_DISP, null, null)));
    assertTrue(BaseRuleManager.isSoldLine(line(null, SOLD_FOR_FISHMEAL, null, null)));
    assertFalse(BaseRuleManager.isSoldLine(line(null, CONFISCATION_DISP, null, null)));
    // A line with no disposition is expected to be not sold rather than to raise an error.
    assertFalse(BaseRuleManager.isSoldLine(line(null, null, null, null)));

    // Sold, confiscation and tagged lines without a comment count as sometimes sold; a
    // personal-use comment on a tagged or overage line takes the line out.
    assertTrue(BaseRuleManager.isSometimesSoldLine(line(null, SOLD_DISP, null, null)));
    assertTrue(BaseRuleManager.isSometimesSoldLine(line(null, CONFISCATION_DISP, null, null)));
    assertTrue(BaseRuleManager.isSometimesSoldLine(line(null, TAGGED_FISH_DISP, null, null)));
    assertFalse(BaseRuleManager.isSometimesSoldLine(
        line(null, TAGGED_FISH_DISP, null, COMMENT_TAGGED_PERSONAL_USE)));
    assertFalse(BaseRuleManager.isSometimesSoldLine(
        line(null, OVERAGE_DISP, null, OVERAGE_FED_PERSONAL_USE)));
    assertFalse(BaseRuleManager.isSometimesSoldLine(
        line(null, OVERAGE_DISP, null, OVERAGE_STATE_PERSONAL_USE)));
    // The sablefish overage comment is not one of the personal-use codes, so an overage line
    // carrying it stays sometimes sold.
    assertTrue(BaseRuleManager.isSometimesSoldLine(
        line(null, OVERAGE_DISP, null, SABLEFISH_OVERAGE_COMMENTS[0])));
    assertFalse(BaseRuleManager.isSometimesSoldLine(line(null, RETAINED_DISP, null, null)));

    // Grading and pricing: a sometimes sold line, or a condition of both product types.
    assertTrue(BaseRuleManager.isGradingPricingAllowed(
        line(null, CONFISCATION_DISP, WHOLE_CONDITION_CODE, null)));
    // Condition 14 is in the set shared by both product types (see conditionSetsAtTheirBounds), so
    // a retained line with it allows grading and pricing; whole condition is primary only, so the
    // next line does not.
    assertTrue(BaseRuleManager.isGradingPricingAllowed(line(null, RETAINED_DISP, n(14), null)));
    assertFalse(BaseRuleManager.isGradingPricingAllowed(
        line(null, RETAINED_DISP, WHOLE_CONDITION_CODE, null)));
  }

  @Test
  public void commentLinesAndCommentCodes() {
    // Tagged and overage dispositions make a comment line on their own; for other dispositions the
    // 'other' condition does.
    assertTrue(BaseRuleManager.isCommentLine(line(null, TAGGED_FISH_DISP, null, null)));
    assertTrue(BaseRuleManager.isCommentLine(line(null, OVERAGE_DISP, null, null)));
    assertTrue(BaseRuleManager.isCommentLine(line(null, SOLD_DISP, OTHER_CONDITION, null)));
    // A sold line with an ordinary condition is not a comment line.
    assertFalse(BaseRuleManager.isCommentLine(line(null, SOLD_DISP, WHOLE_CONDITION_CODE, null)));

    LrLineItemVO otherTagged = line(null, TAGGED_FISH_DISP, OTHER_CONDITION, null);
    LrLineItemVO sablefishOverage = line(SABLEFISH_SPECIES_CODE, OVERAGE_DISP, null, null);
    LrLineItemVO halibutOverage = line(HALIBUT_SPECIES_CODE, OVERAGE_DISP, null, null);
    LrLineItemVO tagged = line(null, TAGGED_FISH_DISP, null, null);
    LrLineItemVO sold = line(null, SOLD_DISP, null, null);
    // A null comment code is accepted on a line that takes no comment.
    assertTrue(BaseRuleManager.isCommentCodeValidForLineItem(null, sold));
    // The 'other' condition is checked first and takes only its own comment.
    assertTrue(BaseRuleManager.isCommentCodeValidForLineItem(OTHER_CONDITION_COMMENT, otherTagged));
    assertFalse(BaseRuleManager.isCommentCodeValidForLineItem(
        COMMENT_TAGGED_PERSONAL_USE, otherTagged));
    assertTrue(BaseRuleManager.isCommentCodeValidForLineItem(
        OVERAGE_STATE_PERSONAL_USE, halibutOverage));
    assertTrue(BaseRuleManager.isCommentCodeValidForLineItem(
        SABLEFISH_OVERAGE_COMMENTS[0], sablefishOverage));
    // The sablefish-only overage code is rejected on a halibut overage line even though the
    // disposition is the same.
    assertFalse(BaseRuleManager.isCommentCodeValidForLineItem(
        SABLEFISH_OVERAGE_COMMENTS[0], halibutOverage));
    assertTrue(BaseRuleManager.isCommentCodeValidForLineItem(COMMENT_TAGGED_PERSONAL_USE, tagged));
    assertFalse(BaseRuleManager.isCommentCodeValidForLineItem(OVERAGE_FED_PERSONAL_USE, tagged));
    // The tagged-fish comment is accepted only on tagged lines; on a sold line it fails.
    assertFalse(BaseRuleManager.isCommentCodeValidForLineItem(COMMENT_TAGGED_PERSONAL_USE, sold));
  }

  @Test
  public void speciesSetsAtTheirBounds() {
    // Salmon is expected to span 400 to 450 inclusive; null gives false rather than an error.
    assertFalse(mgr.isSalmonSpecies(n(399)));
    assertTrue(mgr.isSalmonSpecies(n(400)));
    assertTrue(mgr.isSalmonSpecies(n(450)));
    assertFalse(mgr.isSalmonSpecies(n(451)));
    assertFalse(mgr.isSalmonSpecies(null));
    // Crab spans 900 to 953 inclusive, probed the same way.
    assertFalse(mgr.isCrabSpecies(n(899)));
    assertTrue(mgr.isCrabSpecies(n(900)));
    assertTrue(mgr.isCrabSpecies(n(953)));
    assertFalse(mgr.isCrabSpecies(n(954)));
    assertFalse(mgr.isCrabSpecies(null));

    // The prohibited set crosses species groups: a tanner crab and steelhead are in it, sablefish
    // is not.
    assertTrue(mgr.isProhibitedSpecies(TRIANGLE_TANNER_CRAB_SPECIES_CODE));
    assertTrue(mgr.isProhibitedSpecies(STEELHEAD_TROUT_SPECIES_CODE));
    assertFalse(mgr.isProhibitedSpecies(SABLEFISH_SPECIES_CODE));
    assertFalse(mgr.isProhibitedSpecies(null));
    // The IFQ set covers sablefish and tanner crab but not scarlet king crab.
    assertTrue(mgr.isIfqSpecies(SABLEFISH_SPECIES_CODE));
    assertTrue(mgr.isIfqSpecies(TANNER_CRAB_SPECIES_CODE));
    assertFalse(mgr.isIfqSpecies(SCARLET_KING_CRAB_SPECIES_CODE));
    assertTrue(mgr.isCrabIfqSpecies(BROWN_KING_CRAB_SPECIES_CODE));
    assertFalse(mgr.isCrabIfqSpecies(HALIBUT_SPECIES_CODE));
    assertFalse(mgr.isCrabIfqSpecies(null));
    // With the same sold disposition, the result turns on species: opilio counts as IFQ crab,
    // grooved tanner does not.
    assertTrue(mgr.isIfqCrabLine(line(OPILIO_CRAB_SPECIES_CODE, SOLD_DISP, null, null)));
    assertFalse(mgr.isIfqCrabLine(line(GROOVED_TANNER_CRAB_SPECIES_CODE, SOLD_DISP, null, null)));
  }

  @Test
  public void crabIfqReports() {
    // The empty first row makes the expected true results also hold when a worksheet row has no
    // IFQ lines.
    LrIfqReportVO[][] worksheet = {{}, {ifq(1, 10, RED_KING_CRAB_SPECIES_CODE, "10")}};
    // With the same worksheet, the result depends on the crab line's disposition: sold, retained
    // and deadloss give true, confiscation false.
    assertTrue(mgr.isCrabIfq(crabReport(worksheet, SOLD_DISP)));
    assertTrue(mgr.isCrabIfq(crabReport(worksheet, RETAINED_DISP)));
    assertTrue(mgr.isCrabIfq(crabReport(worksheet, DEADLOSS_DISP)));
    assertFalse(mgr.isCrabIfq(crabReport(worksheet, CONFISCATION_DISP)));
    // A report whose only line is species 920 is expected to be false, even with a sold
    // disposition and the crab IFQ worksheet.
    assertFalse(mgr.isCrabIfq(new LandingReportWrapper(FINAL_STATUS,
        new LrLineItemVO[] {line(n(920), SOLD_DISP, null, null)}, worksheet)));
    // Without IFQ lines on the worksheet.
    assertFalse(mgr.isCrabIfq(crabReport(new LrIfqReportVO[][] {{}}, SOLD_DISP)));
  }

  /**
   * Builds a final landing with a sold halibut line and a red king crab line of the given
   * disposition, so the cases differ only in that disposition.
   */
  static LandingReportWrapper crabReport(LrIfqReportVO[][] worksheet, BigInteger crabDisp) {
    return new LandingReportWrapper(FINAL_STATUS, new LrLineItemVO[] {
        line(HALIBUT_SPECIES_CODE, SOLD_DISP, null, null),
        line(RED_KING_CRAB_SPECIES_CODE, crabDisp, null, null)}, worksheet);
  }

  @Test
  public void conditionSetsAtTheirBounds() {
    // Each list is checked against all three predicates, so a code is expected in exactly one set
    // or, for the last list, in none.
    assertConditionSets(new long[] {15, 19, 34, 35, 39}, true, false, false);
    assertConditionSets(new long[] {1, 13, 20, 24, 36, 38, 40, 58}, false, true, false);
    assertConditionSets(new long[] {14, 30, 33, 97}, false, false, true);
    assertConditionSets(new long[] {0, 25, 29, 59, 96}, false, false, false);
    assertFalse(BaseRuleManager.isAncillaryOnlyCondition(null));
    assertFalse(BaseRuleManager.isPrimaryOnlyCondition(null));
    assertFalse(BaseRuleManager.isPrimaryOrAncillaryCondition(null));
  }

  /**
   * Uses the code as the assertion message, so a failure names the condition code that broke.
   */
  static void assertConditionSets(long[] conditions, boolean ancillaryOnly, boolean primaryOnly,
                                  boolean both) {
    for (long c : conditions) {
      assertEquals(c + "", ancillaryOnly, BaseRuleManager.isAncillaryOnlyCondition(n(c)));
      assertEquals(c + "", primaryOnly, BaseRuleManager.isPrimaryOnlyCondition(n(c)));
      assertEquals(c + "", both, BaseRuleManager.isPrimaryOrAncillaryCondition(n(c)));
    }
  }

  @Test
  public void unpublishedCodesPassOnlyUncheckedOrOnFinalReports() {
    // These landings have no lines and no worksheet; only their status differs.
    LandingReportWrapper finalLanding = new LandingReportWrapper(FINAL_STATUS, null, null);
    LandingReportWrapper draftLanding = new LandingReportWrapper("Initial", null, null);
    // With both flags true, only a report of FINAL_STATUS passes; a false in either flag passes
    // whatever the status.
    assertTrue(mgr.isCodeOkToUse(true, true, finalLanding));
    assertFalse(mgr.isCodeOkToUse(true, true, draftLanding));
    assertTrue(mgr.isCodeOkToUse(false, true, draftLanding));
    assertTrue(mgr.isCodeOkToUse(true, false, draftLanding));
    assertTrue(mgr.isCodeOkToUse(true, true, new ProductionReportWrapper(FINAL_STATUS)));
    assertFalse(mgr.isCodeOkToUse(true, true, new ProductionReportWrapper("Initial")));
    assertTrue(mgr.isCodeOkToUse(true, false, new ProductionReportWrapper("Initial")));
    // Without a report, both flags true fails, as with a non-final report.
    assertFalse(mgr.isCodeOkToUse(true, true));
    assertTrue(mgr.isCodeOkToUse(false, true));
    assertTrue(mgr.isCodeOkToUse(true, false));
  }

  @Test
  public void operationMatching() {
    // Processor codes compare ignoring case, and a null third argument never matches; the second
    // and fourth must both be null or equal ignoring case.
    assertFalse(BaseRuleManager.matchesOpProcCodes("P1", null, null, null));
    assertTrue(BaseRuleManager.matchesOpProcCodes("p1", null, "P1", null));
    assertFalse(BaseRuleManager.matchesOpProcCodes("P2", null, "P1", null));
    assertFalse(BaseRuleManager.matchesOpProcCodes("P1", null, "P1", "C1"));
    assertFalse(BaseRuleManager.matchesOpProcCodes("P1", "C1", "P1", null));
    assertTrue(BaseRuleManager.matchesOpProcCodes("P1", "c1", "P1", "C1"));
    assertFalse(BaseRuleManager.matchesOpProcCodes("P1", "C2", "P1", "C1"));

    // A null operation value matches only a null report value; a null report value matches all.
    assertTrue(BaseRuleManager.matchesOpFedPermit(null, null));
    assertFalse(BaseRuleManager.matchesOpFedPermit(null, n(5)));
    assertTrue(BaseRuleManager.matchesOpFedPermit(n(5), null));
    assertTrue(BaseRuleManager.matchesOpFedPermit(n(5), n(5)));
    assertFalse(BaseRuleManager.matchesOpFedPermit(n(5), n(6)));
    // The buyer and RCR matchers follow the same null rules as the federal permit matcher.
    assertFalse(BaseRuleManager.matchesOpRegBuyer(null, n(5)));
    assertTrue(BaseRuleManager.matchesOpRegBuyer(n(5), null));
    assertFalse(BaseRuleManager.matchesOpRegBuyer(n(5), n(6)));
    assertFalse(BaseRuleManager.matchesOpRcr(null, n(5)));
    assertTrue(BaseRuleManager.matchesOpRcr(n(5), null));
    assertFalse(BaseRuleManager.matchesOpRcr(n(5), n(6)));
  }

  @Test
  public void statAreasAtTheirBounds() {
    // Salmon stat areas are expected to span 10000 to 99999, all five-digit numbers.
    assertFalse(mgr.isSalmonStatArea(n(9999)));
    assertTrue(mgr.isSalmonStatArea(n(10000)));
    assertTrue(mgr.isSalmonStatArea(n(99999)));
    assertFalse(mgr.isSalmonStatArea(n(100000)));
    // Groundfish areas are expected on both sides of the salmon range but not inside it: 9999 and
    // 100000 pass, 50000 does not.
    assertTrue(mgr.isGroundfishStatArea(n(9999)));
    assertFalse(mgr.isGroundfishStatArea(n(50000)));
    assertTrue(mgr.isGroundfishStatArea(n(100000)));
    // Western groundfish starts just above 435000.
    assertFalse(mgr.isWesternGroundfishStatArea(n(435000)));
    assertTrue(mgr.isWesternGroundfishStatArea(n(435001)));
    // Eastern salmon includes 19298 but not 19299, nor 9999, which lies below the salmon range.
    assertTrue(mgr.isEasternSalmonStatArea(n(19298)));
    assertFalse(mgr.isEasternSalmonStatArea(n(19299)));
    assertFalse(mgr.isEasternSalmonStatArea(n(9999)));
  }

  @Test
  public void messagePrefixesAndFishTicketNumbers() {
    // Prefixes take zero-based indexes and print them one-based with a trailing space; a negative
    // comment index gives an empty prefix.
    assertEquals("Coded Comment 1 ", mgr.commentCodeMsgPrefix(0));
    assertEquals("", mgr.commentCodeMsgPrefix(-1));
    assertEquals("Cfec Permit Worksheet line 1 ", mgr.cfecPermitMsgPrefix(0));
    assertEquals("Cfec Permit Worksheet line 1 IFQ line 3 ", mgr.ifqPermitMsgPrefix(0, 2));
    assertEquals("Stat Area Worksheet line 2 ", mgr.statAreaMsgPrefix(1));
    assertEquals("Agency Stat Area Worksheet line 2 ", mgr.agencyStatAreaMsgPrefix(1));
    assertEquals("Line 5 ", mgr.lineItemMsgPrefix(4));
    assertEquals("Line 2 Product 1 ", mgr.lineItemDispositionMsgPrefix(1, 0));
    // Importable ticket numbers need an upper-case I; lower case, empty and null are all rejected.
    assertTrue(BaseRuleManager.isImportableFishTicketNumber("I000000001"));
    assertFalse(BaseRuleManager.isImportableFishTicketNumber("i000000001"));
    assertFalse(BaseRuleManager.isImportableFishTicketNumber(""));
    assertFalse(BaseRuleManager.isImportableFishTicketNumber(null));
  }

  @Test
  public void debugAndTraceLinesOnlyWhenEnabled() {
    // System.out is swapped for a buffer and put back in finally, so a failing call cannot leave
    // later tests writing into the buffer.
    PrintStream oldOut = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setOut(new PrintStream(out, true));
    try {
      // Calls made while debug and trace are off must add nothing; only the middle pair is
      // expected in the buffer.
      mgr.debugMsg("off", "hidden");
      mgr.trace("off");
      mgr.enableDebug();
      mgr.enableTrace();
      mgr.debugMsg("rule", "failed");
      mgr.trace("rule");
      mgr.disableDebug();
      mgr.disableTrace();
      mgr.debugMsg("off", "hidden");
      mgr.trace("off");
    } finally {
      System.setOut(oldOut);
    }
    // The expected text is built with the platform line separator, so the comparison holds on any
    // operating system.
    String nl = System.lineSeparator();
    // A debug line is the class name, "->", the rule and the message; a trace line is "Entering"
    // before the class name and rule.
    assertEquals("org.evsatix.er.business.BaseRuleManager->rule failed" + nl
        + "Entering org.evsatix.er.business.BaseRuleManager->rule" + nl, out.toString());
  }

  @Test
  public void previousSaturdayIsOneDayBack() {
    // Taken before the call, so the result moved one day forward must land at or after this
    // moment.
    Calendar before = new GregorianCalendar();
    Calendar result = mgr.getPreviousSaturday();
    // Adding the day back is expected to bring the result to the current moment, within a
    // five-second window that covers the time the call takes.
    result.add(Calendar.DAY_OF_YEAR, 1);
    long drift = result.getTimeInMillis() - before.getTimeInMillis();
    // The drift is in milliseconds and appears in the failure message.
    assertTrue(drift + " ms", drift >= 0 && drift < 5000);
  }
}
