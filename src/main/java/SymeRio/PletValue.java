/*
 * Serializable choice value pairing a display string with an internal value, a description and
 * five ids. toString returns the display string, so lists and combo boxes show that text.
 */
package SymeRio;

import java.io.Serializable;

public class PletValue implements Serializable {

    static final long serialVersionUID = 999999999999990600L;

    String displayValue;
    String internalValue;
    String description;
    String id1;
    String id2;
    String id3;
    String id4;
    String id5;

    /**
     * Every field starts as "ALL".
     */
    public PletValue() {

        displayValue = "ALL";
        internalValue = "ALL";
        description = "ALL";
        id1 = "ALL";
        id2 = "ALL";
        id3 = "ALL";
        id4 = "ALL";
        id5 = "ALL";
    }

    public PletValue(String pValue) {

        displayValue = pValue;
        internalValue = pValue;
        description = pValue;
        id1 = pValue;
        id2 = pValue;
        id3 = pValue;
        id4 = pValue;
        id5 = pValue;

    }

    /**
     * Only the display value and ids are set; internalValue and description stay null here, and
     * setValues leaves them unchanged.
     */
    public PletValue(String pDisplay,
                     String pID1, String pID2, String pID3, String pID4, String pID5) {

        displayValue = pDisplay;
        id1 = pID1;
        id2 = pID2;
        id3 = pID3;
        id4 = pID4;
        id5 = pID5;
    }

    public void setValues(String pDisplay,
                          String pID1, String pID2, String pID3, String pID4, String pID5) {

        displayValue = pDisplay;
        id1 = pID1;
        id2 = pID2;
        id3 = pID3;
        id4 = pID4;
        id5 = pID5;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getID1Value() {
        return id1;
    }

    public String getID2Value() {
        return id2;
    }

    public String getID3Value() {
        return id3;
    }

    public String getID4Value() {
        return id4;
    }

    public String getID5Value() {
        return id5;
    }


    public String toString() {
        return displayValue;
    }

    /**
     * Case-sensitive match on "Display" or "ID1" to "ID5"; any other type yields an explanatory
     * message string rather than null, and a null type throws.
     */
    public String getValue(String pType) {
        if (pType.equals("Display"))
            return getDisplayValue();

        if (pType.equals("ID1"))
            return getID1Value();

        if (pType.equals("ID2"))
            return getID2Value();

        if (pType.equals("ID3"))
            return getID3Value();

        if (pType.equals("ID4"))
            return getID4Value();

        if (pType.equals("ID5"))
            return getID5Value();

        return pType + " value type is unidentified ";
    }
}
