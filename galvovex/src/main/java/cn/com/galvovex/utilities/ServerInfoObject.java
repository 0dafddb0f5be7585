/*
 * Holds the server's and the RIP's build number and version, read from the "ServerInfo" section of
 * an INI file; the getters return empty strings until loadSavedInstance has run.
 */
package cn.com.galvovex.utilities;

public class ServerInfoObject {
	private String strServerBuildNumber = "";
	private String strServerVersion = "";

	private String strRIPBuildNumber = "";
	private String strRIPVersion = "";

	public ServerInfoObject() {
		super();
	}

	public String getServerBuildNumber() {
		return strServerBuildNumber;
	}

	public String getServerVersion() {
		return strServerVersion;
	}

	public String getRIPBuildNumber() {
		return strRIPBuildNumber;
	}

	public String getRIPVersion() {
		return strRIPVersion;
	}

	/**
	 * Overwrites all four fields on every call, and a key that is absent falls back to "Unknown".
	 */
	public void loadSavedInstance(INIFileAccessor templateFile) {
		strServerBuildNumber = templateFile.get("ServerInfo", "BuildNumber", "Unknown");
		strServerVersion = templateFile.get("ServerInfo", "Version", "Unknown");

		strRIPBuildNumber = templateFile.get("ServerInfo", "RIPBuildNumber", "Unknown");
		strRIPVersion = templateFile.get("ServerInfo", "RIPVersion", "Unknown");
	}
}
