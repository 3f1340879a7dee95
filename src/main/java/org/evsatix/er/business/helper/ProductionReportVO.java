package org.evsatix.er.business.helper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

import org.evsatix.er.business.BaseRuleManager;

/**
 * A production report: its header, its product lines and its discard lines.
 */
public class ProductionReportVO {

    PrHeaderVO header;
    PrProductionItemVO[] productionItems;
    PrDiscardItemVO[] discardItems;

    /**
     * @param productionItems the product lines in report order, or null.
     * @param discardItems the discard lines, or null.
     */
    public ProductionReportVO( PrHeaderVO header, PrProductionItemVO[] productionItems,
                               PrDiscardItemVO[] discardItems ) {
        this.header = header;
        // A null is replaced by an empty array, so the loops and getDiscardItems never see null.
        this.productionItems = productionItems == null ? new PrProductionItemVO[0] : productionItems;
        this.discardItems = discardItems == null ? new PrDiscardItemVO[0] : discardItems;
    }

    public PrHeaderVO getHeader() {
        return header;
    }

    /**
     * @return a map from each FMP area to an ArrayList of its product lines in
     *          report order.
     */
    public TreeMap getProductionItemsByFmpArea() {
        // TreeMap with natural String order sorts the areas, so BSAI comes before GOA. A null FMP
        // area throws NullPointerException here. Lines keep report order within each area.
        TreeMap byArea = new TreeMap();
        for (int i = 0; i < productionItems.length; i++) {
            ArrayList items = (ArrayList) byArea.get(productionItems[i].getFmpArea());
            if (items == null) {
                items = new ArrayList();
                byArea.put(productionItems[i].getFmpArea(), items);
            }
            items.add(productionItems[i]);
        }
        return byArea;
    }

    /**
     * @return the discard lines, an empty array when there are none.
     */
    public PrDiscardItemVO[] getDiscardItems() {
        return discardItems;
    }

    /**
     * @return the date as text in the slash date format, or an empty string
     *          for null.
     */
    public static String dateAsString( Calendar date ) {
        if (date == null) {
            return "";
        }
        // A new formatter is made for each call because SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat fmt = new SimpleDateFormat(BaseRuleManager.SLASH_DATE_STRING_FORMAT);
        // Without this, a calendar in another zone could print as the previous or next day.
        fmt.setTimeZone(date.getTimeZone());
        return fmt.format(date.getTime());
    }

    /**
     * @return the value as text, or an empty string for null.
     */
    static String asString( Object value ) {
        return value == null ? "" : value.toString();
    }

    /**
     * @return the value rounded half up to the given decimals as text, or an
     *          empty string for null.
     */
    static String asString( BigDecimal value, int decimals ) {
        // Rounding is half up, for example 0.0125 at 3 decimals gives "0.013".
        return value == null ? "" : value.setScale(decimals, BigDecimal.ROUND_HALF_UP).toString();
    }
}
