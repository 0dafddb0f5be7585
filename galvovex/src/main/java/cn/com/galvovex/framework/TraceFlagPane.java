package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A tab of TraceOptionDlg laid out as TracePMPane: an "all" toggle above one check box per flag,
 * in two columns. The subclass maps the boxes, in order, onto its flags of the shared traceParam.
 */
abstract class TraceFlagPane extends JPanel
{
    private TraceOptionDlg traceOptionDlg;

    private JToggleButton allCheck;
    private JCheckBox[] checks;

    /**
     * The labels are the resource strings strKey + ".all" and strKey + "." + each name.
     */
    TraceFlagPane(TraceOptionDlg traceOptionDlg, String strKey, String[] names)
    {
        this.traceOptionDlg = traceOptionDlg;
        Framework framework = traceOptionDlg.framework;

        allCheck = new JToggleButton(framework.getResString(strKey + ".all"));
        allCheck.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The boxes change; traceParam changes only when OK saves.
                for (int i = 0; i < checks.length; i++)
                {
                    checks[i].setSelected(allCheck.isSelected());
                }
            }
        });

        JPanel checkPane = new JPanel(new GridBagLayout());
        checks = new JCheckBox[names.length];
        int nRows = (names.length + 1) / 2;
        for (int i = 0; i < names.length; i++)
        {
            checks[i] = new JCheckBox(framework.getResString(strKey + "." + names[i]));
            checkPane.add(checks[i], new GridBagConstraints(i / nRows, i % nRows, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
        }

        JPanel rootPane = new JPanel(new GridBagLayout());
        rootPane.add(allCheck, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,10,0,0), 0, 0));
        rootPane.add(checkPane, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,10,0,0), 0, 0));
        setLayout(new BorderLayout());
        add(rootPane, BorderLayout.NORTH);
    }

    /** The flags of this tab, in the order of the names */
    abstract boolean[] getFlags(TraceOptionParameter traceParam);

    abstract void setFlags(TraceOptionParameter traceParam, boolean[] flags);

    // 更新显示数据或保存数据
    boolean updateData(boolean isUpdated)
    {
        TraceOptionParameter traceParam = traceOptionDlg.traceParam;
        boolean[] flags = getFlags(traceParam);
        for (int i = 0; i < checks.length; i++)
        {
            if (isUpdated)
                flags[i] = checks[i].isSelected();
            else
                checks[i].setSelected(flags[i]);
        }
        if (isUpdated)
        {
            setFlags(traceParam, flags);
        }
        return true;
    }
}
