/*
 * Holds the application's shared static state and helpers: the main frame and editor dialogs,
 * system properties, the per-user usage and licence record, SQL parameter parsing,
 * global-parameter substitution, drill-down, the refresh queue, exports and PHP publishing.
 * getSystemProperties is the startup step. It fills the property fields, loads or creates the
 * per-user record, picks the dashboard ID prefix, builds the user key and shows the trial
 * reminder. Many methods dereference superParent, the editors or thisData without checks, so those
 * must be set first. Refreshing is a queue: add2RefreshList orders IDs in globalRefreshList, and
 * doNextRefresh takes them one at a time from the head.
 */
package SymeRio;

import dbUtil.DateRenderer;
import dbUtil.DesEncrypter;
import dbUtil.MultiLineRenderer;
import dbUtil.NumberRenderer;
import dbUtil.TextParser;
import dbUtil.dbInstance;
import dbUtil.log;

import java.awt.AWTException;
import java.awt.Font;
import java.awt.Robot;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;


/**
 * Every member is static, so this state is shared by the whole process, including the export
 * threads started by getPDFOutput and getHTMLOutput.
 */
public class Global 
{
	
	/**
	 * The main window; most dashboard operations here reach the current dashboard and its plet and
	 * qlet lists through it, so setSuperParent must run before them.
	 */
	public static MainFrame superParent; 
	public static QletDialog qletEditor; 
	public static ColumnPropertyEditor cpEditor;
	public static DrillColumnMapping drillEditor;
	public static ParameterEditor paramEditor;
	public static PletDialog pletEditor;
	public static GletDialog gletEditor;
	/**
	 * Result of the last getParamList call: parameter names, or the shared noValueList when the
	 * SQL has no parameters.
	 */
	public static Vector paramList;
	/**
	 * Default values paired by index with paramList; replaced on each getParamList call that sees
	 * new SQL.
	 */
	public static Vector paramValueList=new Vector();
	/**
	 * Holds the single entry "No Parameters"; getParamList points both paramList and
	 * paramValueList at this same vector when a query has no parameters.
	 */
	public static Vector noValueList=new Vector();
	/**
	 * Cache key for getParamList: the last SQL text whose parameters were parsed.
	 */
	public static String oldSql="DUMMY";
	public static DashboardDialog dashboard;
	/**
	 * Null until getSystemProperties runs; getThisDataFile builds the data file path from
	 * userHome, fileSeparator and userName.
	 */
	public static String fileSeparator,classPath,javaClassVersion,javaHome,lineSeparator,osArch,osName,osVersion,pathSeparator,userDir,userHome,userName,userKey ;
	public static JFileChooser fileChooser ;
	public static int version=6;
	public static char major='C';
	public static char minor='E';
	public static String release="5.6";
	public static int register_constant=2;
	public static RegisterDialog rd;
	public static int defaultRowHeight=18;
	/**
	 * Placeholder until getSystemProperties sets it to XY or UU from the stored mode;
	 * setTabPaneSettings puts it in front of new dashboard IDs.
	 */
	public static String dbIDPrefix="XX"; 
	/**
	 * Per-user serialized record holding use count, licence fields, mode and export path; loaded
	 * or created by getThisData and written back by writeThisData.
	 */
	public static InfoData thisData;
	/**
	 * Shown in the fallback message dialogs when launching the external browser fails.
	 */
	public static String pBuyUrl="https://www.plimus.com/jsp/buynow.jsp?contractId=YOUR_CONTRACT_ID";
	public static String pHelpUrl="http://www.vendor.example/dashboard-tutorial.php";
	public static String pHome="http://www.vendor.example";
	public static String pFeedback="http://www.vendor.example/feedback";	
	public static String pUpdates="http://www.vendor.example/dashboard/dashboard-updates";
	public static String pAskQuestion="http://dashboard.vendor.example/?new=1"; 
	public static MainFrame_AboutBoxPanel1 aboutDialog;
	public static String trialMsg="****Not all rows are exported**** Registered version exports all rows."+
								" Please upgrade or Register to support the development costs.";
	
	public static int trialLimit=30;
	/**
	 * Read only once, when maxObjectLimitMessage is built at class initialisation, so changing it
	 * later leaves that message as it was.
	 */
	public static int maxObjectDemoLimit=20; 
	public static boolean viewMode=false;
	/**
	 * Stays null when the Robot cannot be created, because getSystemProperties swallows the
	 * AWTException.
	 */
	public static java.awt.Robot robot;
	public static boolean upgradeNeeded;
	public static boolean upgradeCancelled;
	public static LicenseDisplay licenseDialog;
	public static boolean licenseAccepted=true;
	public static int internalFrameHeight=20;
	public static int stage;
	public static JLabel viewModeMessage=new JLabel("<html>You are about to switch into <b>VIEW ONLY MODE</b> of Operation. <br> Do you want to save all the open Dashboards in their current State</html>");
	public static JLabel registerMessage=new JLabel("<html>You have exceeded the evaluation period.<br> <b>Please support the product development</b> by Registering" +
			" the full version.<br><br> Click <b><font color=green>'Yes'</font></b> for Purchase and Registration Now \n and <b><font color=red>'No'</font></b> for registering later</html>");
		public static JLabel demoMessage=new JLabel("<html>Since you are new, Do you want to launch a <b>Demo Dashboard?</b>"+
					" <br> <br> You can always run the demo dashboard at any time by going to the menu <b>Run -> Open Sample Dashboard</b></html>");
		/**
		 * Caches one renderer per format string for getNumberRenderer and getDateRenderer. Both
		 * share one key space and each getter casts what it finds, so a format string must serve
		 * only one renderer kind.
		 */
		public static Hashtable formatMap = new Hashtable();
		public static MultiLineRenderer headerRenderer=new MultiLineRenderer() ;
		public static Hashtable cArgMap = new Hashtable();
		/**
		 * doNextRefresh and setQletFocus read autoRefreshStarted: while it is true, focus changes
		 * are skipped and only portlets marked for auto refresh are refreshed.
		 */
		public static boolean stopAutoRefresh=true;
		public static boolean autoRefreshStarted=false;
		public static int refreshRate=300;
		public static String loginName="none";
		public static boolean resizeMode=false;
		public static Qlet2GletDialog qlet2chartEditor=new Qlet2GletDialog();
		/**
		 * Refresh queue of plet or portlet IDs plus the marker ALL; the head is processed next by
		 * doNextRefresh.
		 */
		public static Vector globalRefreshList=new Vector();
		public static DateFilter df=null;
		public static CalculationWizard cw=null;
		/**
		 * Holds userName:osName, base64-encoded in getSystemProperties, and is sent as the k1
		 * value when the store page opens.
		 */
		public static String newUserKey=null;
		/**
		 * First-use date and use count joined by "~", appended after newUserKey in the store
		 * address.
		 */
		public static String moreInfo=null;
		/**
		 * Built once at class initialisation from the maxObjectDemoLimit value current at that
		 * moment.
		 */
		public static String maxObjectLimitMessage="In the evaluation mode, you are allowed a maximum of "+maxObjectDemoLimit+" objects (including dashboards, Qlets, Parameters and Graphs).\n "+
				"To remove this restriction Please register this product at http://www.vendor.example";
		
		
		
		
		/**
		 * Order matters: userName and userHome must be set before getThisData, which builds the
		 * file path from them, and thisData must be loaded before the prefix, moreInfo and the
		 * trial reminder use it. Every property falls back to "/" when absent, except user.name.
		 */
		public static void getSystemProperties()
		{
  
			fileSeparator=System.getProperty("file.separator","/");
			classPath=System.getProperty("java.class.path","/");
			javaClassVersion=System.getProperty("java.class.version","/");
			javaHome=System.getProperty("java.home","/");
			lineSeparator=System.getProperty("line.separator","/");
			osArch=System.getProperty("os.arch","/");
			osName=System.getProperty("os.name","/");
			osVersion=System.getProperty("os.version","/");
			pathSeparator=System.getProperty("path.separator","/");
			userDir=System.getProperty("user.dir","/");
			userHome=System.getProperty("user.home","/");
			// Keeps only ASCII letters and digits for use in the data file name, e.g. "a.b_9"
			// becomes "abj".
			userName = getCleanUserName(System.getProperty("user.name","nononouser"));
			
			log.put("global : fileseperator"+fileSeparator);
			
			log.put("global : classpath"+classPath);
			log.put("global : "+javaClassVersion);
			log.put("global : javahome"+javaHome);
			log.put("global : linesepertr"+lineSeparator);
			log.put("global : osarch"+osArch);
			log.put("global : os"+osName);
			log.put("global : v"+osVersion);
			log.put("global : path-sepetr"+pathSeparator);
			log.put("global : userDir "+userDir);
			// Backslashes are turned into forward slashes only in the logged text; userHome itself
			// keeps them.
			log.put("global : userHome"+userHome.replaceAll("\\\\","/"));
			log.put("global : name"+userName);
			
			log.put("global : ext directory : "+System.getProperty("java.ext.dirs"));
			log.put("global : java.library.path"+System.getProperty("java.library.path"));
			
			
			log.put("global : proxyhost "+System.getProperty("proxyHost"));
			log.put("global : proxyhost "+System.getProperty("proxyPort"));
			// Loads the stored record, increments its use count and writes it back, or creates a
			// new one.
			getThisData();
			// A record in SUPER mode gets the XY prefix; any other mode gets UU.
			if(thisData.getMode().equals("SUPER"))
					dbIDPrefix="XY";
			else
					dbIDPrefix="UU";
			
			TextParser.setDiffChar();
			
			 try 
			 	{
				     // Creation can fail with an AWTException, for example when no display is
				     // available; robot then stays null.
				     robot = new java.awt.Robot();
				} catch (java.awt.AWTException ae) 
				{}
			// Uses the cleaned user name and the OS name, so the same user on the same system
			// always gets the same key.
			newUserKey = Global.userName +":"+ Global.osName;
			try {
				    BASE64Encoder encoder = new BASE64Encoder();
					String encodedStr = null;
					// getBytes uses the platform default charset; if encoding throws, newUserKey
					// keeps the plain user:os text.
					byte theByteArray[] = newUserKey.getBytes();
					encodedStr = encoder.encode(theByteArray);
					newUserKey=encodedStr;
			}
			catch(Exception ex)
			{
				 log.put(" ");
			}
			// Example: a first-use date string D and a use count of 12 give "D~12".
			moreInfo=(thisData.getFirstUseDateStr()+"~"+thisData.getUseCount());
			log.put("it:>"+newUserKey+"~"+moreInfo);
			// Last startup step; it may show modal dialogs. If superParent is not set yet,
			// JOptionPane centres them on the screen.
			Global.showTrialReminder();
			
			
		}
		public static void setMessageFont()
		{
			viewModeMessage.setFont(new Font("Arial",Font.PLAIN,12));
		}
		
		/**
		 * Walks the characters, keeps the ranges 0-9, A-Z and a-z and drops everything else,
		 * including non-ASCII letters. A name made only of symbols returns an empty string.
		 */
		public static String getCleanUserName(String pUser)
		{
			String reg="[.,;{}|?/_=+~`!@#$%^&*()\\s]";
			char pUserChar[]=pUser.toCharArray();
			StringBuffer cleanUser=new StringBuffer();
			int ascii=0;
			for(int i=0;i<pUserChar.length;i++)
			{
				ascii = pUserChar[i];
				// 48-57 are the digits, 65-90 the upper-case and 97-122 the lower-case ASCII
				// letters; a digit d becomes 'a'+d, so '0' gives 'a' and '9' gives 'j'.
				if((ascii>=48 && ascii<=57) || (ascii>=65 && ascii<=90) || (ascii>=97 && ascii<=122))
				{
					// digits are mapped onto the letters a-j
					if(ascii>=48 && ascii<=57)
						ascii=97+ascii-48;
					
					cleanUser.append((char)ascii);
				}
			}
			return cleanUser.toString();
		}
		/**
		 * Overwrites the data file with the serialized thisData; file errors are printed and
		 * swallowed, so callers cannot tell whether the write worked.
		 */
		public static void writeThisData()
		{
				try 
				{
					   FileOutputStream f_out = new FileOutputStream(Global.getThisDataFile());
					   ObjectOutputStream obj_out = new ObjectOutputStream (f_out);
					   obj_out.writeObject( thisData );
					   obj_out.close();
					   f_out.close();
				
				} catch (FileNotFoundException e) 
				{
					e.printStackTrace();
				} catch (IOException e) 
				{
					e.printStackTrace();
				}
	
		}
		/**
		 * There is no separator between the user name and the suffix: with userName "abj" the file
		 * is userHome/abjicdata, or abjicdata_view when the system property mode is set.
		 */
		public static String getThisDataFile()
		{
			
			// Any value of the mode property, even an empty one, selects the separate _view file,
			// so view-mode runs keep their own record.
			String viewMode=System.getProperty("mode");
			if(viewMode==null)
			{
				log.put(userHome+fileSeparator+userName+"icdata");
				   return (userHome+fileSeparator+userName+"icdata");
			}
			else
			{
				log.put(userHome+fileSeparator+userName+"icdata_view");
				return (userHome+fileSeparator+userName+"icdata_view");
			}
			
		}
		
		/**
		 * Creates a fresh record for the cleaned user name, counts this run and saves it at once.
		 */
		public static void getNewThisData()
		{
			thisData= new InfoData();
			thisData.setUser(Global.userName);
			thisData.incrementUseCount();
			writeThisData();
		}
		
		/**
		 * An existing file is read, its use count raised and its registration and version checks
		 * run. A missing file leads to a new record. The agreed flag is forced to 9, and the
		 * record is always saved back, so every start rewrites the file.
		 */
		public static void getThisData()
		{
			 File x;
				try 
				{
					   x = new File (Global.getThisDataFile());
					   // exists() is checked first; the FileNotFoundException handler covers a
					   // file that vanishes or cannot be opened between the check and the read.
					   if (x.exists ()) 
					   {
						    FileInputStream fin = new FileInputStream(x);
							ObjectInputStream ois = new ObjectInputStream(fin);
							thisData=(InfoData)ois.readObject();
							ois.close();
							fin.close();
							thisData.incrementUseCount();
							thisData.checkRegKey("0000-0000-000m-mm00-000-000");
							thisData.checkVersion();
							log.put("g: version valid"+thisData.getValid());
							log.put( "g: lt > a-"+thisData.getNamePrefix()+ " b-"+thisData.getMonthCode()+"c-"+thisData.getLicenseType()+"d-"+thisData.getFlag()+"e-"+thisData.getSizeCode());
							log.put("No of use# "+thisData.getUseCount());
					   }
					   else
					   {
					   	 getNewThisData();
					   }
					   // licenseAccepted ends up true on both branches; the only lasting effect is
					   // that the stored agreed flag becomes 9.
					   if(!(thisData.getAgreed()==9))
							{
							
							licenseAccepted=true; 
							thisData.setAgreed(9);
							}
						else
							licenseAccepted=true;  
					   // On the new-record path the file is written twice: once in getNewThisData
					   // and again here.
					   writeThisData();
				} catch (FileNotFoundException e) 
				{
					// Falls back to a new record so that thisData is set after all.
					e.printStackTrace();
					getNewThisData();
				} catch (IOException e) 
				{
					// An unreadable file or one that no longer deserializes leaves thisData as it
					// was before the call.
					e.printStackTrace();
				} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
				}
			
		}
		
		/**
		 * log.setLogStatus runs first so the messages that follow obey the chosen debug flag;
		 * setViewMode needs every editor, the dashboard and superParent already set.
		 */
		public static void serverViewMode(boolean pSetDebugFlag)
		{
			log.setLogStatus(pSetDebugFlag);
			log.put("global: setting view mode");
			Global.setViewMode(true);
			Global.superParent.removeViewOption(true);

		}
		
		
	

		/**
		 * VIEW_FULL and BASIC records are locked into view mode with the view switch removed. The
		 * register button is kept only while the licence is not valid (getValid()==0).
		 */
		public static void checkLType()
		{
			if(thisData.getMode().equals("VIEW_FULL")  || thisData.getMode().equals("BASIC"))
			{
					Global.setViewMode(true);
					Global.superParent.removeViewOption(true);
			}
			if(thisData.getValid()==0)
				Global.superParent.removeRegisterButton(false);
			else
				Global.superParent.removeRegisterButton(true);
			
		}
		
		
		public static void setSuperParent(MainFrame pFrame)
		{
			superParent = pFrame;
		}
		public static MainFrame getSuperParent()
		{
			return superParent;
		}
		public static void setDrillEditor(DrillColumnMapping pEditor)
		{
			drillEditor = pEditor;
		}
		public static DrillColumnMapping getDrillEditor()
		{
			return drillEditor ;
		}
		public static void setParameterEditor(ParameterEditor pEditor)
		{
			paramEditor = pEditor;
		}
		public static ParameterEditor getParameterEditor()
		{
			return paramEditor;
		}
		/**
		 * A dashboard whose dbID is still the XXDBNAME placeholder gets prefix plus upper-cased
		 * name, spaces turned into underscores: prefix UU and name "Sales Q1" give "UUSALES_Q1".
		 * Then the tab title, desktop title and background are refreshed.
		 */
		public static void setTabPaneSettings(int tabIndex,Qlet qletData)
		{
				// The dbID property must hold a String; the cast fails on any other type.
				if(((String)qletData.getPropertyValue("dbID")).equals("XXDBNAME"))
				{
					log.put("setting the dashboard ID");
					qletData.setPropertyValue("dbID",Global.dbIDPrefix+qletData.getQletName().toUpperCase().replaceAll(" ","_"));
				}
				Global.getSuperParent().getTabbedPane().setTitleAt(tabIndex,qletData.toString());
				Global.getSuperParent().getParentDesktop().setTabTitle(qletData.toString());
				Global.getSuperParent().getParentDesktop().setBackground(qletData.getdbBackgroundColor());
		}
		public static void setQletEditor(QletDialog pEditor)
		{
			qletEditor=pEditor;
		}
		public static QletDialog getQletEditor()
		{
			return qletEditor;
		}
		/**
		 * superParent must be set; the null test only logs before the list is fetched.
		 */
		public static Vector getCurrentQletList()
		{
			if(superParent==null)
			{	log.put("Parent variable is null"); }
			return superParent.getCurrentQletList();
		}
		/**
		 * Copies the dashboard's editable, ticked properties to every Qlet on the current
		 * dashboard and then reapplies its column settings. Glets are visited but get nothing, and
		 * other objects are skipped.
		 */
		public static void applyDashboardSettings(Qlet dbData )
		{
			String dName;
			Object dValue ; 
			Vector qList=null; 
			try
			{
				qList = superParent.getCurrentQletList();
				if(qList==null)
					return;
			}catch(ClassCastException e)
			{
				e.printStackTrace();
				return;
			}
			Qlet qi=null;
			boolean qletModified=false;
			dName="";
			dValue=null;
			Object oi;
			for(int j=0;j<qList.size();j++)
			{
				oi = qList.get(j); 
				// A Glet sets qi to null so that neither the property copy nor the column reapply
				// touches it.
				if(oi instanceof Qlet)
					qi= (Qlet)oi;
				else if(!(oi instanceof Glet))
					continue;
				else
					qi=null;
				
				// QletSettings.dpCheckbox, dpDisplay and qpNames are parallel vectors read with
				// the same index; index 0 is never applied.
				for(int i=1;i<QletSettings.dpCheckbox.size();i++)
				{
					// The tick is compared through toString, so both a Boolean true and the string
					// "true" match.
					if(QletSettings.dpCheckbox.get(i).toString().equals("true"))
					{
						int pIndex = i;
						if(((String)QletSettings.dpDisplay.get(pIndex)).equals("EDIT"))
						{
							if(!qletModified)
							{
								qletModified=true;
							}
							
							
							dName = (String)QletSettings.qpNames.get(pIndex);
							
							// Only non-null dashboard values are copied; a null leaves the qlet's
							// own value in place.
							dValue=dbData.getPropertyValue(dName);

							
									if(!(dValue==null) && !((dName==null) || (qi== null)))
									{
									
									qi.setPropertyValue(dName,dValue);
									
									}
						}
					}
				}
				if(qi!=null)
					qi.applyQlet2AllColumnsSettings();
			}
		}
		/**
		 * Linear search of the current plet list, returning the first plet whose ID matches, or
		 * null. Every entry is cast to Plet, and the list must not be null, because the check only
		 * logs.
		 */
		public static Plet getPletObject(String pId)
		{
			Vector pList = superParent.getCurrentPletList();
			if(pList==null)
			{
				log.put("Global plet list is still null");
			}
			for(int i=0;i<pList.size();i++)
			{
				if(((Plet)pList.get(i)).getPletID().equals(pId))
				{
					return (Plet)pList.get(i);
				}
			}
			return null;
		}
		/**
		 * Non-Qlet entries such as Glets are skipped, so an ID that belongs to a Glet returns
		 * null.
		 */
		public static Qlet getQletObject(String pId)
		{
			Vector qList = getCurrentQletList();
			
			for(int i=0;i<qList.size();i++)
			{
			Object qi= qList.get(i);
			if(qi instanceof Qlet)
				if(((Qlet)qi).getQletID().equals(pId))
				{
					return (Qlet)qList.get(i);
				}
			}
			return null;
		}
		/**
		 * A null ID returns null right away; otherwise every entry must implement
		 * PortletInterface, because each one is cast before its ID is compared.
		 */
		public static PortletInterface getPortletObject(String pId)
		{
			if(pId==null)
				return null;
			Vector qList = getCurrentQletList();
			
			for(int i=0;i<qList.size();i++)
			{
				if(((PortletInterface)qList.get(i)).getPortletID().equals(pId))
				{
					return (PortletInterface)qList.get(i);
				}
			}
			return null;
		}
		/**
		 * Pairs each parameter name, cut at the first '=' with colons removed, with the value at
		 * the same index. E.g. [":region=EU"] with ["US"] gives "region=US, ". The result always
		 * ends with ", ", and the value list must be at least as long.
		 */
		public static String getParameterStr(Vector paramList,Vector paramValueList)
		{
			String parameterStr="";
			String tempParam="";
			String paramPair[];
			for(int i=0;i<paramList.size();i++)
			{
				tempParam = (String)paramList.get(i);
				// The limit of 2 splits only at the first '=', so defaults that contain '=' stay
				// whole.
				paramPair=tempParam.split("=",2);
				parameterStr += paramPair[0].replaceAll(":","")+"="+paramValueList.get(i)+", ";
			}
			return parameterStr;
		}
		/**
		 * The target ID must name a portlet on the current dashboard. Its original query stays
		 * untouched: the substituted SQL is stored as the alternate query, then the portlet is
		 * refreshed and brought forward.
		 */
		public static void processDrill(String pQletID,Vector pParamValues,String drillInfo)
		{
			PortletInterface drillQlet = getPortletObject(pQletID);
			Vector pList = TextParser.getSqlMatchList(drillQlet.getQueryStr());
			// A query with no parameter matches keeps its normal SQL, and only the runtime label
			// changes.
			if(pList != null)
			{
				drillQlet.setMoreDetails(getParameterStr(pList,pParamValues));
				// pParamValues is used in the order the parameters appear in the query.
				String modifiedSql = TextParser.getSqlMatchReplace(drillQlet.getQueryStr(),pParamValues);
				log.put("Global : processDrill : modified sql -> "+modifiedSql);
				drillQlet.setAlternateQuery(modifiedSql);
				
			}
			drillQlet.setRuntimeDisplay("( "+drillInfo+" )");
			
			drillQlet.refreshPortlet(true);
			setQletFocus(drillQlet);
		}
		
		/**
		 * Same substitution and refresh as processDrill, but the target frame is moved directly
		 * below the parent's frame and made visible without being selected, even during auto
		 * refresh.
		 */
		public static void chartProcessDrill(String pQletID,Vector pParamValues,String drillInfo,PortletInterface parentPortlet)
		{
			PortletInterface drillQlet = getPortletObject(pQletID);
			Vector pList = TextParser.getSqlMatchList(drillQlet.getQueryStr());
			if(pList != null)
			{
				drillQlet.setMoreDetails(getParameterStr(pList,pParamValues));
				String modifiedSql = TextParser.getSqlMatchReplace(drillQlet.getQueryStr(),pParamValues);
				log.put("Global : processDrill : modified sql -> "+modifiedSql);
				drillQlet.setAlternateQuery(modifiedSql);
				
			}
			drillQlet.setRuntimeDisplay("( "+drillInfo+" )");
			
			drillQlet.refreshPortlet(true);
			// Same x, y just below the parent: a parent at (10,40) that is 200 high places the
			// drill frame at (10,240).
			int newX = parentPortlet.getDisplayFrame().getX();
			int newY = parentPortlet.getDisplayFrame().getY() + parentPortlet.getDisplayFrame().getHeight(); 
			drillQlet.getDisplayFrame().setLocation(newX,newY); 
			try
			{
				drillQlet.getDisplayFrame().setIcon(false);
				if(!drillQlet.getDisplayFrame().isVisible())
					drillQlet.getDisplayFrame().setVisible(true);
			}
			catch(Exception ex)
			{ ex.printStackTrace(); }
		}
		
		/**
		 * De-iconifies, shows and selects the portlet's frame; a veto of the icon or selection
		 * change is only logged.
		 */
		public static void setQletFocus(PortletInterface pQi)
		{
			if(autoRefreshStarted) // do not set focus for autorefresh
				return;
			try
			{
			pQi.getDisplayFrame().setIcon(false);
			if(!pQi.getDisplayFrame().isVisible())
				pQi.getDisplayFrame().setVisible(true);
			pQi.getDisplayFrame().setSelected(true);
			} catch(PropertyVetoException e)
			{
				log.put("Global: error in maximizing the frame");
			}
		}
		/**
		 * Hides every frame instead of iconifying it. Any failure, for example an entry that is
		 * not a portlet, stops the pass, and the frames after it stay visible.
		 */
		public static void minimizeAllPortlets()
		{
			PortletInterface pi ;
			try
			{
			Vector qList = superParent.getCurrentQletList();
			for(int i=0;i<qList.size();i++)
			{
				pi=(PortletInterface)qList.get(i);
				pi.getDisplayFrame().setVisible(false);
			}
			}
			catch(Exception e)
			{log.put("error at.....Global: minimize all portlets"); }
		}
		
		
		/**
		 * Same SQL as the last call: the cached paramList is returned and paramValueList is left
		 * alone. New SQL: names are parsed and fresh defaults collected. No parameters: both lists
		 * point at noValueList.
		 */
		public static Vector getParamList(String pSql)
		{
				// The cache holds a single entry, so switching between two queries re-parses every
				// time.
				if(oldSql.equals(pSql))
				{
					log.put("Global: parameter list not changed"); 
					return paramList;
				}
			
				oldSql = pSql;
				paramList=TextParser.getSqlMatchList(pSql);
				// The "No Parameters" entry is added only once, because noValueList lives for the
				// whole process.
				if(paramList==null)
				{
					log.put("G: no parameters");
					if(noValueList.size()==0)
							noValueList.add("No Parameters");
					paramList=noValueList;
					paramValueList=paramList;
					return paramList;
				}
				else
				{
				// A new vector is created so that any list handed out earlier is not changed.
				paramValueList = new Vector();
				seperateParamList(paramList,paramValueList);
				}
				return paramList;
		}
		/**
		 * Rewrites each entry of pList in place to its bare name and appends the matching default
		 * to pValueList, so both lists end up index-aligned.
		 */
		public static void seperateParamList(Vector pList,Vector pValueList)
		{
			String tempParam="";
			String paramPair[];
			for(int i=0;i<pList.size();i++)
			{
				// The parameter body is extracted with TextParser.paramPattern before splitting.
				tempParam = TextParser.getMatch(TextParser.paramPattern,(String)pList.get(i));
				// A comma takes priority over '=': "region,EU" and "region=EU" both give name
				// region and value EU, but "a=b,c" gives name "a=b" and value "c".
				paramPair=tempParam.split(",",2);
				if(paramPair.length<2)
					paramPair=tempParam.split("=",2);
				pList.set(i,paramPair[0].trim());
				// A parameter without a default gets "%".
				if(paramPair.length==2)
				pValueList.add(paramPair[1].trim());
				else
					pValueList.add("%"); 
				}
		}
		
		
		/**
		 * Values for the most recent getParamList call, index-aligned with its names.
		 */
		public static Vector getParamValueList()
		{
			return paramValueList;
		}
		/**
		 * qletEditor, dashboard, pletEditor and superParent must all be set; each one is told
		 * about the new mode.
		 */
		public static void setViewMode(boolean flag)
		{
			viewMode=flag;
			log.put("Global: setting view mode >"+viewMode);
			qletEditor.setViewMode(flag);
			dashboard.setViewMode(flag);
			pletEditor.setViewMode(flag);
			superParent.setViewMode(flag);
			Vector qList = superParent.getCurrentQletList();
			if(qList==null)
				return;
		}
		/**
		 * Opens the store page through the Windows rundll32 URL handler, passing newUserKey,
		 * moreInfo and a storebuy tag. If exec fails, for example where rundll32 does not exist,
		 * the purchase address is shown in a dialog instead.
		 */
		public static void launchStoreURL()
		{
			try
			{
				   Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://www.vendor.example/service/desktop_action.php?k1="+Global.newUserKey+"~"+Global.moreInfo+"~"+"storebuy");
			} catch (IOException e1) {
			    e1.printStackTrace();
			    JOptionPane.showMessageDialog(superParent,"To purchase a License Please visit the Online Store at "+Global.pBuyUrl,"Purchase Information",JOptionPane.INFORMATION_MESSAGE);
			}
		}
		/**
		 * Runtime.exec(String) splits the command at whitespace, so a URL containing spaces
		 * reaches the handler as several arguments.
		 */
		public static void launchURL(String pURL)
		{
			try
			{
				   Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+pURL);
			} catch (IOException e1) {
			    e1.printStackTrace();
			   JOptionPane.showMessageDialog(superParent,"Error Launching :- "+pURL,"Launching URL",JOptionPane.ERROR_MESSAGE);
			}
		}
		/**
		 * Acts only on an unregistered record (getValid()==0), with x as the days from today to
		 * expiry. 1 to 24 days asks whether to register. A negative value takes the expired path.
		 * 0 and 25 or more show nothing.
		 */
		public static void showTrialReminder()
		{
			if(thisData.getValid()==0)
			{
				// The day count comes from TextParser.getDaysBetween; this method treats a
				// positive result as days left.
				int x=TextParser.getDaysBetween(thisData.getExpiryDate(),TextParser.getAddedDate(0));
				int userValue=JOptionPane.NO_OPTION;
				// Example: 10 days left shows "You have 10 days left"; Yes opens the store with
				// the reminderbuy tag and returns, No falls through and skips the expired block.
				if(x>0 && x<25)
				{
					userValue=JOptionPane.showConfirmDialog(superParent,"You have "+x+" days left for evaluation.\n Do you want to register the product now? \n Click 'Yes' for registration and 'No' for registering later","UnRegistered: Evaluation Mode",JOptionPane.YES_NO_OPTION);
					if(userValue==JOptionPane.YES_OPTION)
					{
						try
						{
							   Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://www.vendor.example/service/desktop_action.php?k1="+Global.newUserKey+"~"+Global.moreInfo+"~"+"reminderbuy");
						} catch (IOException e1)
						{
						    e1.printStackTrace();
						    JOptionPane.showMessageDialog(superParent,"To purchase a License Please visit the Online Store at "+Global.pBuyUrl,"Purchase Information",JOptionPane.INFORMATION_MESSAGE);
						}
						return;
					}
				}
				// Example: x = -3 means the trial has expired.
				if(x<0)
				{
					// The answer is not read: the store page opens whatever the user picks, and
					// the main frame is then disabled.
					userValue=JOptionPane.showConfirmDialog(superParent,registerMessage,"UnRegistered: Evaluation Expired",JOptionPane.YES_NO_OPTION);
 					try
					{
						   Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler http://www.vendor.example/service/desktop_action.php?k1="+Global.newUserKey+"~"+Global.moreInfo+"~"+"expirebuy");
					} catch (IOException e1) 
					{
						    e1.printStackTrace();
						    JOptionPane.showMessageDialog(superParent,"To purchase a License Please visit the Online Store at "+Global.pBuyUrl,"Purchase Information",JOptionPane.INFORMATION_MESSAGE);
					}
						superParent.disableEverything();
				}
			}
		}
		/**
		 * Closes every connection, then writes the whole list, encrypted by DesEncrypter with a
		 * fixed passphrase, into pFile. Every entry must be a dbInstance, and write failures are
		 * only printed.
		 */
		public static void closeAllConnections(Vector pList,String pFile)
		{
			log.put("driver: list size "+pList.size());
			
			for(int i=0;i<pList.size();i++)
			{
				dbInstance di = (dbInstance)pList.get(i);
				di.closeConnection();
			}
				   try
				   {
						// readAllConnections must use the same passphrase to read the file back.
						DesEncrypter encrypter = new DesEncrypter("CHANGE_ME_PASSPHRASE");
					   FileOutputStream f_out = new FileOutputStream (pFile) ;
					   ObjectOutputStream obj_out = new ObjectOutputStream (f_out);
						obj_out.writeObject(encrypter.ObjectEncrypt(pList));
					   obj_out.close();
					   f_out.close();
						encrypter=null;
				   }catch(Exception e)
				   {
				   	e.printStackTrace();
				   }
		
		}
		/**
		 * Reverses closeAllConnections. Any failure, including a missing file, a wrong passphrase
		 * or another content type, returns null.
		 */
		public static Vector readAllConnections(String pFile)
		{
			log.put("driver reading from "+pFile);
			try (FileInputStream fin = new FileInputStream(pFile))
			{
				DesEncrypter encrypter = new DesEncrypter("CHANGE_ME_PASSPHRASE");
				ObjectInputStream ois = new ObjectInputStream(fin);
			    Vector pList = (Vector)encrypter.ObjectDecrypt(ois.readObject());
				ois.close();
				fin.close();
				encrypter=null;
				return pList;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}
		/**
		 * Replaces SYS_PROP_ICLOGIN and each G_PARAM<id:column> token with values taken from the
		 * plets on the current dashboard. A null string is returned unchanged. A token whose
		 * lookup throws a NullPointerException stays in the SQL as it is.
		 */
		public static String processGlobalParam(String pStr)
		{
			log.put("global: proces global - stg1");
			if(pStr==null)
			{
				return pStr;
			}
			int stg=0;
			log.put("global: proces global - stg2");
			// String.replace is a literal replace, so every occurrence is substituted; the iclogin
			// system property is passed through TextParser.strNull with "NULL" as the fallback.
			pStr = pStr.replace("SYS_PROP_ICLOGIN",TextParser.strNull(System.getProperty("iclogin"),"NULL"));
			log.put("global: proces global - stg3");
			try
			{
			Vector v=TextParser.getSqlGlobalMatchList(pStr);
			String gp =null;
			String[] gpPair=null;
			String pValue=null;
			log.put("global: proces global - stg4");
	
			if(v!=null)
			{
				log.put("global: proces global - stg5");
				for (int i=0;i<v.size();i++)
				{
			
					gp=v.get(i).toString();
					// The limit of 2 splits only at the first colon: "G_PARAM<p3:ID1>" gives plet
					// ID p3 and column ID1 once the marker text is stripped.
					gpPair=gp.split(":",2);
					gpPair[0]=gpPair[0].replaceAll("G_PARAM<","");
					gpPair[1]=gpPair[1].replaceAll(">","");
					Plet refPlet=Global.getPletObject(gpPair[0]);
					stg=4;
					try
					{
					// DATE, FIELD and STATIC plets provide their value directly; the STATIC value
					// is overwritten below when the dashboard is loaded.
					if(refPlet.getDataType().equals("DATE"))
					{
						pValue = refPlet.getDateValue();
					}
					else if(refPlet.getDataType().equals("FIELD"))
					{
						pValue = refPlet.getFieldValue();
					}
					else if(refPlet.getDataType().equals("STATIC"))
					{
						 pValue = refPlet.getQueryStr();
					}
					
				

					
					// Before the dashboard finishes loading there is no live selection, so the
					// value comes from the plet's LastSavedValue property instead.
					if(refPlet.getDataType().equals("PLET") || refPlet.getDataType().equals("STATIC"))
					{	
						if(superParent.getCurrentDashboard().isLoaded())
						{
							String allValueType = (String)refPlet.getPropertyValue("EnableAllValue");
							
							// With "ALL Values" selected, INCLUDE_ALL_AS_CHAR asks getAllValues
							// for a quoted list and INCLUDE_ALL_AS_NUM for an unquoted one. A
							// normal selection is quoted only under INCLUDE_ALL_AS_CHAR, so a
							// selected ID 7 becomes '7' there and 7 otherwise.
							if(refPlet.getDisplayValue().equals("ALL Values") && allValueType.equals("INCLUDE_ALL_AS_LIKE"))
								pValue="%"; // if ALL is selected, then make the value equal to %
							else if(refPlet.getDisplayValue().equals("ALL Values") && allValueType.equals("INCLUDE_ALL_AS_CHAR"))
							{
								pValue=refPlet.getAllValues(gpPair[1],true);
							}
							else if(refPlet.getDisplayValue().equals("ALL Values") && allValueType.equals("INCLUDE_ALL_AS_NUM"))
							{
								pValue=refPlet.getAllValues(gpPair[1],false);
							}
							else
							if(allValueType.equals("INCLUDE_ALL_AS_CHAR"))
								pValue ="'"+(((PletValue)refPlet.getComboBox().getSelectedItem()).getValue(gpPair[1]))+"'";
							else
								pValue = ((PletValue)refPlet.getComboBox().getSelectedItem()).getValue(gpPair[1]);
						}
						else
						{
							log.put("Global : dashboard not completely loaded");
							pValue=((PletValue)refPlet.getPropertyValue("LastSavedValue")).getValue(gpPair[1]);
						}
						
						// Dollar signs in values are masked as #9# and restored at the end, and
						// the end step converts every #9# in the whole SQL to $, including one
						// that was already in the original text.
						pValue=pValue.replaceAll("\\$","#9#");
						log.put(pValue);
					}	
					// Replaces every occurrence of this token, so a token repeated in the SQL is
					// resolved with one lookup.
					pStr = pStr.replace(gp,pValue);
					}
					catch(NullPointerException nex)
					{
						// The token stays unreplaced and the loop goes on to the next one.
						stg=5;
						log.put("Global caught null exception, getting the last saved value ->"+stg);
					}
				}
			}
			else
			{
				log.put("------------Global no global params detected for the below query---------- ");
				log.put(pStr);
			}
			log.put("Plet, returning the modified query");
			// In a replaceAll replacement "\\$" is a literal dollar sign.
			pStr = pStr.replaceAll("#9#","\\$");  
			return pStr;
			}catch(NullPointerException nex)
			{	
				// A NullPointerException outside the per-token handler, e.g. from the list lookup,
				// returns the SQL as substituted so far.
				log.put("Global : null pointer process Global Param -> error at stage ->"+stg);
				nex.printStackTrace();
				return pStr;
			}
		}
		/**
		 * Rebuilds the popup with a header, a separator and one submenu per plet, each holding six
		 * items for the display column and ID1 to ID5. The item text starts with the plet ID and
		 * names the column in a comment, and all items share menuListener.
		 */
		public static void buildGlobalParamMenu(JPopupMenu popup,ActionListener menuListener )
		{
			  Vector pletList = Global.getSuperParent().getCurrentPletList();
			  // With no plets the popup is left as it was, so items from an earlier build stay
			  // visible.
			  if(pletList.size()<=0)
					return ;
			  log.put("plet size "+pletList.size());
			  popup.removeAll();
			  popup.add(new javax.swing.JLabel("Pick a Global Parameter")); 
			  popup.addSeparator();
			  Plet pi;
			  javax.swing.JMenu ji;
			  javax.swing.JMenuItem jmi;
			  for(int i=0;i<pletList.size();i++)
			  {
			 	  pi=(Plet)pletList.get(i);
			 	  
			 	  ji = new javax.swing.JMenu(pi.toString()+"( "+pi.getPletID()+" )"); 
			 	  
				  jmi = new javax.swing.JMenuItem(pi.getPletID()+": Get Display >/* "+pi.getPropertyValue("ValueColumn")+" */");
				  jmi.addActionListener(menuListener);
				  ji.add(jmi);
				  jmi = new javax.swing.JMenuItem(pi.getPletID()+": Get ID1 >/* "+pi.getPropertyValue("IDColumn1")+" */");
				  jmi.addActionListener(menuListener);
				  ji.add(jmi);
				  jmi = new javax.swing.JMenuItem(pi.getPletID()+": Get ID2 >/* "+pi.getPropertyValue("IDColumn2")+" */");
				  jmi.addActionListener(menuListener);
				  ji.add(jmi);
				  jmi = new javax.swing.JMenuItem(pi.getPletID()+": Get ID3 >/* "+pi.getPropertyValue("IDColumn3")+" */");
				  jmi.addActionListener(menuListener);
				  ji.add(jmi);
				  jmi = new javax.swing.JMenuItem(pi.getPletID()+": Get ID4 >/* "+pi.getPropertyValue("IDColumn4")+" */");
				  jmi.addActionListener(menuListener);
				  ji.add(jmi);
				  jmi = new javax.swing.JMenuItem(pi.getPletID()+": Get ID5 >/* "+pi.getPropertyValue("IDColumn5")+" */");
				  jmi.addActionListener(menuListener);
				  ji.add(jmi);
				  popup.add(ji);
			  }
			
			
		}
		/**
		 * Creates at most one NumberRenderer per format string and reuses it on later calls.
		 */
		public static NumberRenderer getNumberRenderer(String pFormat)
		{
			NumberRenderer numberUI=(NumberRenderer) formatMap.get(pFormat);
		 	if(numberUI==null)
		 	{
		 		numberUI=new NumberRenderer(pFormat);
		 		formatMap.put(pFormat,numberUI);
		 	}
		 	return numberUI ;
		}
		
		/**
		 * Same caching as getNumberRenderer, in the same map.
		 */
		public static DateRenderer getDateRenderer(String pFormat)
		{
			DateRenderer dateUI=(DateRenderer )formatMap.get(pFormat);
 			if(dateUI==null)
 			{
 				dateUI=new DateRenderer(pFormat);
 				formatMap.put(pFormat,dateUI);
 			}
 			return dateUI ;
		}
		/**
		 * Converts the eight boxed numeric types to Double; null or any other object yields
		 * -919191.91, so callers can tell a non-number only by that value.
		 */
		public static Double Object2Double(Object pObj)
		{

			try {
				if (pObj instanceof java.math.BigDecimal) {
					return ((java.math.BigDecimal) pObj).doubleValue();
				} else if (pObj instanceof java.math.BigInteger) {
					return ((java.math.BigInteger) pObj).doubleValue();
				} else if (pObj instanceof Double) {
					return (Double) pObj;
				} else if (pObj instanceof Integer) {
					return ((Integer) pObj).doubleValue();
				} else if (pObj instanceof Float) {
					return ((Float) pObj).doubleValue();
				} else if (pObj instanceof Long) {
					return ((Long) pObj).doubleValue();
				} else if (pObj instanceof Short) {
					return ((Short) pObj).doubleValue();
				} else if (pObj instanceof Byte) {
					return ((Byte) pObj).doubleValue();
				} else {
					return -919191.91;
				}
			} catch (Exception ex) {
				return -919191.91;
			}
		}
		
		/**
		 * The output path is set on the calling thread, while the drill flag is set inside the new
		 * thread. Both live in ExportQlet's shared state, so overlapping exports use each other's
		 * settings.
		 */
		public static void getPDFOutput() {
	         
			ExportQlet.setOutputPath(Global.thisData.getExportPath()+Global.fileSeparator);
			new Thread() 
			{
				public void run()
				{
					ExportQlet.setDrillFlag( true);
					ExportQlet.exportAllQlets2Pdf(Global.superParent.getCurrentDashboard().getName(),null);
				}
			}.start();
		}	
		/**
		 * Unlike getPDFOutput, the drill flag is set before the thread starts.
		 */
		public static void getHTMLOutput() {
	      	   
			ExportQlet.setOutputPath(Global.thisData.getExportPath()+Global.fileSeparator);
			ExportQlet.setDrillFlag(true);
			new Thread()
			{
				public void run()
				{
		         Global.superParent.getCurrentDashboard().exportFullDashboardHTML();
				}	         
			}.start();
	         		
		}
		/**
		 * Writes a PHP script that describes the current dashboard: connections in $db, the name,
		 * plets in $p, qlets in $q and graphs in $g. Each object gets position, size, SQL in
		 * heredoc blocks and every property. Qlets also get columns and drill links, Glets evenly
		 * split column widths.
		 */
		public static void publish2PHP()
		{
				ViewletTab dashObj = superParent.getCurrentDashboard(); 
				StringBuffer sb = new StringBuffer();
				Vector pList = superParent.getCurrentPletList();
				Vector qList = superParent.getCurrentQletList();
				Vector pletPropertyNames = QletSettings.ppNames;
				Vector qletPropertyNames = QletSettings.qpNames;
				Vector gletPropertyNames = QletSettings.gpNames;
				Vector ppValues=null;
				Vector qpValues=null;
				Vector gpValues=null;
				DrillSettings ds=null; 
				sb.append("<?php\n\n");
				/*
				 *  Connection definitions
				 */
				Vector allConnectionsVector = superParent.getConnectDialog().getAllConnectionList(); 
				// Each connection entry is keyed by the connection's toString and includes its
				// URL, driver, user and password.
				dbInstance di=null; 
				for(int i=0;i<allConnectionsVector.size();i++)
				{
					di = (dbInstance)allConnectionsVector.get(i); 
					String dbID = di.toString();
					sb.append("$db[\""+dbID+"\"]['connectName']='"+di.getConnectName()+"';\n");
					sb.append("$db[\""+dbID+"\"]['dbUrl']='"+di.getDbUrl()+"';\n");
					sb.append("$db[\""+dbID+"\"]['displayString']='"+di.getDisplayString()+"';\n");
					sb.append("$db[\""+dbID+"\"]['driver']='"+di.getDriver()+"';\n");
					sb.append("$db[\""+dbID+"\"]['password']='"+di.getPwd()+"';\n");
					sb.append("$db[\""+dbID+"\"]['user']='"+di.getUser()+"';\n");
					
					sb.append("/* */\n");
					sb.append("/* */\n");
				}
				
				/* 
				   Dashboard Name
				*/
				String dbName = superParent.getCurrentDashboard().getName(); 
				sb.append("$dashboard_name='"+dbName+"' ;\n");

				/*
				 *   start Plet Processing Here
				 */
				Object temp;
				for(int i=0;i<pList.size();i++)
				{
						Plet plet = (Plet)pList.get(i);
						// Keys look like lower-cased name without spaces plus "_" plus ID: plet
						// "Region Pick" with ID p3 gives "regionpick_p3"; two objects with the
						// same key overwrite each other in the PHP arrays.
						String pletIndex = plet.getPletName().toLowerCase().replaceAll(" ","")+"_"+ plet.getPletID();
						ppValues =plet.getPropertyValues();
						sb.append("$p['"+pletIndex+"']['x_position'] = '"+plet.getDisplayFrame().getLocation().x+"';\n");
						sb.append("$p['"+pletIndex+"']['y_position'] = '"+plet.getDisplayFrame().getLocation().y+"';\n");
						sb.append("$p['"+pletIndex+"']['width'] = '"+plet.getDisplayFrame().getSize().width+"';\n");
						sb.append("$p['"+pletIndex+"']['height'] = '"+plet.getDisplayFrame().getSize().height+"';\n");	
						sb.append("$p['"+pletIndex+"']['sql'] = <<<EOD\n"+plet.getQueryStr()+"\nEOD;\n"); 
						// QletSettings.ppNames must be index-aligned with the plet's property
						// values; the name at index j labels value j.
						for(int j=0;j<ppValues.size();j++)
						{
							temp = ppValues.get(j);
							if(temp==null)
								temp="null";
							// dynamicScript is written only when it is held in a JTextArea; any
							// other value for it is skipped.
							if(((String)pletPropertyNames.get(j)).equals("dynamicScript"))
							{	
								if(temp instanceof JTextArea)
									sb.append("$p['"+pletIndex+"']['"+pletPropertyNames.get(j)+"'] = <<<EOD\n"+((JTextArea)temp).getText()+"\nEOD;\n");
							}
							else
								sb.append("$p['"+pletIndex+"']['"+pletPropertyNames.get(j)+"'] = <<<EOD\n"+temp.toString()+"\nEOD;\n");
						}
				}
			 

					
				
				/*
				 *   start Qlet Processing Here
				 */
			sb.append("\n\n//get Qlets\n\n");
			for(int i=0;i<qList.size();i++)
			{
				Object portlet=qList.get(i);
				if(portlet instanceof Qlet)
				{
					Qlet qlet = (Qlet)portlet;
					String qletIndex = qlet.getQletName().toLowerCase().replaceAll(" ","")+"_"+ qlet.getQletID();
					qpValues =qlet.getPropertyValues();
					sb.append("$q['"+qletIndex+"']['x_position'] = '"+qlet.getDisplayFrame().getLocation().x+"';\n");
					sb.append("$q['"+qletIndex+"']['y_position'] = '"+qlet.getDisplayFrame().getLocation().y+"';\n");
					sb.append("$q['"+qletIndex+"']['width'] = '"+qlet.getDisplayFrame().getSize().width+"';\n");
					sb.append("$q['"+qletIndex+"']['height'] = '"+qlet.getDisplayFrame().getSize().height+"';\n");	
					sb.append("$q['"+qletIndex+"']['sql'] = <<<EOD\n"+qlet.getQueryStr()+"\nEOD;\n"); 
					for(int j=0;j<qpValues.size();j++)
					{
						temp = qpValues.get(j);
						if(temp==null)
							temp="null";
						String propertyName=(String)qletPropertyNames.get(j); 
						if(propertyName.equals("dynamicScript") || propertyName.equals("totals"))
						{	
							if(temp instanceof JTextArea)
								sb.append("$q['"+qletIndex+"']['"+propertyName+"'] = <<<EOD\n"+((JTextArea)temp).getText()+"\nEOD;\n");
						}
						else
						sb.append("$q['"+qletIndex+"']['"+propertyName+"'] = '"+temp.toString()+"';\n");
					}
						
					// Column names and column sizes must have the same length; sizes are read by
					// the same index.
					String[] cNames = qlet.getAllColumnNames();
					int columnCnt = cNames.length; 
					int[] cSizes = qlet.getAllColumnSizes(); 
					
					log.put("php - "+columnCnt); 
					sb.append("$q['"+qletIndex+"']['number_of_columns'] = "+columnCnt+";\n");
					String columnNames = "$q['"+qletIndex+"']['column_names'] = array( ";
					String columnSizes = "$q['"+qletIndex+"']['column_sizes'] = array( ";
					String columnClass = "$q['"+qletIndex+"']['column_type'] = array( ";
					// Separators go between items only: three columns give "array( 'a' , 'b' , 'c'
					// );".
					for(int cc=0;cc<columnCnt;cc++)
					{
						columnNames = columnNames + "'"+cNames[cc]+"'";
						columnSizes += cSizes[cc];
						
						// Column types are written as Java class names from the query model, e.g.
						// java.lang.String.
						columnClass+="'"+qlet.getQueryModel().getColumnClass(cc).getName()+"'"; 
						if(cc< columnCnt-1)
						{
							columnNames = columnNames + " , ";
							columnSizes += " , ";
							columnClass+=" , ";
						}
					}
					columnNames=columnNames+" );\n";
					columnSizes=columnSizes+" );\n";
					columnClass=columnClass+" );\n"; 
					log.put("php  "+columnNames);
					log.put("php  "+columnSizes);
					sb.append(columnNames); 
					sb.append(columnSizes);
					sb.append(columnClass);// column type
					
					// Drill targets are looked up with getQletObject, so each target must be a
					// Qlet on the current dashboard.
					if(qlet.hasColumnSettings())
					{
							Vector colDetails = qlet.getColumnList(); 
							for(int c=0;c<colDetails.size();c++)
							{
								ColumnPropertyValues cp = (ColumnPropertyValues)colDetails.get(c);
								Vector colDrill = cp.getDrillList();
								if(colDrill.size()>0)
								{
									for(int d=0;d<colDrill.size();d++)
									{
										ds = (DrillSettings)colDrill.get(d);
										Qlet drillQlet=Global.getQletObject(ds.getDrillQletID()); 
										sb.append("$q['"+qletIndex+"']['"+cp.getColumnName()+"']['drill']['"+ds.getDrillName()+"']['drill_portlet']=\""+drillQlet.getQletName().toLowerCase().replaceAll(" ","")+"_"+drillQlet.getQletID()+"\";\n");
										Vector dCols = ds.getDrillColumns(); 
										if(dCols.size()>0)
										{
											for(int dc=0;dc<dCols.size();dc++)
											{
												sb.append("$q['"+qletIndex+"']['"+cp.getColumnName()+"']['drill']['"+ds.getDrillName()+"']['columns']["+dc+"] = \""+dCols.get(dc).toString()+"\";\n");
											}
										}
									}
								}
							}
					}
				}
				else if(portlet instanceof Glet)
				{
					Glet glet = (Glet)portlet;
					String gletIndex = glet.getPortletName().toLowerCase().replaceAll(" ","")+"_"+ glet.getPortletID();
					gpValues =glet.getPropertyValues();
					sb.append("$g['"+gletIndex+"']['x_position'] = '"+glet.getDisplayFrame().getLocation().x+"';\n");
					sb.append("$g['"+gletIndex+"']['y_position'] = '"+glet.getDisplayFrame().getLocation().y+"';\n");
					sb.append("$g['"+gletIndex+"']['width'] = '"+glet.getDisplayFrame().getSize().width+"';\n");
					sb.append("$g['"+gletIndex+"']['height'] = '"+glet.getDisplayFrame().getSize().height+"';\n");	
					sb.append("$g['"+gletIndex+"']['sql'] = <<<EOD\n"+glet.getQueryStr()+"\nEOD;\n"); 
					
					for(int j=0;j<gpValues.size();j++)
					{
						temp = gpValues.get(j);
						if(temp==null)
							temp="null";
						String propertyName=(String)gletPropertyNames.get(j); 
						if(propertyName.equals("dynamicScript") || propertyName.equals("totals"))
						{	
							if(temp instanceof JTextArea)
								sb.append("$g['"+gletIndex+"']['"+propertyName+"'] = <<<EOD\n"+((JTextArea)temp).getText()+"\nEOD;\n");
						}
						else
						sb.append("$g['"+gletIndex+"']['"+propertyName+"'] = '"+temp.toString()+"';\n");
					}
						
					String[] cNames = glet.getQueryModel().getAllColumnNames();
					int columnCnt = cNames.length; 
					// Zero columns becomes -1 so the division below does not divide by zero; the
					// loop then does not run and the PHP file records -1 columns.
					if(columnCnt<=0)
						columnCnt=-1;
					// Integer division: a frame 600 wide with 4 columns gives 150 per column, and
					// a remainder is dropped.
					int eachColumnSize=glet.getDisplayFrame().getSize().width/columnCnt;
					log.put("php - "+columnCnt);
					sb.append("$g['"+gletIndex+"']['number_of_columns'] = "+columnCnt+";\n");
					String columnNames = "$g['"+gletIndex+"']['column_names'] = array( ";
					String columnSizes = "$g['"+gletIndex+"']['column_sizes'] = array( ";
					String columnClass = "$g['"+gletIndex+"']['column_type'] = array( ";
					for(int cc=0;cc<columnCnt;cc++)
					{
						columnNames = columnNames + "'"+cNames[cc]+"'";
						columnSizes += eachColumnSize;
						columnClass+="'"+glet.getQueryModel().getColumnClass(cc).getName()+"'";
						if(cc< columnCnt-1)
						{
							columnNames = columnNames + " , ";
							columnSizes += " , ";
							columnClass+=" , ";
						}
					}
					columnNames=columnNames+" );\n";
					columnSizes=columnSizes+" );\n";
					columnClass=columnClass+" );\n";
					log.put("php  "+columnNames);
					log.put("php  "+columnSizes);
					sb.append(columnNames);
					sb.append(columnSizes);
					sb.append(columnClass);
					
				}
			}
			
			sb.append("\n\n?>");		// end PHP document
			
			 // The file goes under the working directory in
			 // server2go/htdocs/dash_server_prd/raw_uploaded, named after the dashboard,
			 // lower-cased with spaces removed.
			 String filePath=Global.userDir+fileSeparator+"server2go"+fileSeparator+"htdocs"+fileSeparator+"dash_server_prd"+fileSeparator+"raw_uploaded"+fileSeparator+dashObj.getName().toLowerCase().replaceAll(" ","")+".php";
			 TextParser.writeTextFileContent(filePath,sb.toString(),false);
			 JOptionPane.showMessageDialog(Global.superParent,"The raw PHP file is placed at "+filePath+"\n \nPlease make sure the server is on and follow the instructions to convert the Raw php to web based dashboard\n","Conversion to Raw Web based Successful",javax.swing.JOptionPane.INFORMATION_MESSAGE);
			}
		
			
			/**
			 * True for the same eight numeric types that Object2Double converts; null gives false.
			 */
			public static boolean isObjectNumberType(Object pObj)
			{
				try
				{
				if (pObj instanceof java.math.BigDecimal) {
					return true;
				} else if (pObj instanceof java.math.BigInteger) {
					return true;
				} else if (pObj instanceof Double) {
					return true;
				} else if (pObj instanceof Integer) {
					return true;
				} else if (pObj instanceof Float) {
					return true;
				} else if (pObj instanceof Long) {
					return true;
				} else if (pObj instanceof Short) {
					return true;
				} else if (pObj instanceof Byte) {
					return true;
				} else {
					return false;
				}
				} catch (Exception ex) {
					return false;
				}
			}

			/**
			 * Queue rules: an existing equal entry is removed first, ALL always goes to the end,
			 * and any other ID goes to the front. Example: [q2, ALL] plus q5 gives [q5, q2, ALL],
			 * then adding q2 gives [q2, q5, ALL].
			 */
			public static void add2RefreshList(String pObject)
			{
				log.put("========= Adding to list =>" + pObject);
				int cnt = globalRefreshList.size();
				// if ALL is already queued last, nothing else needs to be added
				if (cnt > 0 && pObject.equals("ALL")
						&& globalRefreshList.get(cnt - 1).toString().equals(
								"ALL")) {
					return;
				}

				// Only the first equal entry is removed, and the queue never holds duplicates when
				// all additions come through here.
				boolean itemFound = false; 
				int i = 0;
				for (; i < cnt && !itemFound; i++) 
				{
					if (globalRefreshList.get(i).toString().equals(pObject)) 
					{
						itemFound = true;
					}
				}
				// The for-update runs once more after the match is found, so i is stepped back: a
				// match at index 1 leaves i at 2, and this brings it back to 1.
				i--; 
				if (itemFound) 
				{
					log.put("===================================================================================" +
									" removing =>"+ globalRefreshList.get(i).toString());
					globalRefreshList.remove(i);
					cnt--;
				}
				if (pObject.equals("ALL")) 
				{
					// do not add at zero index, add in the last position this one
					globalRefreshList.add(pObject);
				} 
				else 
				{
					// Adding at index 0 makes the most recent addition run first.
					globalRefreshList.add(0, pObject);
				}

				if (log.getLogStatus()) {
					log.put("adding - " + pObject);
					String olist = "";
					for (int x = 0; x < globalRefreshList.size(); x++) {
						olist += (globalRefreshList.get(x).toString() + " , ");
					}
					log.put("refresh list : " + olist);
				}
			}
			/**
			 * Reads an optional <REFRESH_LIST>id1, id2</REFRESH_LIST> block from a dynamic script
			 * and queues those IDs; returns false when there is no block.
			 */
			public static boolean processRefreshList(String pDynamicScript)
			{
				boolean itemAdded = false;
				// The pattern is set in TextParser's shared state before getMatchingStr uses it.
				TextParser.setRegexPattern("<REFRESH_LIST>.*</REFRESH_LIST>");
				String portletList = TextParser.getMatchingStr(pDynamicScript);
				if (portletList != null) {
					// Spaces and the tags are removed before splitting, so "q1, q2" gives the IDs
					// q1 and q2; an empty block gives one empty ID.
					String[] portletID = portletList.replaceAll(" ", "")
							.replaceAll("<REFRESH_LIST>", "").replaceAll(
									"</REFRESH_LIST>", "").split(",");
					if (portletID.length > 0) {
						// The IDs are added in reverse because each one goes to the front: q3,
						// then q2, then q1 leaves the queue as [q1, q2, q3], in script order.
						for (int oi = portletID.length - 1; oi >= 0; oi--) {
							Global.add2RefreshList(portletID[oi]);
							itemAdded = true;
						}
						return itemAdded;
					}
				}
				return itemAdded;
			}
			/*
			 *  Queues every plet of type PLET for refresh and returns how many were queued
			 */
			public static int addAllPlets()
			{
				log.put("=================================================================================== Add all Plets to list");
				Vector ql = Global.superParent.getCurrentPletList();
				Plet pi=null;
				int addCnt = 0;
				for (int i = 0; i < ql.size(); i++) 
				{
					pi = (Plet) ql.get(i);
					// Only plets of data type PLET are queued. Each goes to the front, so p1 then
					// p2 leaves [p2, p1].
					if(pi.getDataType().equals("PLET"))
					{
						log.put("=================================================================================== sending to the list => " + pi.getPletID());
						Global.add2RefreshList(pi.getPletID());
						addCnt++;
					}
				}
				return addCnt;
			}
			/**
			 * Runs when the ALL marker is reached: every portlet ID is pushed to the front, so the
			 * last portlet in the list is refreshed first, and the next item is processed straight
			 * away.
			 */
			public static void processAllRefresh()
			{
				Vector ql = Global.superParent.getCurrentQletList();
				for (int i = 0; i < ql.size(); i++) {
					Global.add2RefreshList(((PortletInterface) ql.get(i))
							.getPortletID());
				}
				log.put("process all - added all Qlets - now do next refresh");
				Global.doNextRefresh();
			}
			
			
			
			/**
			 * The dashboard's dynamicScript must be a JTextArea. A refresh list in it queues only
			 * those IDs; otherwise ALL is queued.
			 */
			public static void refreshDashboard()
			{
				log.put("-------------------->>>MainFrame---> Global -->  Initiate Refresh Sequence---------------");
				JTextArea jt = (JTextArea)superParent.getCurrentDashboard().getDashboardData().getPropertyValue("dynamicScript");
				boolean itemAdded = processRefreshList(jt.getText());
				if (!itemAdded) 
					add2RefreshList("ALL");
			
				doNextRefresh();
			}
			/**
			 * Plets are queued first, and script IDs are pushed in front of them. With plets p1,
			 * p2 and script q1 the queue is [q1, p2, p1]. ALL is added only when the script has no
			 * list or there are no PLET plets.
			 */
			public static void launchDashboardSequence()
			{
				log.put("=================================================================================== Dashboard refresh sequence");
				int pcnt = Global.addAllPlets();
				JTextArea jt = (JTextArea)superParent.getCurrentDashboard().getDashboardData().getPropertyValue("dynamicScript");
				boolean itemAdded = processRefreshList(jt.getText());
				if (!itemAdded || pcnt==0) 
					add2RefreshList("ALL");
				doNextRefresh();
			}
			/**
			 * Turns the placeholders into driver syntax, matching driver names by case-sensitive
			 * prefix. #D# becomes a backtick for MySQL and a double quote otherwise; ##ASTABLE##
			 * becomes a space for Oracle and " as " otherwise, so "t ##ASTABLE## a" becomes "t as
			 * a" on other drivers.
			 */
			public static String getStandardSQL(String pDriver,String pQueryStr)
			{
				if (pDriver.startsWith("MySQL")) 
					pQueryStr = pQueryStr.replaceAll("#D#", "`");
				
				else // every driver other than MySQL
					pQueryStr = pQueryStr.replaceAll("#D#", "\"");
				
				if(pDriver.startsWith("Oracle"))
					pQueryStr = pQueryStr.replaceAll("##ASTABLE##", " ");
				else
					pQueryStr = pQueryStr.replaceAll("##ASTABLE##", " as ");
				
				
				return pQueryStr;
			}
			/**
			 * Takes the head of the queue and either refreshes it or, when it is skipped or fails,
			 * calls itself for the next one. After a refresh is submitted it returns without
			 * taking another item. An empty queue marks the dashboard's object refresh as done.
			 */
			public static void doNextRefresh() {
				 
				log.put("----------Global:Do Next Refresh----processing next in queue");
				 int cnt=globalRefreshList.size(); 
				 
				 String pObj=null; 
				 Plet pi;
					PortletInterface qi;
				 // Each skipped or failing entry adds one nested call, so a long run of skips
				 // deepens the call stack.
				 if(cnt>0)
				 {
					 pObj = globalRefreshList.get(0).toString(); 
					 globalRefreshList.remove(0); 
					 log.put("========================== initial refresh for =>"+pObj); 
					 // ALL leads to processAllRefresh, which queues every portlet and calls this
					 // method again.
					 if(pObj.equals("ALL"))
					 {
					 	log.put(" donextrefresh - process ALL");
					 	processAllRefresh();
					 }
					 else if(pObj.startsWith("p"))
					 {
					 	// Any ID starting with a lower-case "p" is treated as a plet; only
					 	// PLET-type plets refresh, all others are skipped.
					 	try
					 	{
					 	    pi = getPletObject(pObj);
					 	    if(pi.getDataType().equals("PLET"))
					 	       pi.refreshPletDisplay(true);
					 	    else
					 	    	doNextRefresh();
					 	}
					 	catch(Exception ex)
					 	{
					 		doNextRefresh(); 
					 	}
					 }
					 else
					 {
						 try
						 {
						 	qi = getPortletObject(pObj);
						 	// Portlets with parameters defined are never refreshed from the queue.
						 	// During auto refresh a portlet must also be marked for auto refresh.
						 	if((!autoRefreshStarted && !qi.hasParametersDefined())  ||(autoRefreshStarted && qi.includeInAutoRefresh() && !qi.hasParametersDefined()))
							 {
							 	log.put("----------Global:Do Next Refresh-----------for---"+qi.toString()+" - "+qi.getPortletID()); 
							 	qi.refreshPortlet(true);
							 	log.put("----------Global: Submitted refresh -----------for---"+qi.toString()+" - "+qi.getPortletID()); 
							 	
							 	// During auto refresh a refreshed Qlet is exported to HTML on its
							 	// own, but only if the export options allow it and full-dashboard
							 	// export is off.
							 	if(Global.autoRefreshStarted && qi instanceof Qlet && (!(superParent.getExportOptions().exportAutoFullDashboard() ))  && superParent.getExportOptions().isAutoRefreshExportAllowed() )
							 	{
								 	ExportQlet.setOutputPath(Global.thisData.getExportPath()+Global.fileSeparator);
							 		ExportQlet.exportSingleQlet2Html((Qlet)qi,null);
							 	}
							 	
							 	
							 	
							 }
							 else
							 {
							 	doNextRefresh();
							 }		
						 }
						 catch(Exception ex)
						 {
						 	doNextRefresh(); 
						 }
					 }
				 }
				 else
				 { 
					 // Reached only when the queue is empty.
					 superParent.getCurrentDashboard().setObjectRefreshDone(true); 
				 }
			}
}
