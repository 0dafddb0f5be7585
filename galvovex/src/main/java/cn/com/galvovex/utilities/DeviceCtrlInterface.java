/*
 * Declares a single operation: showing a device's status relative to a given AWT parent component.
 */
package cn.com.galvovex.utilities;

import java.awt.Component;

public interface DeviceCtrlInterface {

	public void showDeviceStatus(Component parentComponent);

}
