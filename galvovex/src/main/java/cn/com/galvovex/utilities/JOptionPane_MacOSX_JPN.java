/*
 * Builds a modal message or confirm box: the constructor lays out a type icon beside up to three
 * message lines, above an OK button and, unless isMsg is set, a Cancel button. createMsgDialog or
 * createConfirmgDialog then wraps this panel in a modal JDialog stored in dlg, which the button
 * handlers and the close listener both dispose. Each handler records its choice in nReturnFlag, so
 * getReturnFlag gives the answer only after the caller has shown the dialog and it has closed.
 */
package cn.com.galvovex.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class JOptionPane_MacOSX_JPN extends JPanel
{
    /**
     * Set by the create methods and disposed by the button and close handlers; a second create
     * call replaces it.
     */
    JDialog dlg;
    /**
     * Starts as CANCEL_OPTION, so a dialog closed without any button press reports a cancel; only
     * OK sets YES_OPTION.
     */
    int  nReturnFlag;

    int nmsgType;
    String strMessage;
    String strOkMsg;
    String strCancelMsg;
    Icon iconNoraml;
    Icon iconWarn;
    Icon iconError;
    JLabel iconLb;
    JLabel msgLb1;
    JLabel msgLb2;
    JLabel msgLb3;
    private JPanel actionPane;
    private JButton cancelBtn;
    private JButton okBtn;
    /**
     * When true, the Cancel button is never added, leaving OK as the only choice.
     */
    boolean isMsgPane;

    public JOptionPane_MacOSX_JPN(Object message, int msgType, String strOk,
                                    String strCancel, Icon iconNoraml_JPN, Icon iconWarn_JPN,
                                    Icon iconError_JPN, boolean isMsg)
    {
        super();

        nmsgType = msgType;
        // The message is kept only as its toString text, which parseMessage later splits into
        // lines.
        strMessage = message.toString();
        strOkMsg = strOk;
        strCancelMsg = strCancel;
        iconNoraml = iconNoraml_JPN;
        iconWarn = iconWarn_JPN;
        iconError = iconError_JPN;
        isMsgPane = isMsg;
        nReturnFlag = JOptionPane.CANCEL_OPTION;

        // Layout errors are only printed, so a failure here leaves a partly built panel instead of
        // failing construction.
        try
        {
           jbInit();
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
   }

   public JDialog createMsgDialog(Component parent, String title)
   {

        // The modal owner is chosen by parent type: a Frame or Dialog owns it directly, and
        // anything else falls back to the frame that holds it.
        dlg = null;
        if(parent instanceof Frame)
        {
            dlg = new JDialog((Frame)parent, title, true);
        }
        else if(parent instanceof Dialog)
        {
            dlg = new JDialog((Dialog)parent, title, true);
        }
        else
        {
            dlg = new JDialog(JOptionPane.getFrameForComponent(parent), title, true);
        }

        dlg.setContentPane(this);
        // pack must follow setContentPane so the size comes from this panel's message lines and
        // buttons, and centring on the parent must follow pack to use that final size.
        dlg.pack();
        dlg.setResizable(false);
        dlg.setLocationRelativeTo(parent);
        dlg.addWindowListener(new WindowAdapter()
        {
            // Closing by the window's close control counts as cancel.
            public void windowClosing(WindowEvent e)
            {
               nReturnFlag = JOptionPane.CANCEL_OPTION;
               dlg.dispose();
            }
        }
      );

      return dlg;
   }

   /**
    * Builds the same modal dialog as createMsgDialog; whether Cancel shows was already fixed by
    * isMsg at construction.
    */
   public JDialog createConfirmgDialog(Component parent, String title)
   {

        dlg = null;
        if(parent instanceof Frame)
        {
            dlg = new JDialog((Frame)parent, title, true);
        }
        else if(parent instanceof Dialog)
        {
            dlg = new JDialog((Dialog)parent, title, true);
        }
        else
        {
            dlg = new JDialog(JOptionPane.getFrameForComponent(parent), title, true);
        }

        dlg.setContentPane(this);
        dlg.pack();
        dlg.setResizable(false);
        dlg.setLocationRelativeTo(parent);
        dlg.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
               nReturnFlag = JOptionPane.CANCEL_OPTION;
               dlg.dispose();
            }
        }
      );

      return dlg;
   }

   /**
    * Meaningful only after the dialog has closed; before that it holds CANCEL_OPTION or the choice
    * from an earlier showing.
    */
   public int getReturnFlag()
   {
      return nReturnFlag;
   }

   private void jbInit() throws Exception
   {
        this.setLayout(new BorderLayout(4, 4));

        //Global Panel
        JPanel contentPane = new JPanel(new GridBagLayout());

        //Choose the icon by the message type
        Icon typeIcon = null;
        // Plain and information messages share the normal icon, and any type not listed, such as
        // QUESTION_MESSAGE, also falls back to it.
        if(nmsgType == JOptionPane.PLAIN_MESSAGE
            || nmsgType == JOptionPane.INFORMATION_MESSAGE)
        {
            typeIcon = iconNoraml;
        }
        else if(nmsgType == JOptionPane.WARNING_MESSAGE)
        {
            typeIcon = iconWarn;
        }
        else if(nmsgType == JOptionPane.ERROR_MESSAGE)
        {
            typeIcon = iconError;
        }
        else
        {
            typeIcon = iconNoraml;
        }

        iconLb = new JLabel();
        iconLb.setIcon(typeIcon);

        msgLb1 = new JLabel();
        msgLb1.setVerticalAlignment(SwingConstants.TOP);
        msgLb1.setBorder(new EmptyBorder(6,0,6,0));

        msgLb2 = new JLabel();
        msgLb2.setVerticalAlignment(SwingConstants.TOP);
        msgLb2.setBorder(new EmptyBorder(6,0,6,0));
        // The second and third lines stay hidden until parseMessage gives them text, so a one-line
        // message does not leave empty rows.
        msgLb2.setVisible(false);

        msgLb3 = new JLabel();
        msgLb3.setVerticalAlignment(SwingConstants.TOP);
        msgLb3.setBorder(new EmptyBorder(6,0,6,0));
        msgLb3.setVisible(false);

        // The icon spans all three label rows in column 0 with no weight, so extra width and
        // height go to the message labels in column 1.
        contentPane.add(iconLb, new GridBagConstraints(
            0,
            0,
            1,
            3,
            0.0D,
            0.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(2, 10, 2, 10),
            0,
            0));

        contentPane.add(msgLb1, new GridBagConstraints(
            1,
            0,
            1,
            1,
            1.0D,
            1.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 10, 2, 10),
            0,
            0));
        contentPane.add(msgLb2, new GridBagConstraints(
            1,
            1,
            1,
            1,
            1.0D,
            1.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 10, 2, 10),
            0,
            0));
        contentPane.add(msgLb3, new GridBagConstraints(
            1,
            2,
            1,
            1,
            1.0D,
            1.0D,
            GridBagConstraints.WEST,
            GridBagConstraints.BOTH,
            new Insets(2, 10, 2, 10),
            0,
            0));

        actionPane = new JPanel(new FZFlowLayout(true, 20));

        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setText(strOkMsg);
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okBtn_actionPerformed(e);
            }
        }
      );

        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setText(strCancelMsg);
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelBtn_actionPerformed(e);
            }
        }
      );

        actionPane.add(okBtn, null);
        if(!isMsgPane)
            actionPane.add(cancelBtn, null);

        this.add(contentPane, BorderLayout.CENTER);
        this.add(actionPane, BorderLayout.SOUTH);

        // Runs last because it writes into the labels created above.
        parseMessage();
   }

   private void parseMessage()
   {
        if(strMessage == null || strMessage.length() == 0)
            return;

        try
        {
            BufferedReader inRead = new BufferedReader(new StringReader(strMessage));
            String strIn = "";
            int nLoop = 0;

            // nLoop counts lines shown, not lines read: empty lines continue without incrementing
            // it. For "A\n\nB\nC\nD" the labels get A, B and C, and D is dropped; the loop ends
            // early when readLine returns null.
            while(nLoop < 3){

              strIn = inRead.readLine();

              //skip the empty lines
              if(strIn != null
                  && (strIn.length() == 0 || strIn.compareToIgnoreCase("\n") == 0 ))
              {
                 continue;
              }
              else if(strIn == null)
              {
                 break;
              }

              //set the message
              if(nLoop == 0)
              {
                 msgLb1.setText(strIn);
              }
              else if(nLoop == 1)
              {
                 msgLb2.setText(strIn);
                 msgLb2.setVisible(true);
              }
              else if(nLoop == 2)
              {
                 msgLb3.setText(strIn);
                 msgLb3.setVisible(true);
              }

              nLoop++;
            }
            inRead.close();
        }
        catch(IOException ioe)
        {
           // An IOException only prints a note, and labels already filled keep their text.
           System.err.println("Write information pane contents error");
        }
    }

    /**
     * Disposing dlg ends the caller's modal wait, after which getReturnFlag returns YES_OPTION.
     */
    private void okBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = JOptionPane.YES_OPTION;
        dlg.dispose();
    }

    private void cancelBtn_actionPerformed(ActionEvent e)
    {
        nReturnFlag = JOptionPane.CANCEL_OPTION;
        dlg.dispose();
    }
}
