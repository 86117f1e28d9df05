/*
 * Reads text out of a DOM tree using slash-separated paths such as "/ads/ad[2]/url". Each public
 * method splits the path and passes it to findNode, which follows one child per step, or to
 * findNodes, which keeps every match per step. readNodeText then takes the value of each result's
 * first child. Segments match node names case-insensitively, and stripIndex and parseIndex split a
 * segment into its name and an optional 1-based position or "*" wildcard.
 */
package com.tencent.adcore.utility;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Arrays;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {
    
    /**
     * Starts at the document element with start 1. For "/ads/ad/url", split as "", "ads", "ad",
     * "url", the "ads" segment is taken to be the root and never compared, so only "ad" and "url"
     * are searched. Returns null if any step finds nothing.
     */
    public static String getNodeTextValue(Document doc, String path) {
        AppMethodBeat.i(66208);
        // Get the root element of the DOM
        Element docElem = doc.getDocumentElement();
        
        String[] nodeNames = path.split("/");
        Node ct = findNode(docElem, nodeNames, 1);
        String value = readNodeText(ct);
        
        AppMethodBeat.o(66208);
        return value;
    }
    
    /**
     * Here start is 0, so the first segment stands for the given node and is not compared:
     * "ad/url" from an ad element finds its first url child.
     */
    public static String getNodeTextValue(Node docElem, String path) {
        AppMethodBeat.i(66209);
        
        String[] nodeNames = path.split("/");
        Node ct = findNode(docElem, nodeNames, 0);
        String value = readNodeText(ct);
        
        AppMethodBeat.o(66209);
        return value;
    }
    
    /**
     * Each array slot holds the text of one matched node, or null where that node has no first
     * child or its first child is an element.
     */
    public static String[] getNodeTextValueArray(Document doc, String path) {
        AppMethodBeat.i(66210);
        // Get the root element of the DOM
        Element docElem = doc.getDocumentElement();
        
        String[] tagNames = path.split("/");
        ArrayList<Node> results = findNodes(new ArrayList<Node>(Arrays.asList(docElem)), tagNames, 1);
        
        String[] arrayRet = new String[results.size()];
        
        int total = results.size();
        for (int i = 0; i < total; i++) {
            String value = readNodeText(results.get(i));
            arrayRet[i] = value;
        }
        
        AppMethodBeat.o(66210);
        return arrayRet;
    }
    
    /**
     * The argument's static type is Node, so the start-0 overload runs even for a Document.
     * "/ads/ad" still works then, because the document node's child is the root element, giving
     * the same matches as the Document overload.
     */
    public static ArrayList<String> getNodeTextValueList(Node doc, String path) {
        AppMethodBeat.i(66211);
        ArrayList<Node> results = getNodeList(doc, path);
        
        ArrayList<String> array = new ArrayList<String>();
        int total = results.size();
        for (int i = 0; i < total; i++) {
            String value = readNodeText(results.get(i));
            array.add(value);
        }
        
        AppMethodBeat.o(66211);
        return array;
    }
    
    public static ArrayList<Node> getNodeList(Document doc, String path) {
        AppMethodBeat.i(66212);
        // Get the root element of the DOM
        Element docElem = doc.getDocumentElement();
        
        String[] tagNames = path.split("/");
        ArrayList<Node> results = findNodes(new ArrayList<Node>(Arrays.asList(docElem)), tagNames, 1);
        
        AppMethodBeat.o(66212);
        return results;
    }
    
    public static ArrayList<Node> getNodeList(Node doc, String path) {
        AppMethodBeat.i(66213);
        
        String[] tagNames = path.split("/");
        ArrayList<Node> results = findNodes(new ArrayList<Node>(Arrays.asList(doc)), tagNames, 0);
        
        AppMethodBeat.o(66213);
        return results;
    }
    
    /**
     * Only the first child counts: <a>x<b/>y</a> yields "x", and an empty <a/> yields null.
     */
    private static String readNodeText(Node ct) {
        AppMethodBeat.i(66214);
        String value = null;
        if (ct != null && ct.getFirstChild() != null) {
            Node ctValue = ct.getFirstChild();
            value = ctValue.getNodeValue();
        }
        AppMethodBeat.o(66214);
        return value;
    }
    
    /**
     * Walks down one level per segment, taking the tagIndex-th matching child counted from 1. The
     * loop ends once the last segment has been used, and a step with no match returns null.
     */
    private static Node findNode(Node root, String[] tagNames, int start) {
        AppMethodBeat.i(66215);
        Node lastFind = root;
        for (int i = start; ; i++) {
            if (i == tagNames.length - 1) {
                break;
            }
            if (lastFind == null) {
                break;
            }
            String tagName = tagNames[i + 1];
            String tagNameValue = stripIndex(tagName);
            int tagIndex = parseIndex(tagName);
            
            Node tempFind = null;
            
            int tIndex = 1;
            NodeList nodeList = lastFind.getChildNodes();
            int total = nodeList.getLength();
            for (int j = 0; j < total; j++) {
                Node nodeTmp = nodeList.item(j);
                if (nodeTmp.getNodeName().equalsIgnoreCase(tagNameValue)) {
                    if(tIndex == tagIndex) {
                        tempFind = nodeTmp;
                        break;
                    }
                    tIndex++;
                }
            }
            if (tempFind != null) {
                lastFind = tempFind;
            } else {
                lastFind = null;
                break;
            }
        }
        AppMethodBeat.o(66215);
        
        return lastFind;
    }

    /**
     * Like findNode but breadth-wise: each step collects matches under every node kept by the
     * previous step, so "/ads/ad[*]/url" gives the first url of every ad.
     */
    private static ArrayList<Node> findNodes(ArrayList<Node> root, String[] tagNames, int start) {
        AppMethodBeat.i(66216);
        ArrayList<Node> lastFind = root;
        for (int i = start; ; i++) {
            if (i == tagNames.length - 1) {
                break;
            }
            
            String tagName = tagNames[i + 1];
            String tagNameValue = stripIndex(tagName);
            int tagIndex = parseIndex(tagName);
            
            ArrayList<Node> tempFind = new ArrayList<Node>();
            
            int total = lastFind.size();
            for (int j = 0; j < total; j++) {                
                NodeList nodeList = lastFind.get(j).getChildNodes();
                int nodeCount = nodeList.getLength();
                
                int currentIndex = 1;
                for (int k = 0; k < nodeCount; k++) {
                    Node nodeTmp = nodeList.item(k);
                    if (nodeTmp.getNodeName().equalsIgnoreCase(tagNameValue)) {
                        // A positive index keeps only the n-th match under each parent, while the
                        // wildcard's -1 keeps all of them. Without brackets the index is 1, so
                        // only the first match per parent survives.
                        if (tagIndex > 0) {
                            if (currentIndex == tagIndex) {
                                tempFind.add(nodeTmp);
                                break;
                            }
                        } else {
                            tempFind.add(nodeTmp);
                        }
                        currentIndex++;
                    }
                }
            }
            // A step with no matches ends the walk and returns the empty list, so callers get an
            // empty result rather than null.
            if (tempFind.size() > 0) {
                lastFind = tempFind;
            } else {
                lastFind = tempFind;
                break;
            }
        }
        AppMethodBeat.o(66216);
        return lastFind;
    }
    
    private static String stripIndex(String nodeName) {
        AppMethodBeat.i(66217);
        String result = null;
        int leftIndex = nodeName.indexOf("[");
        if (leftIndex == -1) {
            result = nodeName;
        } else {
            result = nodeName.substring(0, leftIndex);
        }
        AppMethodBeat.o(66217);
        return result;
    }
    
    /**
     * "ad" gives 1, "ad[3]" gives 3 and "ad[*]" gives -1. Non-numeric text inside the brackets
     * makes Integer.parseInt throw NumberFormatException.
     */
    private static int parseIndex(String nodeName) {
        AppMethodBeat.i(66218);
        int index = 1;
        int leftIndex = nodeName.indexOf("[");
        if (leftIndex == -1) {
            index = 1;
        } else {
            int rightIndex = nodeName.indexOf("]");
            String indexValue = nodeName.substring(leftIndex + 1, rightIndex);
            if(indexValue.equals("*")) {
                AppMethodBeat.o(66218);
                return -1;
            }
            index = Integer.parseInt(indexValue);
        }
        AppMethodBeat.o(66218);
        return index;
    }

}
