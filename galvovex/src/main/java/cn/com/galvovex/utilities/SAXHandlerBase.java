package cn.com.galvovex.utilities;

import java.io.Serializable;
import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * <p>rnzpproject</p> a sax的内容处理类。主要实现是取得内容存储到Tree内。
 */
public class SAXHandlerBase extends DefaultHandler implements LexicalHandler, Serializable, Cloneable {

    /**
     * Synthetic top node. Every parsed node hangs below it, including comments that come before
     * the document element.
     */
    protected SAXTreeNode root;
    /**
     * Stack of open elements, innermost last. The root sits at the bottom and stays there as long
     * as start and end events are balanced, as SAX parsers deliver them for well-formed input.
     */
    private LinkedList nodeStack; // 只压栈父亲节点
    private SAXTreeNode currentNode;

    public SAXHandlerBase() {
        nodeStack = new LinkedList();
        root = new SAXTreeNode();
        root.setNodeName("Root Node");
        root.setNodeValue("Root");

        // 把根节点列入最前面
        nodeStack.add(root);
    }

    public SAXTreeNode getTreeRoot() {
        return root;
    }

    /**
     * Receive notification of the beginning of the document. Overview ======== The start of the document.
     */
    public void startDocument() throws SAXException {
    }

    /**
     * Receive notification of the end of the document. Overview ======== The end of the document.
     */
    public void endDocument() throws SAXException {

    }

    /** Receive notification of the beginning of an element. Overview ======== The beginning of an element * * @param nameSpaceURI The Namespace URI, or the empty string if the element has no Namespace URI or if Namespace
     *      processing is not being performed. * @param localName the local name (without prefix), or the empty string if Namespace processing is not being * performed. @param rawName The raw XML 1.0 name (with
     *      prefix), or the empty string if raw names are not available. @param atts The attributes attached to the element.
     *      If there are no attributes, it shall be an empty Attributes object. The value of this object after startElement returns is * undefined @exception SAXException Any
     *      SAX exception, possibly wrapping another exception. */

    public void startElement(String nameSpaceURI, String localName, String rawName, Attributes atts) throws SAXException {

        currentNode = new SAXTreeNode();

        // Attributes are keyed by qualified name in a TreeMap, so they come out sorted by name
        // rather than in document order.
        if (atts != null && atts.getLength() > 0) {
            for (int i = 0; i < atts.getLength(); i++) {
                currentNode.addAttribute(atts.getQName(i), atts.getValue(i));
            }
        }

        currentNode.setNodeName("ELEMENT");
        currentNode.setNodeType(SAXTreeNode.ELEMENT);
        currentNode.setNodeValue(rawName);

        // Attach the new node to the innermost open element, then push it so later content nests
        // under it.
        SAXTreeNode superNode = (SAXTreeNode) nodeStack.getLast();
        superNode.addChild(currentNode);

        nodeStack.add(currentNode);
    }

    /** Receive notification of the end of an element. Overview ======== The end of an element * * @param nameSpaceURI The Namespace URI, or the empty string if
     * the element has no Namespace URI or if Namespace processing is not being performed. * @param localName the local name (without prefix), or the empty string if Namespace
     * processing is not being * performed. @param rawName The raw XML 1.0 name (with prefix), or the empty string if raw names are not available.
     * @exception SAXException Any SAX exception, possibly wrapping another exception. */

    public void endElement(String nameSpaceURI, String localName, String rawName) throws SAXException {

        // Pop the finished element. currentNode returns to its parent, which is the root once the
        // document element closes.
        nodeStack.removeLast();
        currentNode = (SAXTreeNode) nodeStack.getLast();
    }

    /**
     * Receive notification of character data. Overview ======== Process the CDATA * * @param cbuf The character buffer to process from. @param start Offset to start processing. @param len Number of characters to process. @exception SAXException Any SAX exception, possibly
     * wrapping another exception.
     */

    public void characters(char[] cbuf, int start, int len) throws SAXException {
        // A parser may split one run of text across several calls; each surviving chunk becomes a
        // separate TEXT child.
        String characters = new String(cbuf, start, len);

        if (characters.length() < 1) {
            return;
        }
        else {
            // Drops the whole chunk when it starts with a newline or a space and holds nothing
            // but whitespace. This removes indentation. Tabs and carriage
            // returns are not skipped.
            if ((characters.charAt(0) == '\n' || characters.charAt(0) == ' ') && characters.trim().length() == 0) {
                return;
            }
        }

        currentNode = new SAXTreeNode();
        currentNode.setNodeName("TEXT");
        currentNode.setNodeType(SAXTreeNode.TEXT);
        currentNode.setNodeValue(characters);

        SAXTreeNode superNode = (SAXTreeNode) nodeStack.getLast();
        superNode.addChild(currentNode);
    }

    /**
     * Report the start of DTD declarations, if any. Overview ======== Report the start of DTD declarations, if any. Any declarations are assumed to be in the internal subset unless otherwise indicated * *
     * @param name The document type name. @param publicId The declared public identifier for the external DTD subset, or null if none was declared. @param systemId The declared system identifier for the
     * external DTD subset, or null if none was declared. @see #endDTD @see #startEntity
     */
    public void startDTD(String name, String publicId, String systemId) throws SAXException {
    }

    /**
     * Report the end of DTD declarations. Overview ======== Report the end of DTD declarations. * * @see #startDTD
     */
    public void endDTD() throws SAXException {
    }

    /**
     * Report the beginning of some internal and external XML entities. Overview ======== Report the beginning of some internal and external XML entities. The reporting of parameter entities (including the
     * external DTD subset) is inhibitted by specification 1.0. Literal entities are reported separately by a call to the characters method. startCDATA() and endCDATA() are also used to report literal
     * entities. All other entities are reported via calls to the appropriate nondistinct ContentsHandler methods. The end of an entity is always reported, whether or not anything precedes it. * *
     * @param name The name of the entity. If it is a parameter entity, the name will begin with '%', and if it is the external DTD subset, it will be "[dtd]". @see #endEntity @see #startDTD
     */
    public void startEntity(String name) throws SAXException {
    }

    /**
     * Report the end of an entity. Overview ======== Report the end of an entity. * * @param name The name of the entity that is ending. @see #startEntity
     */
    public void endEntity(String name) throws SAXException {

    }

    /**
     * Report the start of a CDATA section. Overview ======== Report the start of a CDATA section. The contents of the CDATA section will be reported through the regular characters function. This function is
     * intended to allow bounding of the CDATA section during processing. * * @see #endCDATA @see #characters
     */
    public void startCDATA() throws SAXException {

    }

    /**
     * Report the end of a CDATA section. Overview ======== Report the end of a CDATA section. * * @see #startCDATA
     */

    public void endCDATA() throws SAXException {

    }

    /**
     * Report an XML comment anywhere in the document. Overview ======== Report an XML comment anywhere in the document. This callback will be used for comments inside or outside the document element, including
     * comments in the external DTD subset (if read). Comments in the DTD must be properly nested inside start/endDTD and start/endEntity events (if used). * @param chs An array holding the characters
     * in the comment. @param start The starting position in the array. @param length The number of characters to use from the array.
     */

    public void comment(char[] chs, int start, int length) throws SAXException {

        // Comments arrive only when this handler is registered as the parser's lexical handler.
        // Each one becomes a COMMENT child of the innermost open element.
        currentNode = new SAXTreeNode();
        currentNode.setNodeValue(new String(chs, start, length));
        currentNode.setNodeName("COMMENT");
        currentNode.setNodeType(SAXTreeNode.COMMENT);

        SAXTreeNode superNode = (SAXTreeNode) nodeStack.getLast();
        superNode.addChild(currentNode);
    }
}
