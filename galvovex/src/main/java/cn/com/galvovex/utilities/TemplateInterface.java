package cn.com.galvovex.utilities;

import java.awt.Component;

/** <p>Interface to handle the Template Manager<p>
  *
  * This interface define the behaviors of the Template Manager
  *   that the other managers use to edit the parameters of a job.
  *
  */
public interface TemplateInterface
{

  /**Edit the RIP parameters of a template.
    * <p>Return the edited parameters, or null when the user cancels.
    */
  public TemplateParam configTemplateParam(TemplateParam templateParam,
          Component comp, boolean isRerip);

  /**Edit the print (device) parameters of a template.
    * <p>Return the edited parameters, or null when the user cancels.
    */
  public TemplateParam configPrintParam(TemplateParam templateParam,
          Component comp, boolean isRerip);
}
