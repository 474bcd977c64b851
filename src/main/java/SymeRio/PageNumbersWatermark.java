/*
 * iText page event handler that, once registered on a PdfWriter, puts a right-aligned link
 * paragraph at the start of the document. Page starts are passed to the base class, and the
 * end-of-page and close hooks do nothing.
 */
package SymeRio;

import com.lowagie.text.Anchor;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;

public class PageNumbersWatermark extends PdfPageEventHelper {

    public BaseFont helv;
    
    public PdfPTable table;
    public PdfGState gstate;
    public PdfTemplate tpl; 
    public Image headerImage; 

      @Override
      public void onOpenDocument(PdfWriter writer, Document document) {

        
         try{

        	  // Underlined blue 12-point Helvetica anchor named "top", linking to Global.pHome
        	  // with Global.userKey appended as the key parameter; any failure is printed and the
        	  // document continues without it.
        	  Anchor anchor1 = new Anchor("powered by InfoCaptor", FontFactory.getFont(FontFactory.HELVETICA,      
                      12, Font.UNDERLINE,Color.BLUE));   
              anchor1.setReference(Global.pHome+"?key="+Global.userKey);
              anchor1.setName("top");      
              
              Paragraph paragraph = new Paragraph(anchor1);
              
              paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
              document.add(paragraph);
	      
         }catch(Exception e){
        	 e.printStackTrace();
         }
       
     }
      public void onEndPage(PdfWriter writer, Document document) {
    	  
      }

      @Override
      public void onStartPage(PdfWriter writer, Document document) {
	
        try {
            super.onStartPage(writer, document);
        }catch(Exception e){
        	
       	 e.printStackTrace();
        }
      }
      public void onCloseDocument(PdfWriter writer, Document document) {

      }
}
