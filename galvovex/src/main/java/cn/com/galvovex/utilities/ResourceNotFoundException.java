/*
 * Package-private checked exception whose printStackTrace writes a hint and the stored text to
 * standard output before the normal stack trace.
 */
package cn.com.galvovex.utilities;

class ResourceNotFoundException extends Exception 
{
    String exceptionInfo;
    
    public ResourceNotFoundException(String inf) 
    {
        exceptionInfo = inf;
    }
    
    public void printStackTrace() 
    {
	System.out.println("Perhaps the sources name is incorrect or the resource file is not a properties file.");
        System.out.println(exceptionInfo);
        super.printStackTrace();
	}
}
