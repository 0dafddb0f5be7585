/*
 * Reads the product name, version and build number from framework resource strings once, when
 * constructed, for the Info tab header.
 */
package cn.com.galvovex.framework;

class ApplicationInfo
{
  public String strName;
  public String strVersion;
  public String strBuilderNumber;

  public ApplicationInfo(Framework framework)
  {
	strName		= framework.getResString("About.info.product");
	strVersion	= framework.getResString("About.info.version");
	strBuilderNumber = framework.getResString("About.info.build");
  }
}
