package cn.com.galvovex.lafmanager;

/**
 * Look and feel manager. Startup only keeps a field of this type; the look and feel itself is set
 * by class name in Startup.
 */
public class LAFManager
{
}
