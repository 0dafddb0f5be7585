/*
 * Holds a server's display name together with its IP address string; getServerAddress and
 * setServerAddress read and write that IP string, not the name.
 */
package cn.com.galvovex.utilities;

public class ServerAddress {

    private String strServerName;

    private String strIPAddress;

    public ServerAddress(String strServerName, String strIPAddress) {
        this.strServerName=strServerName;
        this.strIPAddress=strIPAddress;
    }

    public String getServerName() {
        return strServerName;
    }

    public void setServerName(String strServerName) {
        this.strServerName=strServerName;
    }

    public String getServerAddress() {
        return strIPAddress;
    }

    public void setServerAddress(String strIPAddress) {

        this.strIPAddress=strIPAddress;
    }
}
