package org.evsatix.er.business;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.evsatix.er.business.helper.SpeciesCodeVO;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the species code table read from the species.xml code file.
 */
public class CodeManager {

    /**
     * This is a raw map from BigInteger code to SpeciesCodeVO. BigInteger equality is by value, so
     * a key from BigInteger.valueOf finds an entry parsed from text.
     */
    HashMap speciesCodes = new HashMap();

    /**
     * Reads the species codes and their product recovery rates.
     *
     * @param speciesXml the contents of species.xml.
     */
    public CodeManager( InputStream speciesXml ) throws Exception {
        // getElementsByTagName finds species elements at any depth, in document order.
        NodeList species = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(speciesXml).getElementsByTagName("species");
        for (int i = 0; i < species.getLength(); i++) {
            Element sp = (Element) species.item(i);
            // A missing or non-numeric code throws NumberFormatException and stops the whole load.
            BigInteger code = new BigInteger(sp.getAttribute("code"));
            SpeciesCodeVO vo = new SpeciesCodeVO(code, sp.getAttribute("name"));
            NodeList rates = sp.getElementsByTagName("productRecoveryRate");
            for (int j = 0; j < rates.getLength(); j++) {
                Element rate = (Element) rates.item(j);
                vo.setProductRecoveryRate(new BigInteger(rate.getAttribute("condition")),
                                          new BigDecimal(rate.getAttribute("rate")));
            }
            // A repeated code replaces the earlier entry.
            speciesCodes.put(code, vo);
        }
    }

    /**
     * @param code the species code.
     *
     * @return the species code's values, or null for an unknown code.
     */
    public SpeciesCodeVO getSpeciesCode( BigInteger code ) {
        return (SpeciesCodeVO) speciesCodes.get(code);
    }
}
