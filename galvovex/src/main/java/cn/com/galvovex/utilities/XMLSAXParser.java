package cn.com.galvovex.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds an XML document as a tree of SAXTreeNode objects under a root node. Paths are
 * slash-separated child keys from that root, and mutators return 1 on success and -1 when the path
 * does not resolve.
 */
public class XMLSAXParser implements Serializable, Cloneable
{
    private SAXTreeNode root;
	private boolean isLexicalSupport;
    private boolean isParseFinished;
    private String strStatus;

    /**
	 * Default Constructor, Constructs a new instance for handling an XML tree.
	 * It constructs a instance of XMLSAXParser, but it not loaded with XML's tree
	 */
	public XMLSAXParser()
	{
        root=new SAXTreeNode();
	}
	/**
	 * This method constructs a instance with loaded XML content.
     * It cannot read Comment lexical handler, if you want that, can use another constructor
	 *
     * @param url is the url of the XML file
	 *
	 */
    public XMLSAXParser(URL url)
	{
        this(url, false);
	}
	/**
	 * This method constructs a instance with loaded XML content.
	 *
     * @param url is the url of the XML file
     * @param isSupport determine whether parser support lexical handler such as COMMENT
	 *
	 */
	public XMLSAXParser(URL url, boolean isSupport)
	{
        isLexicalSupport=isSupport;
        try
		{
            init(url.openStream());
            // Set only after init returns, so isStatusOK reports true only for a completed parse.
            isParseFinished=true;
            strStatus="StatusOK";
		}
		catch(Exception e)
		{
            System.err.println("Invalid URL: "+url.toString());
			parserFailed(e);
		}
	}
	/**
	 * Constructs a instance with loaded XML file.
     * It cannot read Comment lexical handler, if you want that, can use another constructor
	 *
     * @param filename is the path of the XML file
	 *
	 */
    public XMLSAXParser(String filename)
	{
        this(filename, false);
	}
	/**
	 * This method constructs a instance with loaded XML file.
	 *
     * @param filename is the path of the XML file
     * @param isSupport determine whether parser support lexical handler such as COMMENT
	 *
	 */
	public XMLSAXParser(String filename, boolean isSupport)
	{
        isLexicalSupport=isSupport;
        try
		{
			File fl=new File(filename);
			// Checked up front so a missing file is reported with its name instead of the
			// FileInputStream message.
			if(!fl.exists())
				throw new FileNotFoundException("Can not find file: "+filename);
            init(new FileInputStream(filename));
            isParseFinished=true;
            strStatus="StatusOK";
		}
		catch(Exception e)
		{
            System.err.println("Invalid XML file: "+filename);
			parserFailed(e);
		}
	}
	/**
	 * The constructor reads XML contents
     * It cannot read Comment lexical handler, if you want that, can use another constructor
	 *
     * @param xmlSegmentReader is a StringReader which contains XML contents
	 *
	 */
    public XMLSAXParser(StringReader xmlSegmentReader)
	{
        this(xmlSegmentReader, false);
	}
	/**
	 * Constructs a instance with loaded XML contents
	 *
     * @param xmlSegmentReader is a StringReader which contains XML contents
     * @param isSupport determine whether parser support lexical handler such as COMMENT
	 *
	 */
	public XMLSAXParser(StringReader xmlSegmentReader, boolean isSupport)
	{
        isLexicalSupport=isSupport;
        try
		{
            init(new InputSource(xmlSegmentReader));
            isParseFinished=true;
            strStatus="StatusOK";
		}
		catch(Exception e)
		{
			parserFailed(e);
		}
	}

    /**
	 * Parse the XML file and form an internal tree
	 *
     * @param input is a input stream
	 * @exception ParserConfigurationException if parser failed
	 * @exception SAXException if error occurred when sax parsing
	 * @exception IOException if error occurred when the content open failed
	 */
	private void init(InputStream input) throws ParserConfigurationException, SAXException, IOException
	{
		// The external entity features are set on the factory before newSAXParser, because parsers
		// created earlier would not pick them up.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        SAXParser parser = factory.newSAXParser();
        SAXHandlerBase handler=new SAXHandlerBase();
        // The handler is registered for comments and other lexical events only on request. Without
        // it, comments never reach the tree.
        if(isLexicalSupport)
		  parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
        parser.parse(input,handler);
        // The root is replaced only after parse returns. On an exception the caller's parserFailed
        // installs an empty root instead.
        root=handler.getTreeRoot();
	}

	/**
	 * Parse the XML file and form an internal tree
	 *
	 * @param input is an InputSource which contains XML contents
	 * @exception ParserConfigurationException if parser failed
	 * @exception SAXException if error occurred when sax parsing
     * @exception IOException if error occurred when the content open failed
	 */
	private void init(InputSource input) throws ParserConfigurationException, SAXException, IOException
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        SAXParser parser = factory.newSAXParser();
        SAXHandlerBase handler=new SAXHandlerBase();
        if(isLexicalSupport)
		  parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
        parser.parse(input,handler);
	    root=handler.getTreeRoot();
	}

	/**
	 * Leaves a usable empty tree, so accessors return null or -1 after a failed load instead of
	 * throwing.
	 */
	private void parserFailed(Exception e)
	{
        root=new SAXTreeNode();
        strStatus="Parser failed, Please confirm XML file is available!\nException at :"+e.toString();
        isParseFinished=false;
        e.printStackTrace();
	}
	public String getParseStatus()
	{
		return strStatus;
	}
	public boolean isStatusOK()
	{
        return isParseFinished;
	}

    /**
     * return the tree root, it is very important.
     * because even if you get root's child, you get all tree structure
     */
    public SAXTreeNode getTreeRoot()
    {
       return root;
    }

    /**
     * Get value of a node
     *
     * @param keyPath path of the node
     * Return the contents of this node at the first position, null will return if failed
     */
    public String getNodeValue(String keyPath)
    {
       String[] keyArray=separateString(keyPath,"/");
       return getNodeValue(keyArray);
    }
	public String getNodeValue(String[] keyArray)
	{
	   String value=null;
       SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
       if(tempNode!=null&&tempNode.getChildList().size()>0)
       {
           LinkedList childList=tempNode.getChildList();
           // The node must have at least one child, because getFirst on an empty LinkedList throws
           // NoSuchElementException. Only the first child's value is returned, even when several
           // children exist.
           SAXTreeNode valueNode=(SAXTreeNode)childList.getFirst();
           value=valueNode.getNodeValue();
       }
       return value;
	}
    /**
     * Get node's content at next level
     *
     * @param keyPath the object returned is located of this path
     * @return a list of contents
     */
    public LinkedList getValueArray(String keyPath)
    {
          String[] keyArray=separateString(keyPath,"/");
          SAXTreeNode tempNode=loadPath(keyArray,keyArray.length);
          if(tempNode!=null)
             return tempNode.getChildList();
          else
             return null;
    }

    /**
     * Set node value
     *
     * @param keyPath the node path
     * @param value the value to be set
     * @return return 1 if succeeded
     */
    public int setNodeValue(String keyPath, String value)
    {
        return setNodeValue(separateString(keyPath, "/"), value);
    }
	public int setNodeValue(String[] keyArray, String value)
	{
       SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
       if(tempNode!=null)
       {
           tempNode.setNodeValue(value);
           return 1;
       }
	   return -1;
	}
	/**
	 * Set Text Node value(normally used to modify the value of a leaf)
	 *
	 * @param keyPath is the path of the leaf
	 * @param value is the value to be set
	 *
	 */
	public int setTextNodeValue(String keyPath, String value)
	{
       return setTextNodeValue(separateString(keyPath,"/"), value);
	}
	public int setTextNodeValue(String[] keyArray, String value)
    {
          SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
          // Only the first child is changed, and only when it is a TEXT node. Element children are
          // never overwritten here.
          if(tempNode!=null&&tempNode.getChildList().size()>0)
          {
              SAXTreeNode textNode=tempNode.getChild(0);
              if(textNode.getNodeType() == SAXTreeNode.TEXT)
              {
                 textNode.setNodeValue(value);
                 return 1;
              }
          }
          return -1;
    }

    /**
      * Add a node under this path.
      *
      * @param keyPath is the node path
      * @param value is a SAXTreeNode object
      *
      */
    public int addNode(String keyPath, SAXTreeNode value)
    {
      return addNode(separateString(keyPath,"/"), value);
    }
    public int addNode(String[] keyArray, SAXTreeNode value)
    {
          SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
          if(tempNode!=null)
          {
              tempNode.addChild(value);
              return 1;
          }
          return -1;
    }
    /**
     * Add key-value pair under this path
     *
     * @param keyPath is the path of the node
     * @param key is key of the pairs
     * @param value is the value of the pairs
     */
    public int addKeyValue(String keyPath, String key, String value)
    {
      String[] keyArray=separateString(keyPath,"/");
      SAXTreeNode tempNode=loadPath(keyArray,keyArray.length);
      if(tempNode!=null)
      {
         // Builds a two-level entry: a key node holding a single value child, which is the shape
         // removeValueObject expects when removing the whole key node.
         SAXTreeNode keyNode=new SAXTreeNode();
         keyNode.setNodeName("ELEMENT");
         keyNode.setNodeValue(key);
		 keyNode.setNodeType(SAXTreeNode.ELEMENT);
         SAXTreeNode valueNode=new SAXTreeNode();
         valueNode.setNodeName("TEXT");
		 valueNode.setNodeType(SAXTreeNode.TEXT);
		 valueNode.setNodeValue(value);
         keyNode.addChild(valueNode);
         tempNode.addChild(keyNode);
         return 1;
      }
      return -1;
    }
    /**
     * Remove an object, please confirm the object is a loaded key-pair.
     * a key-value object always has two child, one is key node, another is value node
     *
     * @param keyPath the object'path to be removed
     * @see #addKeyValue
     * Return null if the remove is failed.
     */
    public Object removeValueObject(String keyPath)
    {
        return removeValueObject(separateString(keyPath,"/"));
    }
	/**
	 * The parent of the last segment decides what is removed. If it looks like a single-child key
	 * node with no attributes, the whole key node is removed from its own parent. Otherwise only
	 * the last segment is removed from it.
	 */
	public Object removeValueObject(String[] keyArray)
	{
      // At least two segments are needed because the grandparent level is loaded below.
      if(keyArray.length<2) return null;
      // When the deeper path at length-1 resolves, this shorter prefix resolved too, so superNode
      // is non-null wherever it is used.
      SAXTreeNode superNode=loadPath(keyArray,keyArray.length-2);
      SAXTreeNode tempNode=loadPath(keyArray,keyArray.length-1);
      if(tempNode==null) return null;
	  if(tempNode.hasAttributes()||tempNode.getChildList().size()!=1)
         return tempNode.removeChild(keyArray[keyArray.length-1]);
      else
		 return superNode.removeChild(tempNode.getNodeValue());
	}

	/**
	 * Get attribute's content of a node
	 *
	 * @param keyPath the node path
	 * @param attr the attribute name
	 * Return the attribute content if succeeded, null will return if failed
	 */
	public String getAttrValue(String keyPath, String attr)
	{
		return getAttrValue(separateString(keyPath, "/"), attr);
	}
	public String getAttrValue(String[] keyArray, String attr)
	{
		SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
        if(tempNode!=null)
          return tempNode.getAttribute(attr);
        else
          return null;
	}

    /**
     * Set value to an attribute of a node
     *
     * @param keyPath the path of the node
     * @param key the name of the attribute
     * @param value the content to be set
     */
    public int setAttrValue(String keyPath, String key, String value)
    {
      return setAttrValue(separateString(keyPath,"/"), key, value);
    }
    public int setAttrValue(String[] keyArray, String key, String value)
    {
      SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
      if(tempNode!=null)
      {
        return tempNode.setAttribute(key,value);
      }
      return -1;
    }
    /**
     * Add a pair of attribute-value to a node
     *
     * @param keyPath the node path
     * @param key the attribute name
     * @param value the attribute value
     */
    public int addAttrItem(String keyPath,String key, String value)
    {
      return addAttrItem(separateString(keyPath,"/"), key, value);
    }
    public int addAttrItem(String[] keyArray,String key, String value)
    {
      SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
      if(tempNode!=null)
      {
         // An existing attribute is left untouched and 0 is returned, which tells it apart from -1
         // for an unresolved path.
         if(tempNode.getAttribute(key)!=null)
             return 0;
         return tempNode.addAttribute(key,value);
      }
      return -1;
    }
    /**
     * Remove an attribute
     *
     * @param keyPath the node path
     * @param key the attribute name
     * Return the attribute value if removed, null will return if the remove is failed
     */
    public String removeAttrItem(String keyPath, String key)
    {
    	return removeAttrItem(separateString(keyPath, "/"), key);
    }
    public String removeAttrItem(String[] keyArray, String key)
    {
      SAXTreeNode tempNode=loadPath(keyArray, keyArray.length);
      if(tempNode!=null)
      {
        return tempNode.remvoeAttribute(key);
      }
      return null;
    }

    /**
     * Write the XML tree into file. The most common encodings are GB2312 and UTF-8
     *
     * @param filename is the path of target XML file(output name)
     * @param encoding is the encoding declared in the file, such as "GB2312" or "UTF-8"
     * Return true if the file is written, false if the write is failed
     */
    public boolean saveToFile(String filename, String encoding)
    {
		try(FileWriter out=new FileWriter(filename, Charset.forName(encoding)))
		{
			out.write("<?xml version=\"1.0\" encoding=\""+encoding+"\"?>\n");
            // The root node itself is never written. Only its children and their subtrees go to
            // the file after the declaration.
            for(int i=0;i<root.getChildList().size();i++)
			{
                SAXTreeNode tempNode=root.getChild(i);
				writeFile(out,tempNode);
			}
			out.flush();
			return true;
		}
		catch(IOException ie)
		{
			System.out.println("Write to XML failed");
			ie.printStackTrace();
			return false;
		}
    }

    public SAXTreeNode getSAXTreeNode(String path)
    {
        String[] pathArr = separateString(path, "/");
        return loadPath(pathArr, pathArr.length);
    }

	private void writeFile(FileWriter out, SAXTreeNode currentNode) throws IOException
	{
       // Any node with children is written as an element. A node without children is written as a
       // comment or as raw value text, depending on its type.
       if(currentNode.hasChildNodes())
       {
           int childCount=currentNode.getChildList().size();
		   // The tag name is taken from the node value, not the node name.
		   String localName=currentNode.getNodeValue();
		   out.write("<"+localName);
		   out.write(getAttributesString(currentNode.getAttrList())+">\n");

           for(int i=0;i<childCount;i++)
			 writeFile(out,currentNode.getChild(i));
		   out.write("</"+localName+">\n");
       }
       else if(currentNode.getNodeType() == SAXTreeNode.COMMENT)
       {
		   // Comments are written without a trailing newline.
		   out.write("<!--"+currentNode.getNodeValue()+"-->");
       }
	   else
	   {
		   out.write(escapeXml(currentNode.getNodeValue()));
       }
	}
	private String escapeXml(String text)
	{
	   if(text==null)
		   return text;
	   return text.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}
	private String getAttributesString(TreeMap attrMap)
	{
       String attrList="";
	   // A node without an attribute map contributes nothing to its start tag.
	   if(attrMap==null)
		   return attrList;

       // TreeMap keys iterate in sorted order, so attributes are written alphabetically and not in
       // their original document order.
       Object[] keyArray=attrMap.keySet().toArray();
       for(int i=0;i<keyArray.length;i++)
	   {
           Object value=attrMap.get(keyArray[i]);
		   attrList=attrList+" "+keyArray[i].toString()+"=\""+escapeXml(value.toString())+"\"";
       }
	   return attrList;
	}
	private String[] separateString(String text,String separator)
	{
        // StringTokenizer drops empty tokens, so leading, trailing or doubled separators are
        // ignored. For example, "/a//b/" gives ["a","b"], and "" gives an empty array that
        // resolves to the root.
        StringTokenizer token=new StringTokenizer(text,separator);
        String[] keyArray=new String[token.countTokens()];
        for(int i=0;i<keyArray.length;i++)
        {
            keyArray[i]=token.nextToken();
        }
		return keyArray;
	}

    /**
     * Load a node based its full path
     *
     * @param length specify the desired level,It will return null if this level is beyond the actual level
     */
    private SAXTreeNode loadPath(String[] array,int length)
    {
    	// Walks one child per path segment from the root. A length of 0 or an empty array returns
    	// the root itself.
    	SAXTreeNode tempNode=root;
        // Clamps the requested depth to the path length, so asking for more levels than the path
        // has just resolves the whole path.
        int len=(array.length<length) ? array.length:length;
		for(int i=0;i<len;i++)
		{
           // The check comes before each step, so a missing segment ends the walk with null
           // instead of a NullPointerException on the next getChild. A miss on the last segment is
           // returned as null by the final assignment.
           if(tempNode==null)
			   return null;
           tempNode=tempNode.getChild(array[i]);
		}
		return tempNode;
    }

    public void dumpObject(SAXTreeNode node)
    {
    	if(node.getNodeName()!=null)
          System.out.println("Name: "+node.getNodeName());
		if(node.getNodeValue()!=null)
		  System.out.println("value: "+node.getNodeValue());
        for(int i=0;i<node.getChildList().size();i++)
          dumpObject((SAXTreeNode)node.getChildList().get(i));
    }
    public static void main(String[] args)
	{
        XMLSAXParser p=new XMLSAXParser("c:\\temp\\test.xml");
        // Depth 3 matches the three segments, so this resolves the full path.
        SAXTreeNode n=p.loadPath(p.separateString("Device/Info/Vendor", "/"), 3);
        p.dumpObject(n);
        p.saveToFile("c:\\t.xml", "GB2312");
	}
}
