package dbUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/*****************************************************************************
 * Can be used to redirect all the error and log messages written to console
 * into a byte array stream
 *
 *****************************************************************************/


public class  log
{
	/**
	 * Console streams captured at class load. init saves them again before redirecting.
	 */
	public static  PrintStream origOut = System.out;
	public static  PrintStream origErr = System.err;
	public static boolean displayLog = false;
    public static ByteArrayOutputStream slog;
	public static PrintStream plog;

    /**
     * Each constructor only sets the shared static flag and redirects the console. Instances hold
     * no state of their own.
     */
    public log()
    {
        displayLog = true;
        init();
    }

    public log(boolean pFlag)
    {
        displayLog = pFlag;
        init();
    }

    /**
     * Only the first call creates the buffer. Later calls reuse it, so redirecting again keeps
     * earlier output.
     */
    public static void init()
    {
        if (slog==null)
        {
            origOut = System.out;
            origErr = System.err;
            slog = new ByteArrayOutputStream();
            plog = new PrintStream(slog);
        }
        // From here on, System.out and System.err both write into slog instead of the console.
        System.setErr(plog);
		System.setOut(plog);
        System.out.println("  -->  ");
    }

    public static void setLogStatus(boolean pFlag)
    {
        displayLog = pFlag;
        init();
    }

    public static boolean getLogStatus()
    {
        return displayLog;
    }

    /**
     * Prints the buffer to the console stream saved before the redirect. The buffer must exist,
     * so init must run first.
     */
    public static void displayLogBuffer()
    {
        origOut.println(slog.toString());
        plog.flush();
		origOut.println(slog.toString());
    }

	/**
	 * Prints only the top stack frame. An exception with an empty stack trace throws here.
	 */
	public static void put(Exception pEx)
	{
		StackTraceElement[] st = pEx.getStackTrace();
        System.out.println("Error ------------------------------------->"+st[0].toString());
	}

    public static void reset()
    {
       plog.flush();
       slog.reset();
    }

    public static void put(String pString)
    {
        // When displayLog is false, messages are dropped, not buffered.
        if (displayLog==false)
        {
            return;
        }
        System.out.println(pString);
    }

}
