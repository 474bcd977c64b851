/*
 * Dialog that collects a query name and query text with fixed absolute positions in a 400 by 300
 * window. The caller shows it, and because it is modal setVisible(true) blocks until Done or
 * Cancel hides it. The caller then reads getQueryName and getQuery. Cancel keeps the values from
 * the last Done, or empty strings if Done was never pressed.
 */
package SymeRio;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class QueryDialog extends JDialog {
    private JTextField QueryNameTF = new JTextField();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JButton DoneBT = new JButton();
    private JButton CancelBT = new JButton();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea QueryTA = new JTextArea();
    private String QueryST = new String();
    private String QueryNameST = new String();

    public QueryDialog() {
        this(null, "", false);
    }

    public QueryDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setSize(new Dimension(400, 300));
        getContentPane().setLayout(null);
        this.getContentPane().setLayout(null);
        this.setTitle("Query Details");
        // Makes the dialog modal whatever the constructor's modal argument was.
        this.setModal(true);
        QueryNameTF.setBounds(new Rectangle(165, 30, 195, 25));
        jLabel1.setText("Name");
        jLabel1.setBounds(new Rectangle(25, 30, 115, 25));
        jLabel2.setText("Query");
        jLabel2.setBounds(new Rectangle(25, 70, 105, 15));
        DoneBT.setText("Done");
        DoneBT.setBounds(new Rectangle(25, 235, 100, 25));
        DoneBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DoneBT_actionPerformed(e);
            }
        });
        CancelBT.setText("Cancel");
        CancelBT.setBounds(new Rectangle(145, 235, 110, 25));
        CancelBT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CancelBT_actionPerformed(e);
            }
        });
        jScrollPane1.setBounds(new Rectangle(20, 85, 360, 140));
        jScrollPane1.getViewport().add(QueryTA, null);
        getContentPane().add(jScrollPane1, null);
        getContentPane().add(CancelBT, null);
        getContentPane().add(DoneBT, null);
        getContentPane().add(jLabel2, null);
        getContentPane().add(jLabel1, null);
        getContentPane().add(QueryNameTF, null);
    }

    public String getQueryName() {
        return QueryNameST;
    }

    public String getQuery() {
        return QueryST;
    }

    private void DoneBT_actionPerformed(ActionEvent e) {
        // Empty text passes, since the test is only for null; on pass both texts are copied before
        // the dialog hides.
        if ((QueryNameTF.getText() != null) && (QueryTA.getText() != null)) {
            QueryNameST = QueryNameTF.getText();
            QueryST = QueryTA.getText();
            setVisible(false);
        } else {
            setVisible(true);
            System.out.print("Enter Valid Query Name and Query ");
        }
    }

    /**
     * Hides without copying the fields, so the stored name and query stay as they were.
     */
    private void CancelBT_actionPerformed(ActionEvent e) {
        setVisible(false);
    }
}
