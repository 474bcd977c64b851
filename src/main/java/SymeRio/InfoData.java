/*
 * Holds the serializable per-installation settings and license state: user name, registration key,
 * the fields decoded from that key, a use count, saved paths, repository URL, dashboard base path
 * and cache days. setRegKey does the main work. It strips dashes from the key and decodes fields
 * by position through TextParser.getOrigChar. It then runs its checks in turn and leaves the
 * outcome in valid, m, v and maxuse. checkVersion can later recompute valid from the stored
 * decoded fields alone. The fixed serialVersionUID keeps instances saved earlier readable.
 */
package SymeRio;

import dbUtil.TextParser;
import dbUtil.log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InfoData implements Serializable {

    static final long serialVersionUID = 999999999999990300L;
    private String userName;
    private String userKey;
    private String regKey;
    private String storedRegKey;
    /**
     * Set 30 days ahead by the constructor and returned by getExpiryDate.
     */
    private Date firstUseDate;

    /**
     * Raised by incrementUseCount; setRegKey resets it to zero only for a valid key replacing the
     * initial placeholder key.
     */
    private int noOfUse;

    // field names below are part of the serialized form
    private String a;  // name prefix
    private String b;  // month code, key positions 10-11
    private String c;  // license type, key position 16
    private String d;  // flag, key position 17
    private String e;  // size code, key position 18
    private String m;  // mode
    private String v;  // version
    private String mnth;
    private String yr;
    private String dStr;
    /**
     * 1 when the last check passed, 0 otherwise; setRegKey, checkTimePeriod and checkVersion each
     * overwrite it.
     */
    private int valid;
    /**
     * Derived from the size code in setRegKey: -1 for Z, otherwise ten per letter from A, so "C"
     * gives (67 - 65 + 1) * 10 = 30.
     */
    private int maxuse;
    private int agreed;
    private String lastSavedPath;
    private String exportPath;
    private String repositoryUrl;
    private String dashboardBasePath;
    /**
     * Defaults to 5; setExcelCacheDays stores 0 when its text is not a whole number.
     */
    private int excelCacheDays;


    /**
     * Strings start non-null so getters and the storedRegKey.equals test in setRegKey never meet
     * null; repositoryUrl and dashboardBasePath stay null, which the ...Exists methods treat as
     * absent.
     */
    public InfoData() {

        firstUseDate = TextParser.getAddedDate(30);
        noOfUse = 0;

        regKey = "";
        userKey = "";
        userName = "";
        storedRegKey = "";

        a = "a";
        b = "b";
        c = "c";
        d = "d";
        e = "e";
        m = "m";
        v = "v";
        valid = 0;
        lastSavedPath = "";
        exportPath = "";
        excelCacheDays = 5;

    }

    /**
     * Any parse failure, including null or "5.5", stores 0 rather than keeping the previous value.
     */
    public void setExcelCacheDays(String pDays) {
        try {
            excelCacheDays = Integer.parseInt(pDays);
        } catch (Exception ex) {
            excelCacheDays = 0;
        }
    }


    public int getExcelCacheDays() {

        return excelCacheDays;
    }


    public void setExportPath(String pPath) {
        exportPath = pPath;
    }

    public String getExportPath() {
        return exportPath;
    }

    /**
     * Every branch returns "DEMO", so the key content does not change the result.
     */
    public String getOperationMode() {
        int len = regKey.length();
        if ((regKey != null) && (len > 20)) {
            if ((len > 20) && (regKey.substring(19, 20).equals("C"))) {
                return "DEMO";
            } else {
                return "DEMO";
            }
        } else {
            return "DEMO";
        }

    }


    public void setUser(String pUser) {

        userName = pUser.toUpperCase();

    }

    public String getUser() {

        return userName;
    }

    public void setUserKey(String pKey) {

        userKey = pKey;

    }

    public String getUserKey() {

        return userKey;

    }

    /**
     * Decodes pRegKey only when no key of 20 or more characters is held; after a failed setRegKey
     * regKey is a single space, so the next call tries again.
     */
    public void checkRegKey(String pRegKey) {

        if ((regKey == null) || (regKey.length() < 20)) {
            setRegKey(pRegKey);
        }
    }


    /**
     * Positions used by the extractors count in the dash-free, upper-cased key, which needs at
     * least 19 characters or the extractors throw. Checks run in order (tail, name prefix,
     * version, time period), each able to reset valid.
     */
    public void setRegKey(String pRegKey) {

        boolean firstTimer = false;

        // Must run before storedRegKey is replaced at the end, because it records whether the
        // previous stored key was the initial placeholder.
        if (storedRegKey.equals("0000-0000-000m-mm00-000-000")) {
            firstTimer = true;
        }
        regKey = pRegKey.toUpperCase().replaceAll("-", "");
        a = extractNamePrefix();
        b = extractMonthCode();
        c = extractLicenseType();
        d = extractFlag();
        e = extractSizeCode();
        // check last 3 letters against license type, flag and size code
        int len = regKey.length();
        // The last three characters must equal the decoded type, flag and size code joined in that
        // order.
        if (regKey.substring(len - 3, len).equals(c + d + e)) {
            valid = 1;
            log.put("this: l3 good");
        } else {
            valid = 0;
        }

        // Flag X ties the key to a user: the upper-cased user name must start with the decoded
        // prefix, so setUser has to come before this call.
        if (valid > 0 && d.equalsIgnoreCase("X")) {
            log.put("this :" + this.userName + " , a: " + a);
            if (this.userName.toUpperCase().startsWith(this.a))
                valid = 1;
            else {
                valid = 0;
                log.put(this.userName + " <> " + this.a);
            }
        }

        // An unlisted license type leaves m unchanged ("m" on a new object).
        if (valid == 1) {
            if (c.equals("A")) {
                m = "ADMIN_FULL";
            }
            if (c.equals("B")) {
                m = "VIEW_FULL";
            }
            if (c.equals("C")) {
                m = "DEMO";
            }
            if (c.equals("D")) {
                m = "BASIC";
            }
            if (c.equals("E")) {
                m = "BETA";
            }
            if (c.equals("Z")) {
                m = "SUPER";
            }
           
            if (c.equals("T")) {
                m = "Limited Time";
            }
            if (c.equals("F")) {
            	m = "RESTRICTED";
            	}

            if (firstTimer) noOfUse = 0;
        }

        /* check version */
        v = "*";
        // v is replaced by the decoded position-14 character only while the key is still valid;
        // that character must match Global.major ignoring case.
        if (valid == 1) {
            String dummy = "";
            dummy = dummy + TextParser.getOrigChar(regKey.charAt(14), 1);
            v = dummy;
            log.put("id: version ->" + dummy + " ->" + Global.major);
            if (dummy.equalsIgnoreCase(String.valueOf(Global.major))) {
                this.valid = 1;
            } else {
                this.valid = 0;

            }

        }


        if (e.equalsIgnoreCase("Z")) {
            maxuse = -1;
        } else {
            maxuse = (((int) (e.charAt(0)) - (int) ('A')) + 1) * 10;
        }

        /// check time period ///
        checkTimePeriod();

        // A failed key clears both keys to one space, under 20 characters, so checkRegKey will
        // accept another; a passing key keeps storedRegKey exactly as the caller gave it, dashes
        // included.
        if (valid == 0) {
            regKey = " ";
            storedRegKey = " ";
        } else {
            storedRegKey = pRegKey;
        }

    }

    /**
     * Applies only to type T with flag Y. Month and year are each a character's offset from 64,
     * taken from the second month-code character and from position 15. Thus 'C' gives 3 and a year
     * of 5 pads to "05", making dStr "3/28/05". For such keys this recomputes valid whatever it
     * held, staying 1 while the day count is at least -3. A parse failure is only logged.
     */
    public void checkTimePeriod() {
        if (c.equals("T") && d.equals("Y")) {

            mnth = "";
            mnth = mnth + ((int) (b.charAt(1)) - (int) 64);
            yr = "";
            yr = yr + (TextParser.getOrigChar(regKey.charAt(15), 2) - (int) 64);
            if (yr.length() < 2) yr = "0" + yr;
            dStr = mnth + "/28/" + yr;
            log.put("d str - " + dStr);
            m = m + " expires on " + dStr;

            try {

                Date date = new java.text.SimpleDateFormat("MM/dd/yy").parse(dStr);
                log.put("converted - " + date.toString());
                int daysLeft = TextParser.getDaysBetween(date, TextParser.getAddedDate(0));
                if ((daysLeft + 3) >= 0) {
                    valid = 1;
                } else {
                    valid = 0;
                    log.put("Time period expired");
                }
            } catch (Exception e) {
                log.put("date error");
            }

        }
    }

    public String getFirstUseDateStr() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

        return formatter.format(firstUseDate);
    }

    /**
     * Reuses dStr from checkTimePeriod for T/Y keys, where a null dStr ends in the catch and
     * leaves valid unchanged; other keys compare v with Global.major.
     */
    public void checkVersion() {
        log.put("checking time period");
        if (c.equals("T") && d.equals("Y")) {

            try {

                Date date = new java.text.SimpleDateFormat("MM/dd/yy").parse(dStr);
                log.put("converted - " + date.toString());
                int daysLeft = TextParser.getDaysBetween(date, TextParser.getAddedDate(0));
                if ((daysLeft + 3) >= 0) {
                    valid = 1;
                } else {
                    valid = 0;
                    log.put("Time period expired");
                }
            } catch (Exception e) {
                log.put("date error");
            }

        } else {

            if (v == null) {
                valid = 0;
                return;
            }
            if (v.equalsIgnoreCase(String.valueOf(Global.major))) {
                valid = 1;
            } else {
                valid = 0;
            }
        }


    }

    public boolean expired() {
        return false;

    }

    public String licState() {
        if (expired())
            return "Expired";
        else
            return "Valid";
    }

    public int getValid() {
        return valid;
    }


    public String getStoredRegKey() {
        return storedRegKey;
    }

    public String getRegKey() {
        return regKey;
    }

    public String getNamePrefix() {
        return a;
    }

    /**
     * Length is the decoded position-12 character minus 'A', so a decoded 'D' reads positions 0 to
     * 2, and zero or less gives an empty prefix. Characters below 'A' (65) are copied and others
     * decoded with mode 0.
     */
    public String extractNamePrefix() {
        char[] keyChar = regKey.toCharArray();
        int len = TextParser.getOrigChar(keyChar[12], 1) - (int) 'A';
        String dummy = "";
        int ascii = 0;
        log.put("length " + len);
        for (int i = 0; i < len; i++) {
            ascii = keyChar[i];

            if (ascii < 65)
                dummy = dummy + keyChar[i];
            else
                dummy = dummy + TextParser.getOrigChar(keyChar[i], 0);

        }
        return dummy;
    }

    /**
     * Reads positions 10 and 11, decoding letters with mode 1.
     */
    public String extractMonthCode() {
        char[] keyChar = regKey.toCharArray();

        String dummy = "";
        int ascii = 0;
        for (int i = 10; i < 12; i++) {
            ascii = keyChar[i];

            if (ascii < 65)
                dummy = dummy + keyChar[i];
            else
                dummy = dummy + TextParser.getOrigChar(keyChar[i], 1);

        }
        return dummy;
    }


    /**
     * Type, flag and size code each decode one character, at positions 16, 17 and 18, with mode 2.
     */
    public String extractLicenseType() {
        String dummy = "";
        dummy = dummy + TextParser.getOrigChar(regKey.charAt(16), 2);
        return dummy;
    }


    public String extractFlag() {
        String dummy = "";
        dummy = dummy + TextParser.getOrigChar(regKey.charAt(17), 2);
        return dummy;
    }

    public String extractSizeCode() {
        String dummy = "";
        dummy = dummy + TextParser.getOrigChar(regKey.charAt(18), 2);
        return dummy;
    }

    /**
     * Uses the same position modes as the extractors: 0 for positions 0-9, 1 for 10-14, 2 from 15
     * on, with characters below 'A' copied.
     */
    public void logOriginalKey() {
        String dummy = "";
        char[] keyChar = regKey.toCharArray();


        int ascii = 0;
        for (int i = 0; i < keyChar.length; i++) {
            ascii = keyChar[i];
            if (ascii < 65) {
                dummy = dummy + keyChar[i];
                continue;
            }

            if (i >= 0 && i <= 9)
                dummy = dummy + TextParser.getOrigChar(keyChar[i], 0);
            else if (i >= 10 && i <= 14)
                dummy = dummy + TextParser.getOrigChar(keyChar[i], 1);
            else if (i >= 15)
                dummy = dummy + TextParser.getOrigChar(keyChar[i], 2);

        }
        log.put("Orig Str = " + dummy);
    }

    public int getUseCount() {
        return noOfUse;

    }

    public void incrementUseCount() {

        noOfUse = noOfUse + 1;

    }

    public String getMonthCode() {
        return b;

    }

    public String getLicenseType() {
        return c;
    }

    public String getFlag() {
        return d;
    }

    public String getSizeCode() {
        return e;
    }

    public String getMode() {
        return m;
    }

    /**
     * For RESTRICTED the size code picks the label; any mode or size code not listed, including
     * the time-limited text with its expiry suffix, comes back as the mode string itself.
     */
    public String getEditionName() {
        if (m.equals("ADMIN_FULL")) return "Professional Designer Edition";
        if (m.equals("VIEW_FULL")) return "Advanced Viewer Edition";
        if (m.equals("BASIC")) return "Basic Edition";

        if (m.equals("RESTRICTED")) {
            if (this.e.equals("A")) return "MySQL Documentor";
            if (this.e.equals("B")) return "Oracle Documentor";
            if (this.e.equals("C")) return "DB2 Documentor";
            if (this.e.equals("D")) return "Discoverer Documentor";
            if (this.e.equals("E")) return "SQL Server Documentor";
            if (this.e.equals("F")) return "PostgreSQL Documentor";

        }

        if (m.equals("SUPER")) return "Super Dooper Access";
        return this.m;

    }

    public void setAgreed(int flag) {
        agreed = flag;

    }

    public int getAgreed() {
        return agreed;
    }

    public Date getExpiryDate() {
        return firstUseDate;

    }

    public int getDaysLeft() {
        int x = TextParser.getDaysBetween(Global.thisData.getExpiryDate(),
                TextParser.getAddedDate(0));
        return x;
    }

    public String getLastSavedPath() {
        return lastSavedPath;
    }

    public void setLastSavedPath(String pPath) {
        lastSavedPath = pPath;
    }

    public void setRepositoryUrl(String pUrl) {
        repositoryUrl = pUrl;
    }

    public String getRepositoryUrl() {
        return repositoryUrl;
    }

    /**
     * Null or empty counts as absent; dashboardBasePathExists applies the same test.
     */
    public boolean repositoryExists()

    {
        if ((repositoryUrl == null) || (repositoryUrl.length() == 0))
            return false;
        return true;
    }

    public void setDashboardBasePath(String pUrl) {
        dashboardBasePath = pUrl;
    }

    public String getDashboardBasePath() {
        return dashboardBasePath;
    }

    public boolean dashboardBasePathExists()

    {
        if ((dashboardBasePath == null) || (dashboardBasePath.length() == 0))
            return false;
        return true;

    }
}
