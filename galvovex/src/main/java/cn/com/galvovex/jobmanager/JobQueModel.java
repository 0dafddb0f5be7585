/*
 * Abstract Swing table model for job queues that also exposes row selection and the underlying
 * JobList.
 */
package cn.com.galvovex.jobmanager;

import javax.swing.table.AbstractTableModel;

public abstract class JobQueModel extends AbstractTableModel
{
  public JobQueModel()
  {
  }
  public abstract Object[] getSelectedRows();
  public abstract void setSelectedRow(Object row);
  public abstract void setSelectedRows(Object[] rows);
  public abstract JobList getData();
}
