/*
 * Stores one node of a parse tree: a name, a value, a type code, an attribute map with keys kept
 * sorted by TreeMap, and an ordered list of child nodes. SAXHandlerBase builds these trees.
 * Element nodes are named "ELEMENT" and carry the tag name as their value; text nodes are named
 * "TEXT" and comment nodes "COMMENT". Lookups differ in what they match: getChild(String) matches
 * the value, removeChild matches the name.
 */
package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * <p>rnzpproject</p>
 * 内容分类树节点存储类。保存了分类的属性等内容
 */
public class SAXTreeNode implements Serializable, Cloneable {

    /**
     * A new node starts as type COMMENT (0) until setNodeType changes it.
     */
    public static int COMMENT = 0;
    public static int TEXT = 1;
    public static int ELEMENT = 2;

    private String nodeName; /*name bucket*/
    private String nodeValue; /*cargo bucket*/
    private LinkedList childList;
    private TreeMap attrList;
    private int nodeType = COMMENT;

    public SAXTreeNode() {
        attrList = new TreeMap();
        childList = new LinkedList();
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int type) {
        nodeType = type;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String name) {
        nodeName = name;
    }

    public String getNodeValue() {
        return nodeValue;
    }

    public void setNodeValue(String value) {
        nodeValue = value;
    }

    public int addAttribute(String key, String value) {
        attrList.put(key, value);
        return 1;
    }

    public TreeMap getAttrList() {
        return attrList;
    }

    public int setAttribute(String key, String value) {
        // Unlike addAttribute, this only replaces an existing key: it returns 0 and adds nothing
        // when the key is absent.
        if (!attrList.containsKey(key)) {
            return 0;
        }
        else {
            attrList.put(key, value);
            return 1;
        }
    }

    public String remvoeAttribute(String key) {
        return (String) attrList.remove(key);
    }

    public String getAttribute(String key) {
        return (String) attrList.get(key);
    }

    public boolean hasAttributes() {
        if (attrList.size() > 0) {
            return true;
        }
        return false;
    }

    public boolean hasChildNodes() {
        if (childList.size() > 0) {
            return true;
        }
        return false;
    }

    public void addChild(SAXTreeNode node) {
        childList.add(node);
    }

    public SAXTreeNode getChild(String value) {

        for (int i = 0; i < childList.size(); i++) {
            SAXTreeNode tempNode = (SAXTreeNode) childList.get(i);
            // A null argument throws NullPointerException, while children whose value is null are
            // just skipped.
            if (value.equals(tempNode.getNodeValue())) {
                return tempNode;
            }
        }

        return null;
    }

    public SAXTreeNode getChild(int index) {

        // A negative index passes this check, and the list's get then throws
        // IndexOutOfBoundsException.
        if (childList.size() > index)
        {
            return (SAXTreeNode) childList.get(index);
        }
        else
        {
            return null;
        }
    }

    public SAXTreeNode removeChild(String name) {

        for (int i = 0; i < childList.size(); i++) {
            SAXTreeNode tempNode = (SAXTreeNode) childList.get(i);
            // For handler-built nodes the name is "ELEMENT", "TEXT" or "COMMENT", so this removes
            // the first child of that kind; a child with no name throws NullPointerException.
            if (tempNode.getNodeName().equals(name)) {
                return (SAXTreeNode) childList.remove(i);
            }
        }

        return null;
    }

    public LinkedList getChildList() {
        return childList;
    }

    public String getKeyValue() {
        // For <Width>12</Width> the first child is TEXT "12", so "12" is returned; if the first
        // child is an element or comment, or there are no children, the result is null.
        if (nodeType == ELEMENT) {
            SAXTreeNode child = getChild(0);
            if (child != null && child.getNodeType() == TEXT) {
                return child.getNodeValue();
            }
        }

        return null;
    }

    public String toString() {
        return nodeValue;
    }
}
