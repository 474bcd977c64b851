package dbUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * @see java.util.regex.Pattern
 * @see java.util.regex.Matcher
 * @see java.util.regex.Matcher
 * @see java.util.regex.Pattern#compile(java.lang.String)
 *
 * Simple Utility Class that helps in allowing easy regular expression matching
 * also has utility methods for :
 * a)to title case -  b)Decode/Encode Info Purple user key
 * c) regular expressions
 *
 ****************************************************************************/
public final class TextParser {

	/**
	 * The regex methods below share this static state, so a pattern set by one call is used by the
	 * next call from any caller. Set the pattern and match in one sequence.
	 */
	private static String REGEX;
    private static String INPUT;
    private static Pattern pattern;
    private static Matcher matcher;
    private static boolean found;
    public static int version = 6;
    private static char[] alphabet = {'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
    private static char[] map0 = {'e', 'n', 'f', 'c', 's', 't', 'j', 'k', 'd', 'i', 'o', 'p', 'q', 'r', 'l', 'g', 'u', 'v', 'y', 'h', 'a', 'b', 'w', 'x', 'm', 'z'};
    private static char[] map1 = {'d', 'b', 'i', 'e', 'h', 'l', 'm', 'f', 'o', 'k', 'q', 'a', 'j', 'g', 'p', 'u', 'n', 'r', 'z', 't', 'w', 'x', 'c', 'v', 's', 'y'};
    private static char[] map2 = {'a', 'z', 'd', 'v', 'w', 'h', 't', 'j', 'k', 'l', 'm', 'r', 'p', 'f', 'o', 'n', 'q', 'i', 's', 'g', 'u', 'x', 'e', 'y', 'b', 'c'};
    private static char[] extraMap = {'a', 'z', 'd', 'v', 'w', 'h', 't', 'j', 'k', 'l', 'm', 'q', 'a', 'j', 'g', 'p', 'u', 'n', 'r', 'z', 't', 'w', 'x', 'c', 'v', 's', 'y'};
    private static int[] offset0 = new int[alphabet.length];
    private static int[] offset1 = new int[alphabet.length];
    private static int[] offset2 = new int[alphabet.length];
    public static String currentPortlet;

    private static String userProductID;

    public static String matchedString;

    /**
     * Character-class pattern for one param/value pair. It is not used by the methods in this
     * class.
     */
    public static String paramPattern = "[^<|^:][[\\s][\\w]]*[,|=][\\s|\\w|%]*[^>|^:]";


    public static void setRegexPattern(String pRegex)
    {
        REGEX = pRegex;
    }

    public static void setSqlParameterPattern()
    {
        // Matches two parameter forms: "param<name,value>" and ":name=value:". Values may contain
        // spaces, word characters and '%'.
        REGEX = "(param[\\s]*<[[\\s][\\w]]+,[[\\s][\\w][%]]+>)|(:[[\\s][\\w]]+=[[\\s][\\w][%]]+:)";
    }


    public static Vector getSqlMatchList(String pInput)
    {
        setSqlParameterPattern();
        // Overwrites REGEX, so a pattern set earlier through setRegexPattern is lost after this
        // call.
        return getMatchList(pInput);
    }

    public static void setSqlGlobalParamPattern()
    {
        // Matches global parameters such as "G_PARAM<p1:abc>": a 'p', digits, a colon and an
        // alphanumeric value.
        REGEX = "G_PARAM<p[0-9]+:[0-9a-zA-Z]+>";
    }


    public static Vector getSqlGlobalMatchList(String pInput)
    {
        log.put("textparser - setting global match list regex");
        setSqlGlobalParamPattern();
        log.put("textparser - current REGEX for  "+currentPortlet+ " ="+REGEX);
        return getMatchList(pInput);
    }


    /**
     * Convinience Method to match a given regular expression set earlier
     *
     * @param   pInput: The complete Input String
     */
    public static String getMatchingStr(String pInput)
    {
        INPUT = pInput;
        found = false;
        // REGEX must be set before this call. A null REGEX makes Pattern.compile throw.
        pattern = Pattern.compile(REGEX);
        matcher = pattern.matcher(INPUT);
        if (matcher.find())
            return matcher.group();
        else
            return null;
    }

    /**
     * Convinience Method to match a given regular expression set earlier
     * with flags
     *
     * @param   pInput: The complete Input String
     * @param   pFlags: Integer, the compile time flags
     */
    public static String getMatchingStr(String pInput, int pFlags)
    {
        INPUT = pInput;
        found = false;
        pattern = Pattern.compile(REGEX, pFlags);
        matcher = pattern.matcher(INPUT);
        if (matcher.find())
            return matcher.group();
        else
            return null;
    }

    /**
     * Method to match a given regular expression set earlier
     * to the regex string and return a Vector of result
     *
     * @param   pInput: The complete Input String,  
     */
    public static Vector getMatchList(String pInput)
    {
        try
        {
            INPUT = pInput;
            found = false;
            log.put("*textparser:  "+currentPortlet+"  -  REGEX -"+REGEX);
            log.put("**textparser  "+currentPortlet+"  - INPUT -"+INPUT);
            pattern = Pattern.compile(REGEX);
            matcher = pattern.matcher(INPUT);
            Vector matchList = new Vector();
            while(matcher.find())
            {
                matchList.add(matcher.group());
                found = true;
            }
            if (found)
            {
                log.put("*    textparser:   "+currentPortlet+"  -  Found-"+matchList.size());
                return matchList;
            }
            
        }
        catch(Exception ex)
        {
            log.put("textparser ---error--- check below--");
            ex.printStackTrace();
            return null;
        }
        log.put("*    textparser:   "+currentPortlet+"  -  not Found-");
        return null;
    }

    /**
     * Method to match a given regular expression set earlier
     * to the regex string and return a Vector of result
     * using the given compile time flags
     *
     * @param   pInput: The complete Input String,
     * @param   pFlags: Integer, the compile time flags
     */
    public static Vector getMatchList(String pInput, int pFlags)
    {
        INPUT = pInput;
        found = false;
        pattern = Pattern.compile(REGEX, pFlags);
        matcher = pattern.matcher(INPUT);
        Vector matchList = new Vector();
        while(matcher.find())
        {
            matchList.add(matcher.group());
            found = true;
        }
        if (found)
            return matchList;
        return null;
    }

    /**
     * An all-in-one Convinience method which takes both Regex Pattern as well as
     * the target String.
     * @param   pRegex: the regular expression to match with
     * @param   pInput: sequence of character (String object) to be matched
     * @return  the matching sequence, or "NULL" is no matches found.
     */
    public static String getMatch(String pRegex, String pInput)
    {
        pattern = Pattern.compile(pRegex);
        matcher = pattern.matcher(pInput);
        if (matcher.find())
            return  matcher.group();
        else
            return "NULL";
    }


    public static String getSqlMatchReplace(String pInput, Vector pValues)
    {
        setSqlParameterPattern();
        return getMatchReplace(pInput, pValues);
    }

    /**
     * Allows replacing matching group from a regex pattern matched
     * along with rest non-matching characters intact
     * @param pInput:  The string which is to be matched
     * @param pValues: Vector of values to be substituted for the matching regular
     *                 expression pattern earlier defined for this TextParser object
     * @return         Returns the given text with the matching items replaced with
     *                 the substitute values from the given Vector
     */
    public static String getMatchReplace(String pInput, Vector pValues)
    {
        try
        {
            StringBuffer sb = new StringBuffer();
            found=false;
            int cnt = 0;
            INPUT = pInput;
            // Always compiled case-insensitive, so "PARAM<...>" matches as well as "param<...>".
            pattern = Pattern.compile(REGEX, Pattern.CASE_INSENSITIVE);
            matcher = pattern.matcher(INPUT);
            while (matcher.find())
            {
                found = true;
                // '$' is masked and '\' quoted so appendReplacement does not treat them as a group
                // reference or an escape
                matcher.appendReplacement(sb, Matcher.quoteReplacement(pValues.get(cnt).toString().replaceAll("\\$", "#9#")));
                ++cnt;
            }
            if (!found)
            {
                log.put("No match found.");
                return pInput;
            }
            matcher.appendTail(sb);
            // Restores the masked '$'. Input text that already contains "#9#" is also turned into
            // '$'.
            return sb.toString().replaceAll("#9#", "\\$");
        }
        catch (ArrayIndexOutOfBoundsException e )
        {
            log.put("TP: getMatchedReplaced array index error: out of bounds");
            return pInput;
        }
        catch (StringIndexOutOfBoundsException e )
        {
            log.put("TP: getMatchedReplaced String index error: out of bounds");
            return pInput;
        }
    }

    /**
     * Allows replacing matching group from a regex pattern matched
     * along with rest non-matching characters intact
     * @param pInput:        The string which is to be matched
     * @param pReplaceValue: Value to be substituted for the first match of the regular
     *                       expression pattern earlier defined for this TextParser object
     * @param pFlags:        Integer, the compile time flags
     * @return               Returns the given text with the first matching item replaced
     *                       with the given value
     */
    public static String getMatchReplaceAll(String pInput, String pReplaceValue, int pFlags)
    {
        try
        {
            StringBuffer sb = new StringBuffer();
            found=false;
            int cnt = 0;
            INPUT = pInput;
            pattern = Pattern.compile(REGEX, pFlags);
            matcher = pattern.matcher(INPUT);
            if (matcher.find())
            {
                found = true;
                matchedString = matcher.group();
                matcher.appendReplacement(sb, Matcher.quoteReplacement(pReplaceValue));
                ++cnt;
            }
            if (!found)
            {
                log.put("No match found.");
                matchedString = null;
                return pInput;
            }
            matcher.appendTail(sb);
            return sb.toString();
        }
        catch (ArrayIndexOutOfBoundsException e )
        {
            log.put("TP: getMatchedReplaced array index error: out of bounds");
            return pInput;
        }
        catch (StringIndexOutOfBoundsException e )
        {
            log.put("TP: getMatchedReplaced String index error: out of bounds");
            return pInput;
        }

    }


     /**
     * This method returns a string whioh is converted to Title Case
     * from a given string
     * @param   pString: The String which is to cast into uppoercase first letter pattern
     * @return        returns the resultant string
     */
    public static String toTitleCase(String pString)
    {
        String s = pString.replaceAll("_", " ").toLowerCase();
        String[] token = s.split(" ");
        s = "";
        for (int i=0;i<token.length;i++ )
        {
            int len = token[i].length();
            if (len > 0)
                s = s + token[i].substring(0,1).toUpperCase()+ token[i].substring(1,len);
            if (i!=token.length-1)
                s = s + (" ");
        }
        return s;
    }

    /**
     * The key is read as pairs: an upper-case letter and a digit give one char, (letter-'A')*10 +
     * digit. An odd count of characters after removing '-' overruns keyChar.
     */
    public static String getLockdb(String userKey)
    {

        String sk = "";
        log.put(userKey);
        sk = userKey.toUpperCase().replaceAll("-", "");
        String origStr = "";
        log.put(sk);
        char[] keyChar  = sk.toCharArray();
        //convert to original string
        for(int i=0;i<keyChar.length;i = i+2)
        {
            log.put(String.valueOf(i));
            origStr = origStr + String.valueOf(
                                        (char)((keyChar[i]-65)*10 +(keyChar[i+1] -48))
                                   );
        }
        log.put(origStr);
         log.put(String.valueOf(origStr.length()));
        //get the key length
        char[] oldChar = origStr.toCharArray();
        // The result must be at least 13 chars long. The char at index 12, minus 'A', gives the
        // length of the prefix that is logged.
        int x = oldChar[12] - 65;
        log.put(origStr.substring(0,x));
        userProductID = origStr;
        return origStr;
    }


    /**
     * Inverse of getLockdb's pairing: each char code c becomes alphabet[c/10] followed by c%10,
     * with a '-' after every second char. For example, 'A' (65) gives "g5". A code of 260 or more
     * runs past alphabet.
     */
    public static String getdblockup(String sk)
    {
        String dummy = "";
        String keyword = sk;
        int newlen =  keyword.length();
        String newString = "";
        char[] keyChar  = keyword.toUpperCase().toCharArray();
        for (int i=0; i<keyChar.length; i++)
        {
            int index = keyChar[i] /10;
            newString = newString + (String.valueOf(alphabet[index])) + (String.valueOf(keyChar[i] % 10));
               if (((i+1)%2) == 0 )
                   newString = newString + "-";
        }
        log.put("TP: User key: "+ newString);
        return newString;
    }


    /**
     * Each letter is swapped through map0 for positions 0-9, map1 for 10-14 and map2 from 15 on.
     * Chars below 'A' pass through. Input must be upper case A-Z or below 'A', or the map index
     * falls outside 0-25.
     */
    public static String getFinalkey(String sk)
    {
        String dummy = "";
        String keyword = sk;
        int newlen =  keyword.length();
        char[] keyChar  = keyword.toUpperCase().toCharArray();
        int ascii = 0;

        for (int i=0; i<keyChar.length; i++)
        {
            ascii = (int)keyChar[i];
            if( ascii < 65)
            {
                dummy += keyChar[i];
            }
            else if (i>=0 && i<=9)
            {
                dummy += map0[ascii-65];
            }
            else if (i>=10 && i<=14)
            {
                dummy += map1[ascii-65];
            }
            else if (i>=15)
            {
                dummy += map2[ascii-65];
            }
            // Adds a '-' after every 4th character, including after the last one when the length
            // is a multiple of 4.
            if (( ((i+1)%4) == 0) && i!= keyChar.length )
                dummy += "-";
        }

        System.out.println(dummy);
        return dummy;
    }


    /**
     * Must run before getOrigChar. offsetN is indexed by the mapped letter and holds the distance
     * back to the alphabet letter, which undoes the matching mapN.
     */
    public static void setDiffChar()
    {
        int i=0;
        for (i=0;i<alphabet.length; i++)
        {
            // Indexes with 97 ('a') because the maps hold lower-case letters.
            offset0[(int)map0[i]-97]= ((int)alphabet[i]-(int)map0[i]);
            offset1[(int)map1[i]-97]= ((int)alphabet[i]-(int)map1[i]);
            offset2[(int)map2[i]-97]= ((int)alphabet[i]-(int)map2[i]);
        }
    }

    /**
     * Undoes one of the three maps for ch. Position 0, 1 or 2 picks the table, and other positions
     * return ch unchanged. It indexes with ch-65, so ch is expected in upper case.
     */
    public static char getOrigChar(char ch, int position)
    {
        if((int)ch<65)
        return ch;
        if (position == 0)
        return (char)((int)ch +(int)offset0[(int)ch-65]);
        if (position == 1)
        return (char)((int)ch +(int)offset1[(int)ch-65]);
        if(position ==2)
        return (char)((int)ch +(int)offset2[(int)ch-65]);
        return ch;
    }

    public static String getTextFileContent(String pFileName)
    {
        StringBuffer sb = new StringBuffer();
        String lineInput = "";
        try
        {
            // The reader is not closed if readLine throws, and errors are only printed, so a
            // missing file gives an empty string.
            BufferedReader br = new BufferedReader(new FileReader(new File(pFileName)));
            while((lineInput = br.readLine()) != null)
            {
                // Every line, including the last, gets a '\n', so a file without a final newline
                // comes back with one.
                sb.append(lineInput + "\n");
            }
            br.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }


    public static String getTextFileContent(File pFile)
    {
        StringBuffer sb = new StringBuffer();
        String lineInput = "";
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(pFile));
            while((lineInput = br.readLine()) != null)
            {
                sb.append(lineInput + "\n");
            }
            br.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String[] getTextFileContentArray(String pFileName)
    {
        StringBuffer sb = new StringBuffer();
        String lineInput = "";
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(new File(pFileName)));
            while((lineInput = br.readLine()) != null)
            {
                // ",~#" is used as the line separator, so a line that contains that text is split
                // into extra elements. Trailing empty lines are dropped by split.
                sb.append(lineInput + ",~#");
            }
            br.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return sb.toString().split(",~#");
    }


    public static String[] getTextFileContentArray(File pFile)
    {
        StringBuffer sb = new StringBuffer();
        String lineInput = "";
        try
        {
            BufferedReader br = new BufferedReader(new FileReader(pFile));
            while((lineInput = br.readLine()) != null)
            {
                sb.append(lineInput + ",~#");
            }
            br.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return sb.toString().split(",~#");
    }

    public static void writeTextFileContent(String pFileName, String pContent, boolean pAppendMode)
    {
        try
        {
            // Write errors are shown in a modal dialog, so this must run where a Swing dialog can
            // be shown.
            FileWriter fw = new FileWriter(new File(pFileName), pAppendMode);
            fw.write(pContent);
            fw.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Warning/Error..", JOptionPane.ERROR_MESSAGE);
        } catch (IOException e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Warning/Error..", JOptionPane.ERROR_MESSAGE);
        }
    }

    public static String get_sysdate(String format)
    {
        Date sysdate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        String dateStr = formatter.format(sysdate);
        return dateStr;
    }

    public static String getDisplayDate(Date pDate)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH.mm.ss");
        String dateStr = formatter.format(pDate);
        return dateStr;
    }

    public static Date getAddedDate(int pDaysAfter)
    {
        Date today = new Date();
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(today);
        cal.add(GregorianCalendar.DAY_OF_YEAR, pDaysAfter);
        Date newDate = cal.getTime();
        return newDate;
    }


    public static Date getNewDate(Date pDate, String pType, int pUnits)
    {
        int type=0;
        if (pType.equals("MONTH"))
            type = GregorianCalendar.MONTH;
        else if (pType.equals("YEAR"))
            type = GregorianCalendar.YEAR;
        else if (pType.equals("DAY"))
            type = GregorianCalendar.DAY_OF_YEAR;
        else if (pType.equals("WEEK_OF_MONTH"))
            type = GregorianCalendar.WEEK_OF_MONTH;
        else if (pType.equals("WEEK_OF_YEAR"))
            type = GregorianCalendar.WEEK_OF_YEAR;
        else
            throw new IllegalArgumentException("Unknown unit: "+pType);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(pDate);
        cal.add(type, pUnits);
        return cal.getTime();
    }

    public static int getDaysBetween(Date pEndDate, Date pBeginDate)
    {
        // Whole 24-hour periods, truncated toward zero. Across a daylight-saving change, a
        // calendar day can count one less. Negative when pEndDate is earlier.
        int difInDays = (int)((pEndDate.getTime() - pBeginDate.getTime()) / (1000 * 60 * 60 * 24));
        return difInDays;
    }

    public static String strNull(String pStr, String pSubstitute)
    {
        if (pStr==null)
        {
            return pSubstitute;
        }
        else
        {
            return pStr;
        }
    }

    /**
     * Doubles every backslash, e.g. "C:\dir" becomes "C:\\dir", for use where '\' is read as an
     * escape.
     */
    public static String makeDoubleSlash(String path)
    {
        StringBuffer sb = new StringBuffer();
        char[] chars = new char[path.length()];
        path.getChars(0,path.length(), chars, 0);
        for (int i=0;i<chars.length;i++)
        {
            sb.append(chars[i]);
            if (chars[i]=='\\')
            {
                sb.append('\\');
            }
        }
        return sb.toString();
    }

}
