/*
 * Holds a type name and an Icon fixed at construction and returns them unchanged through getDes
 * and getIcon.
 */
package cn.com.galvovex.utilities;

import javax.swing.Icon;

public class ListRenderObject {

	private String	strTypeName;
	private Icon 	typeIcon;

	public ListRenderObject(String strTypeName, Icon typeIcon) {
		this.strTypeName = strTypeName;
		this.typeIcon = typeIcon;
	}

	public Icon getIcon() {
		return typeIcon;
	}
	
	public String getDes() {
		return strTypeName;
	}

}
