package cn.com.galvovex.utilities;

/** <p>Interface to handle the Job Manager<p>
  *
  * This interface define the behaviors of the Job Manager.
  * The Job Manager is the class that manage all the opertors'
  *   and users' operations.
  *
  */
public interface JobManagerInterface
{

  /**Resume the refresh thread of the Job Manager.
    * <p>The method is to enable the refresh thread when the page is shown.
    */
  public void resumeRefreshThread();

  /**Suspend the refresh thread of the Job Manager.
    * <p>The method is to disable the refresh thread when the page is hiden.
    */
  public void suspendRefreshThread();

  /**Start the refresh thread of the Job Manager.
    * <p>The method is to enable the refresh thread when its thread is stoped.
    */
  public void startRefreshThread();

  /**Stop the refresh thread of the Job Manager.
    * <p>The method is to disable the refresh thread completely.
    */
  public void stopRefreshThread();
}
