/*
 * Builds a side panel for a job preview: a toolbar with refresh, previous and next buttons, a
 * vertical list of up to ten page thumbnails, and a page-count label. Thumbnails are read from the
 * preview frame's cache folder, one `<page>/icon.jpg` per page, and are added to the list in
 * groups that start at a given page. The panel shares state with its PreviewFrame: it reads the
 * job's page count, the processing flag, the cache path and the page shown in thumbViewPane. It
 * calls back into the frame to load a page or group. The refresh and next buttons ask the server
 * for the current page count while the job is processing, then update the label and job status.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.SystemParameter;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class PreviewNaviPane extends JPanel
{
    // all string resource goes here
    private String strPage = null;

    // Used member
    JobManager jobManager = null;

    /**
     * Package-visible so the nested renderer and mouse listener can reach the frame, resources and
     * preview state through their pane field.
     */
    Framework framework = null;
    PreviewFrame previewFrame = null;

    private JToolBar actionBar;

    private JButton previousBtn;

    private JButton nextBtn;

    private JButton refreshBtn;

    private JLabel pageLabel;

    /**
     * Displays listModel; every element added by this class is an IconListRenderObject, and the
     * casts in replaceIcon, isNextIconListAvailable and the mouse listener rely on that.
     */
    private JList iconList;

    private DefaultListModel listModel;

    private JScrollPane listScroll;

    public PreviewNaviPane(PreviewFrame previewFrame)
    {
        super();

        // Assignment reference member variables.
        this.previewFrame = previewFrame;
        // The frame must already hold its job manager and framework, because framework is
        // dereferenced right after this assignment and again throughout jbInit.
        this.jobManager = previewFrame.jobManager;
        this.framework = previewFrame.framework;

        // Initialize constant******************************
        strPage = framework.getResString("Preview.nav.page");

        // End initialize constant**************************

        // Build user interface for this class.
        try
        {
            // Any exception while building components is only printed, so construction still
            // returns and later calls may reach components that were never created.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Enables or disables the three buttons, the page label and the thumbnail list together; the
     * toolbar container itself keeps its state.
     */
    void enableToolBar(boolean isEnabled)
    {
        previousBtn.setEnabled(isEnabled);
        nextBtn.setEnabled(isEnabled);

        refreshBtn.setEnabled(isEnabled);

        pageLabel.setEnabled(isEnabled);

        iconList.setEnabled(isEnabled);
    }

    void clear()
    {
        listModel.clear();
    }

    /**
     * Finds the entry by its page number rather than its list position and swaps in a new icon
     * built from the image. For example, with pages 11 to 20 listed, page 14 is found at position
     * 3. Only the first match is changed. The result is true whether or not a match was found.
     */
    boolean replaceIcon(int nPageIndex, BufferedImage bi)
    {
        boolean isRet = false;

        int nSize = listModel.size();

        for (int i = 0; i < nSize; i++)
        {
            IconListRenderObject thumbIcon = (IconListRenderObject) listModel
                    .getElementAt(i);

            if (thumbIcon.getNumber() == nPageIndex)
            {
                ImageIcon icon = new ImageIcon(bi);
                thumbIcon.setIcon(icon);

                // Changing the icon inside a model element fires no list-model event, so the list
                // is repainted explicitly to show the new thumbnail.
                iconList.repaint();

                break;
            }
        }

        // Asks the JVM to collect the replaced image data; this is only a request and may do
        // nothing.
        System.gc();

        isRet = true;

        return isRet;
    }

    /**
     * Rebuilds the list from page nPageIndex onward and returns false if any thumbnail fails to
     * load. The count runs from the start page to the job's last page, capped at ten. With 23
     * pages, starting at 21 gives 3 entries (21 to 23), and starting at 11 gives 13, capped to 10.
     * A start past the last page gives 0 entries and still returns true.
     */
    boolean getIconList(int nPageIndex)
    {
        boolean isRet = false;

        isRet = true;

        clear();

        int nLoop = 0;

        int nPageNumber = previewFrame.simpleJob.getPageNumber();

        if (nPageIndex > nPageNumber)
            nLoop = 0;
        else
            nLoop = nPageNumber - nPageIndex + 1;

        if (nLoop > 10)
            nLoop = 10;

        try
        {
            // Pauses the calling thread for one second before any file is read; an interrupt cuts
            // the pause short and is ignored.
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {}

        for (int i = 0; i < nLoop; i++)
        {
            StringBuffer strImagePathBuf = new StringBuffer();

            // Path of one page's thumbnail, for example `<cache>/12/icon.jpg` for page 12.
            strImagePathBuf.append(previewFrame.getCachePath()).append(
                    File.separator).append(nPageIndex + i).append(
                    File.separator).append("icon.jpg");

            ImageIcon imageIcon = null;

            try
            {
                // Use robust method to load icon image
                BufferedImage bi = null;
                boolean isReaded = false;

                // Makes up to two attempts. A read that throws or returns null is logged to
                // standard error and followed by a two-second sleep, so a missing file can cost
                // about four seconds before the final attempt.
                for (int nReadLoop = 0; nReadLoop < 2; nReadLoop++)
                {
                    try
                    {
                        bi = ImageIO.read(new File(strImagePathBuf.toString()));
                        if (bi != null)
                        {
                            isReaded = true;
                            break;
                        }
                    }
                    catch (Exception e)
                    {
                        bi = null;
                    }

                    if (bi == null)
                    {
                        StringBuffer strErrBuf = new StringBuffer();

                        strErrBuf.append("Read image error: ");
                        strErrBuf.append(new File(strImagePathBuf.toString()));

                        System.err.println(strErrBuf.toString());

                        try
                        {
                            Thread.sleep(2000);
                        }
                        catch (Exception e)
                        {}
                    }
                }

                // After two failed attempts, one more read runs outside the inner handler, so any
                // exception it raises reaches the catch blocks below.
                if (!isReaded)
                {
                    bi = ImageIO.read(new File(strImagePathBuf.toString()));
                }

                imageIcon = new ImageIcon(bi);
            }
            catch (MalformedURLException me)
            {
                me.printStackTrace();

                StringBuffer strErrBuf = new StringBuffer();

                strErrBuf
                        .append(strImagePathBuf.toString())
                        .append("\t")
                        .append(
                                framework
                                        .getResString("PM.image.read.badurl"));

                framework.printInfo(strErrBuf.toString(), 1);

                isRet = false;

                break;
            }
            catch (IOException ie)
            {
                ie.printStackTrace();

                StringBuffer strErrBuf = new StringBuffer();

                strErrBuf.append(strImagePathBuf.toString()).append("\t")
                        .append(
                                framework.getResString("PM.image.read.badio"));

                framework.printInfo(strErrBuf.toString(), 1);

                isRet = false;

                break;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();

                StringBuffer strErrBuf = new StringBuffer();

                strErrBuf.append(strImagePathBuf.toString()).append("\t")
                        .append(
                                framework
                                        .getResString("PM.image.read.unknow"));

                framework.printInfo(strErrBuf.toString(), 1);

                isRet = false;

                break;
            }

            // Each entry carries its absolute page number (start page plus offset) and starts
            // unmarked.
            if (imageIcon != null)
            {
                IconListRenderObject thumbIcon = new IconListRenderObject(
                        nPageIndex + i, imageIcon, false);

                listModel.addElement(thumbIcon);
            }
        }

        // On success the first thumbnail is selected and scrolled into view. The label then reads,
        // for example, `<current-or-total> 23 <pages>`.
        if (isRet)
        {
            iconList.setSelectedIndex(0);
            iconList.ensureIndexIsVisible(0);

            StringBuffer strPageBuf = new StringBuffer();

            // The wording depends on whether the job is still processing, so the count is shown as
            // pages so far or as the final total.
            if (previewFrame.isProcessing())
                strPageBuf.append(framework
                        .getResString("Preview.page.current"));
            else
                strPageBuf
                        .append(framework.getResString("Preview.page.total"));

            // The count comes from the frame's getPageNumber, not from the local loop count, so it
            // shows the whole job rather than the ten-page group.
            strPageBuf.append(' ').append(previewFrame.getPageNumber()).append(
                    ' ');

            strPageBuf.append(framework.getResString("Word.pages"));

            pageLabel.setText(strPageBuf.toString());
        }

        return isRet;
    }

    // Component initialization
    private void jbInit() throws Exception
    {

        // Each toolbar button is styled as a flat toolbar button without focus or border painting.
        // It forwards its action to the matching private handler below.
        previousBtn = new JButton();

        previousBtn.putClientProperty("JToolBar.isToolbarButton",
                Boolean.TRUE);
        previousBtn.setFocusPainted(false);
        previousBtn.setBorderPainted(false);
        previousBtn.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                previousBtn_actionPerformed(e);
            }
        });

        nextBtn = new JButton();

        nextBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
        nextBtn.setFocusPainted(false);
        nextBtn.setBorderPainted(false);
        nextBtn.addActionListener(new java.awt.event.ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                nextBtn_actionPerformed(e);
            }
        });

        refreshBtn = new JButton();

        refreshBtn.putClientProperty("JToolBar.isToolbarButton",
                Boolean.TRUE);
        refreshBtn.setFocusPainted(false);
        refreshBtn.setBorderPainted(false);
        refreshBtn
                .addActionListener(new java.awt.event.ActionListener()
                {

                    public void actionPerformed(ActionEvent e)
                    {
                        refreshBtn_actionPerformed(e);
                    }
                });

        pageLabel = new JLabel();

        pageLabel.setText("Pages");

        actionBar = new JToolBar();
        // The client properties set here on the toolbar are flags for other UI code; nothing in
        // this class reads them back.
        if (SystemParameter.isMacOS())
        {
            actionBar.putClientProperty("istoolbar", Boolean.FALSE);
        }
        else
        {
            actionBar.putClientProperty("istoolbar", Boolean.TRUE);
        }

        actionBar.putClientProperty("istoolbarpreview", Boolean.TRUE);

        if (!framework.isJapanese())
        {
        	actionBar.putClientProperty("isjapan", Boolean.FALSE);
        }
        else
        {
        	actionBar.putClientProperty("isjapan", Boolean.TRUE);
        }
        actionBar.setFloatable(false);

        // The order of these calls fixes the left-to-right button order: refresh, previous, next.
        actionBar.add(refreshBtn);
        actionBar.add(previousBtn);
        actionBar.add(nextBtn);

        listModel = new DefaultListModel();

        iconList = new JList(listModel);

        // The listener builds its popup menu in its constructor and reads pane.framework, which is
        // why the constructor assigns framework before calling jbInit.
        iconList.addMouseListener(new IconListMouseListener(this));

        listScroll = new JScrollPane(iconList);
        // Fixes the list's preferred and minimum width at 120 pixels. In the center of the
        // BorderLayout it still stretches to fill the space between toolbar and label.
        listScroll.setPreferredSize(new Dimension(120, 50));
        listScroll.setMinimumSize(new Dimension(120, 50));

        this.setLayout(new BorderLayout());
        this.add(actionBar, BorderLayout.NORTH);
        this.add(listScroll, BorderLayout.CENTER);
        this.add(pageLabel, BorderLayout.SOUTH);

        // Set resource description
        setLocalization();
    }

    /**
     * Repaints only the toolbar, so changes to its appearance show without repainting the list.
     */
    public void painttoolbar()
    {
        actionBar.repaint();
    }

    // Renders each list item as its thumbnail icon with the page number below it.
    public static class IconListRender extends JLabel implements ListCellRenderer
    {
        /**
         * Text placement values applied on every render call. The same label instance is returned
         * for every cell, so each call must reset icon, text and background before painting.
         */
        int nHTextPosition, nVTextPosition, nHAlignment;
    	final PreviewNaviPane pane;
        public IconListRender(PreviewNaviPane pane)
        {
            this.pane = pane;
            nHTextPosition = CENTER;
            nVTextPosition = BOTTOM;
            nHAlignment = CENTER;

            setOpaque(true);
        }

        // This method finds the image and text corresponding
        // to the given value and returns the label, set up
        // to display the text and image.
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus)
        {
            if (value instanceof IconListRenderObject)
            {
                IconListRenderObject val = (IconListRenderObject) value;

                setVerticalTextPosition(nVTextPosition);
                setHorizontalTextPosition(nHTextPosition);
                setHorizontalAlignment(nHAlignment);

                setIcon(val.getIcon());

                // Caption is the prefix, a space and the page number, for example `<prefix> 12`,
                // shown centered below the icon.
                String strText = new StringBuffer(String.valueOf(pane.strPage)).append(" ").append(val.getNumber())
                        .toString();

                setText(strText);
            }
            else
                setText(value.toString());

            // Background follows the list's selection colors; the constructor's setOpaque(true) is
            // what makes it paint at all.
            if (isSelected)
                setBackground(list.getSelectionBackground());
            else
                setBackground(list.getBackground());

            return this;
        }
    }

    /**
     * Handles mouse releases on the thumbnail list and owns a popup menu built with localized
     * items.
     */
    static class IconListMouseListener extends MouseAdapter
    {
        final PreviewNaviPane pane;
        private JPopupMenu popupMenu;

        private JMenuItem menuItemAbout;

        private JMenuItem menuItemView;

        private JMenuItem menuItemMark;

        public IconListMouseListener(PreviewNaviPane pane)
        {
            this.pane = pane;
            createPopMenu();
        }

        public void mouseReleased(MouseEvent e)
         {
           // A single click does nothing here. A release with any other click count that is not a
           // popup trigger opens the selected page, unless thumbViewPane already shows it. For
           // example, a double-click on page 14 while page 12 is shown calls getThumbViewData(14)
           // and resets the frame's zoom click count.
           if (e.getClickCount() == 1){
        	   if (pane.framework.isPopupTrigger(e)) {}
            }
           else
           { if (!pane.framework.isPopupTrigger(e))
            {
        	IconListRenderObject object = (IconListRenderObject) pane.iconList
	                .getSelectedValue();

        	if (object != null)
        	{
        	    int nNumber = object.getNumber();

	                if (nNumber != pane.previewFrame.thumbViewPane
                            .getPageNumber())
                    {
	                    pane.previewFrame.getThumbViewData(nNumber);
	                    pane.previewFrame.zoomclickcount = 0;
                    }
                }
            }
            }
        }

        protected void setPopMenuEnable(Object rows)
        {
	    }

        protected void about()
        {}

        protected void view()
        {}

        protected void mark()
		{
		}

		/**
		 * Builds three menu items from resource strings and icons, with a separator after the
		 * first. Each item's listener forwards to the matching protected method.
		 */
		protected void createPopMenu(){
           Icon aboutIcon = pane.framework.getResIcon("information16");
           Icon viewIcon = pane.framework.getResIcon("preview16");
           Icon markIcon = pane.framework.getResIcon("replace16");

           popupMenu = new JPopupMenu();
	        menuItemAbout= new JMenuItem(pane.framework
                    .getResString("Preview.nav.about"));
	        menuItemAbout.setIcon(aboutIcon);
            popupMenu.add(menuItemAbout);
            menuItemAbout.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
	                about();
	            }
            });
            popupMenu.addSeparator();
            menuItemView = new JMenuItem(pane.framework
            .getResString("Preview.nav.view"));
	        menuItemView.setIcon(viewIcon);
            menuItemView.addActionListener(new ActionListener(){
	            public void actionPerformed(ActionEvent e){
	                view();
	           }
            });
           popupMenu.add(menuItemView);
            menuItemMark= new JMenuItem(pane.framework
		    .getResString("Preview.nav.mark"));
            menuItemMark.setIcon(markIcon);

            menuItemMark.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent e){
		           mark();
               }
            });
                popupMenu.add(menuItemMark);
            }
        }

    /**
     * One list entry: absolute page number, thumbnail icon and a marked flag. As a non-static
     * inner class, each instance is tied to the enclosing pane. Its icon is changed in place by
     * replaceIcon.
     */
    public class IconListRenderObject
    {
        private int nNumber;
        private Icon typeIcon;
        private boolean isMarked;

        public IconListRenderObject(int nNumber, Icon typeIcon,
                boolean isMarked)
        {
            this.nNumber = nNumber;
            this.typeIcon = typeIcon;
            this.isMarked = isMarked;
        }

        public Icon getIcon()
        {
            return typeIcon;
        }

        public void setIcon(Icon typeIcon)
        {
            this.typeIcon = typeIcon;
        }

        public int getNumber()
        {
            return nNumber;
        }

        public void setNumber(int nNumber)
        {
            this.nNumber = nNumber;
        }

        public boolean isMarked()
        {
            return isMarked;
        }

        public void setMarked(boolean isMarked)
        {
            this.isMarked = isMarked;
        }
    }

    /**
     * Replaces the placeholder "Pages" text with the localized caption, sets button icons and
     * tooltips, and sets the list to single selection in a vertical layout with the custom
     * renderer.
     */
    private void setLocalization()
    {
        // Set action button and tooltip
        previousBtn.setIcon(framework.getResIcon("prev16"));
        nextBtn.setIcon(framework.getResIcon("next16"));
        refreshBtn.setIcon(framework
                .getResIcon("refresh16"));

        previousBtn.setToolTipText(framework
                .getResString("Preview.nav.previous"));
        nextBtn.setToolTipText(framework
                .getResString("Preview.nav.next"));
        refreshBtn.setToolTipText(framework
                .getResString("Preview.nav.refresh"));

        pageLabel.setIcon(framework.getResIcon("pages16"));
        pageLabel.setText(framework.getResString("Preview.nav.page"));

        // Config iconlist's attribute
        iconList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        iconList
                .setLayoutOrientation(JList.VERTICAL);
        iconList.setCellRenderer(new IconListRender(this));
    }

    // ////////////////////////////////////////////////////////////////////////////////////////
    // Refresh button handler
    private void refreshBtn_actionPerformed(ActionEvent e)
    {
        // The handler does nothing unless the job is still processing. It then sends
        // action=refreshpreview with queue, job and combined ids to the job manager page.
        if (previewFrame.isProcessing())
        {
            AccessUrl accessUrl = new AccessUrl();

            LinkedList list = new LinkedList();

            UrlGetKeyPair keyPair = new UrlGetKeyPair("action",
                    "refreshpreview");

            list.add(keyPair);

            keyPair = new UrlGetKeyPair("queueid", String
                    .valueOf(previewFrame.getQueID()));

            list.add(keyPair);

            keyPair = new UrlGetKeyPair("jobid", String
                    .valueOf(previewFrame.getJobID()));

            list.add(keyPair);

            keyPair = new UrlGetKeyPair("id", String.valueOf(framework
                    .getCombineID()));
            list.add(keyPair);

            String strUrl = ServerPageConstants.getUrlParam(framework
                    .getServerIPAddress(), "fpsWebServer/jobManager.aspx",
                    list);

            String strRet = "";

            // This initial value is always overwritten by one of the two branches below.
            long lRet = ServerConstants.SERVER_VALID_ACTION;

            // Test code
            if (framework.getFakeMode())
            {
                // Make status command response for test
                strRet = fakeMethod();

                lRet = ServerConstants.VALID_REQUEST;
            }
            else
            {
                strRet = accessUrl.ReadUrl(strUrl, true);

                lRet = accessUrl.getAccessResult();
            }

            // When tracing is on for this action, the decoded request URL is printed before the
            // reply is handled.
            if (framework.getTraceMode()
                    && framework.getTraceOptionParam().isTracePM_Refresh())
            {
                StringBuffer strTraceBuf = new StringBuffer();

                String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);

                strTraceBuf.append(framework.getResString("Trace.url"))
                            .append("  ")
                            .append(strDecodeUrl);

                framework.printInfo(strTraceBuf.toString());
            }

            // Reply format is `status=<code>&value=<pages> <processing>`. Text after the first '='
            // is split at the next '=': the part after it becomes strIniSegment, for example "23
            // 0", and the part before '&' becomes the status code. A reply with no second '='
            // leaves strIniSegment null and the whole remainder as the status.
            if (lRet == ServerConstants.VALID_REQUEST)
            {
                String strStatus = strRet.substring(strRet.indexOf("=") + 1);

                String strIniSegment = null;

                int nNextIndex = strStatus.indexOf("=");

                if (nNextIndex != -1)
                {
                    strIniSegment = strStatus.substring(nNextIndex + 1);

                    strStatus = strStatus.substring(0, strStatus.indexOf("&"));
                }

                // A status that is not a decimal number makes parseLong throw
                // NumberFormatException out of the handler.
                long lStatus = Long.parseLong(strStatus);

                if (framework.getTraceMode()
                        && framework.getTraceOptionParam()
                                .isTracePM_Refresh())
                {
                    StringBuffer strTraceBuf = new StringBuffer();

                    // The trace shows the status code in uppercase hexadecimal.
                    String strStatusID = Long.toString(lStatus, 16);

                    strStatusID = strStatusID.toUpperCase();

                    strTraceBuf
                            .append(framework.getResString("Trace.statuscode"))
                            .append("  ").append(strStatusID);

                    framework.printInfo(strTraceBuf.toString());
                }

                if (lStatus == ServerConstants.SERVER_VALID_ACTION)
                {
                    // The value part is split at its first space: "23 0" gives 23 pages and a
                    // processing flag of 0. A flag of 0 sets job status 2, and the label wording
                    // below is chosen after that change.
                    nNextIndex = strIniSegment.indexOf(' ');

                    int nNumber = Integer.parseInt(strIniSegment.substring(0,
                            nNextIndex));

                    int nProcessing = Integer.parseInt(strIniSegment
                            .substring(nNextIndex + 1));

                    previewFrame.simpleJob.setPageNumber(nNumber);

                    if (nProcessing == 0)
                        previewFrame.simpleJob
                                .setJobStatus(2);

                    StringBuffer strPageBuf = new StringBuffer();

                    if (previewFrame.isProcessing())
                        strPageBuf
                                .append(framework
                                        .getResString("Preview.page.current"));
                    else
                        strPageBuf.append(framework
                                .getResString("Preview.page.total"));

                    strPageBuf.append(' ').append(previewFrame.getPageNumber())
                            .append(' ');

                    strPageBuf.append(framework.getResString("Word.pages"));

                    pageLabel.setText(strPageBuf.toString());

                    // After the page count changes, the frame refreshes its preview and reloads
                    // its data so the thumbnails match the new count.
                    previewFrame.refreshPreview();

                    previewFrame.loadData();

                    if (framework.getTraceMode()
                            && framework.getTraceOptionParam()
                                    .isTracePM_Refresh())
                        framework.printInfo(strIniSegment);
                }
                else
                {
                    // Parses the same status text again, so errCode always equals lStatus. The
                    // job-not-found dialog is parented on the framework, while other errors are
                    // parented on this panel.
                    long errCode = Long.parseLong(strStatus);

                    if (errCode == ServerConstants.E_JOB_NOTEXIST)
                    {
                        DialogPane.showMessageDialog(framework, framework
                                .getResString("JM.action.job.notexist"),
                                framework.getResString("Message.Err"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        DialogPane.showMessageDialog(this, framework
                                .getResString("Word.web.req.unknown"),
                                framework.getResString("Message.Err"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            else
            {
                // Any access result other than a valid request, such as a failed connection, shows
                // only a connection error; job state is left untouched.
                DialogPane.showMessageDialog(this, framework
                        .getResString("Word.web.connect.err"), framework
                        .getResString("Message.Err"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////
    // Previous button handler
    private void previousBtn_actionPerformed(ActionEvent e)
    {
        // Steps back one group of ten from the first listed page. With page 21 first, it targets
        // 11 and checks `<cache>/11/icon.jpg` and `<cache>/20/icon.jpg`. Only the two ends of the
        // range are checked, not the pages between them.
        if (isPrevIconListAvailable())
        {
            previewFrame.resetToolBar4Page();

            int nSize = listModel.getSize();

            if (nSize > 0)
            {
                IconListRenderObject thumbIcon = (IconListRenderObject) listModel
                        .getElementAt(0);

                int nPageIndex = thumbIcon.getNumber();

                // Group size ten matches the cap in getIconList, so stepping keeps groups aligned
                // to the first listed page.
                nPageIndex -= 10;

                int nPageIndex1 = nPageIndex + 10 - 1;

                StringBuffer strImagePathBuf = new StringBuffer();

                strImagePathBuf.append(previewFrame.getCachePath()).append(
                        File.separator).append(nPageIndex).append(
                        File.separator).append("icon.jpg");

                StringBuffer strImagePathBuf1 = new StringBuffer();

                strImagePathBuf1.append(previewFrame.getCachePath()).append(
                        File.separator).append(nPageIndex1).append(
                        File.separator).append("icon.jpg");

                File tempFile = new File(strImagePathBuf.toString());

                File tempFile1 = new File(strImagePathBuf1.toString());

                // Use the cached icons if the whole page range is present
                if (tempFile.exists() && tempFile1.exists())
                {
                    previewFrame.getPreviewData(nPageIndex);
                }
                else
                {
                    previewFrame.loadData(nPageIndex);
                }
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////
    // Next button handler: refreshes the page count while processing,
    // then moves to the next group of icons
    private void nextBtn_actionPerformed(ActionEvent e)
    {
        // The server refresh runs first and updates the page count without reloading the preview.
        // Paging then runs whether or not the request succeeded.
        if (previewFrame.isProcessing())
        {
            AccessUrl accessUrl = new AccessUrl();

            LinkedList list = new LinkedList();

            UrlGetKeyPair keyPair = new UrlGetKeyPair("action",
                    "refreshpreview");

            list.add(keyPair);

            keyPair = new UrlGetKeyPair("queueid", String
                    .valueOf(previewFrame.getQueID()));

            list.add(keyPair);

            keyPair = new UrlGetKeyPair("jobid", String
                    .valueOf(previewFrame.getJobID()));

            list.add(keyPair);

            keyPair = new UrlGetKeyPair("id", String.valueOf(framework
                    .getCombineID()));
            list.add(keyPair);

            String strUrl = ServerPageConstants.getUrlParam(framework
                    .getServerIPAddress(), "fpsWebServer/jobManager.aspx",
                    list);

            String strRet = "";

            long lRet = ServerConstants.SERVER_VALID_ACTION;

            // Test code
            if (framework.getFakeMode())
            {
                // Make status command response for test
                strRet = fakeMethod();

                lRet = ServerConstants.VALID_REQUEST;
            }
            else
            {
                strRet = accessUrl.ReadUrl(strUrl, true);

                lRet = accessUrl.getAccessResult();
            }

            if (framework.getTraceMode()
                    && framework.getTraceOptionParam().isTracePM_Refresh())
            {
                StringBuffer strTraceBuf = new StringBuffer();

                String strDecodeUrl = ServerPageConstants.decodeUrl(strUrl);

                strTraceBuf.append(framework.getResString("Trace.url"))
                            .append("  ")
                            .append(strDecodeUrl);

                framework.printInfo(strTraceBuf.toString());
            }

            if (lRet == ServerConstants.VALID_REQUEST)
            {
                String strStatus = strRet.substring(strRet.indexOf("=") + 1);

                String strIniSegment = null;

                int nNextIndex = strStatus.indexOf("=");

                if (nNextIndex != -1)
                {
                    strIniSegment = strStatus.substring(nNextIndex + 1);

                    strStatus = strStatus.substring(0, strStatus.indexOf("&"));
                }

                long lStatus = Long.parseLong(strStatus);

                if (framework.getTraceMode()
                        && framework.getTraceOptionParam()
                                .isTracePM_Refresh())
                {
                    StringBuffer strTraceBuf = new StringBuffer();

                    String strStatusID = Long.toString(lStatus, 16);

                    strStatusID = strStatusID.toUpperCase();

                    strTraceBuf
                            .append(framework.getResString("Trace.statuscode"))
                            .append("  ").append(strStatusID);

                    framework.printInfo(strTraceBuf.toString());
                }

                if (lStatus == ServerConstants.SERVER_VALID_ACTION)
                {
                    nNextIndex = strIniSegment.indexOf(' ');

                    int nNumber = Integer.parseInt(strIniSegment.substring(0,
                            nNextIndex));

                    int nProcessing = Integer.parseInt(strIniSegment
                            .substring(nNextIndex + 1));

                    previewFrame.simpleJob.setPageNumber(nNumber);

                    if (nProcessing == 0)
                        previewFrame.simpleJob
                                .setJobStatus(2);

                    StringBuffer strPageBuf = new StringBuffer();

                    if (previewFrame.isProcessing())
                        strPageBuf
                                .append(framework
                                        .getResString("Preview.page.current"));
                    else
                        strPageBuf.append(framework
                                .getResString("Preview.page.total"));

                    strPageBuf.append(' ').append(previewFrame.getPageNumber())
                            .append(' ');

                    strPageBuf.append(framework.getResString("Word.pages"));

                    pageLabel.setText(strPageBuf.toString());

                    if (framework.getTraceMode()
                            && framework.getTraceOptionParam()
                                    .isTracePM_Refresh())
                        framework.printInfo(strIniSegment);
                }
                else
                {
                    long errCode = Long.parseLong(strStatus);

                    if (errCode == ServerConstants.E_JOB_NOTEXIST)
                    {
                        DialogPane.showMessageDialog(framework, framework
                                .getResString("JM.action.job.notexist"),
                                framework.getResString("Message.Err"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        DialogPane.showMessageDialog(this, framework
                                .getResString("Word.web.req.unknown"),
                                framework.getResString("Message.Err"),
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            else
            {
                DialogPane.showMessageDialog(this, framework
                        .getResString("Word.web.connect.err"), framework
                        .getResString("Message.Err"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        // With page 11 first and 23 pages total, the next group starts at 21. The end check looks
        // for page 30, past the last page, so loadData(21) is called unless a
        // `<cache>/30/icon.jpg` file exists.
        if (isNextIconListAvailable())
        {
            previewFrame.resetToolBar4Page();

            int nSize = listModel.getSize();

            if (nSize > 0)
            {
                IconListRenderObject thumbIcon = (IconListRenderObject) listModel
                        .getElementAt(0);

                int nPageIndex = thumbIcon.getNumber();

                nPageIndex += 10;

                int nPageIndex1 = nPageIndex + 10 - 1;

                StringBuffer strImagePathBuf = new StringBuffer();

                strImagePathBuf.append(previewFrame.getCachePath()).append(
                        File.separator).append(nPageIndex).append(
                        File.separator).append("icon.jpg");

                StringBuffer strImagePathBuf1 = new StringBuffer();

                strImagePathBuf1.append(previewFrame.getCachePath()).append(
                        File.separator).append(nPageIndex1).append(
                        File.separator).append("icon.jpg");

                File tempFile = new File(strImagePathBuf.toString());

                File tempFile1 = new File(strImagePathBuf1.toString());

                // Use the cached icons if the whole page range is present
                if (tempFile.exists() && tempFile1.exists())
                {
                    previewFrame.getPreviewData(nPageIndex);
                }
                else
                {
                    previewFrame.loadData(nPageIndex);
                }
            }
        }
    }

    /**
     * Decides from the page shown in thumbViewPane rather than the list: page 12 allows stepping
     * back, page 10 does not. The result is always false while thumbViewPane is empty.
     */
    public boolean isPrevIconListAvailable()
    {
        boolean isRet = false;

        if (!(previewFrame.thumbViewPane.isEmpty()))
        {
            int nPageIndex = previewFrame.thumbViewPane.getPageNumber();

            if (nPageIndex > 10)
                isRet = true;
            else
                isRet = false;
        }

        return isRet;
    }

    /**
     * True when more than ten pages remain from the first listed page to the job's last page. For
     * example, first page 11 of 23 gives 13, so true; first page 21 gives 3, so false. It relies
     * on the list having at least one entry whenever thumbViewPane is not empty.
     */
    public boolean isNextIconListAvailable()
    {
        boolean isRet = false;

        if (!(previewFrame.thumbViewPane.isEmpty()))
        {
            IconListRenderObject thumbIcon = (IconListRenderObject) listModel
                    .getElementAt(0);

            int nPageIndex = thumbIcon.getNumber();

            if (((previewFrame.getPageNumber() - nPageIndex) + 1) > 10)
                isRet = true;
            else
                isRet = false;
        }

        return isRet;
    }

    /**
     * Canned reply in the exact format the button handlers parse. It reports a valid action, 23
     * pages and a processing flag of 0, so in fake mode a refresh also sets job status 2.
     */
    private String fakeMethod()
    {
        // Make Status command response message body for test mode

        StringBuffer strBuf = new StringBuffer();

        strBuf.append("status").append('=');

        strBuf.append(String.valueOf(ServerConstants.SERVER_VALID_ACTION));

        strBuf.append('&').append("value").append("=").append("23 0");

        return strBuf.toString();
    }
}
