/*
 * Looks up DOM nodes with a simple slash-separated path in which each segment is a child element
 * name, optionally followed by a 1-based index in brackets or by [*]. The public methods split the
 * path and hand it to a recursive walker: parseNode follows one node per level, and parseNodeArray
 * follows every matching node per level. getNodeValue then reads the text of each node found.
 * Overloads taking a Document start from the root element and expect a leading slash, while
 * overloads taking a Node treat the first segment as that node itself.
 */
package com.tencent.ads.utility;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlParser {

    /**
     * 根据XPATH形式的路径获得指定节点的值，如果节点不存在返回空
     *
     * @param document 根节点
     * @param path     XPATH形式的路径
     * @return 节点的值
     */
    public static String getNodeTextValue(Document document, String path) {

        // A path like "/ad/item/title" splits into "", "ad", "item" and "title". Starting at index
        // 1 makes the root element stand for "ad", whose name is never compared. The result is the
        // first child's value, or null when any step finds nothing.
        String nodeValue = "";

        // 分解路径，找到我们所需要的节点
        String[] pathArr = path.split("/");
        Element rootE = document.getDocumentElement();
        Node node = parseNode(rootE, pathArr, 1);

        // 获取该节点的值
        nodeValue = getNodeValue(node);

        return nodeValue;
    }

    /**
     * 根据XPATH形式的路径获得指定节点的值，如果节点不存在返回空
     *
     * @param docNode 根节点
     * @param path    XPATH形式的路径
     * @return 节点的值
     */
    public static String getNodeTextValue(Node docNode, String path) {

        String nodeValue = "";

        // 分解路径，找到我们所需要的节点
        String[] pathArr = path.split("/");
        // Starting at index 0, a path like "item/title" treats "item" as docNode itself without
        // checking its name, then looks for a "title" child.
        Node node = parseNode(docNode, pathArr, 0);

        // 获取该节点的值
        nodeValue = getNodeValue(node);

        return nodeValue;
    }

    /**
     * 根据XPATH形式的路径获得指定节点的值，如果节点不存在返回空
     *
     * @param document 根节点
     * @param path     XPATH形式的路径
     * @return 节点的值
     */
    public static String[] getNodeTextValueArray(Document document, String path) {

        // 分解路径，找到我们所需要的节点
        String[] pathArr = path.split("/");
        Element rootE = document.getDocumentElement();
        ArrayList<Node> rootNodeArray = new ArrayList<Node>();
        rootNodeArray.add(rootE);
        // Collects matches level by level across all current nodes, so "[*]" or a count above one
        // yields several results.
        ArrayList<Node> node = parseNodeArray(rootNodeArray, pathArr, 1);

        String[] nodeValueArray = null;
        if (node != null && node.size() > 0) {
            int size = node.size();
            nodeValueArray = new String[size];
            for (int i = 0; i < size; i++) {
                nodeValueArray[i] = getNodeValue(node.get(i));
            }
        } else {
            // No match gives an empty array rather than null. A matched node with no child
            // contributes a null entry.
            nodeValueArray = new String[0];
        }

        return nodeValueArray;
    }

    /**
     * 根据XPATH形式的路径获得指定节点的值，如果节点不存在返回空
     *
     * @param docNode 根节点
     * @param path    XPATH形式的路径
     * @return 节点的值
     */
    public static ArrayList<String> getNodeTextValueList(Node docNode, String path) {

        ArrayList<String> nodeValueList = new ArrayList<String>();

        // 分解路径，找到我们所需要的节点
        ArrayList<Node> nodeA = getNodeList(docNode, path);

        int size = nodeA.size();
        for (int i = 0; i < size; i++) {
            nodeValueList.add(getNodeValue(nodeA.get(i)));
        }

        return nodeValueList;
    }

    /**
     * 根据XPATH形式的路径获得指定节点，如果节点不存在返回空列表
     *
     * @param document 根节点
     * @param path     XPATH形式的路径
     * @return 节点列表
     */
    public static ArrayList<Node> getNodeList(Document document, String path) {

        // 分解路径，找到我们所需要的节点
        String[] pathArr = path.split("/");
        Element rootE = document.getDocumentElement();
        ArrayList<Node> rootNodeArray = new ArrayList<Node>();
        rootNodeArray.add(rootE);
        ArrayList<Node> node = parseNodeArray(rootNodeArray, pathArr, 1);

        return node;
    }

    /**
     * 根据XPATH形式的路径获得指定节点，如果节点不存在返回空列表
     *
     * @param docNode 根节点
     * @param path    XPATH形式的路径
     * @return 节点列表
     */
    public static ArrayList<Node> getNodeList(Node docNode, String path) {

        // 分解路径，找到我们所需要的节点
        String[] pathArr = path.split("/");
        ArrayList<Node> rootNodeArray = new ArrayList<Node>();
        rootNodeArray.add(docNode);
        ArrayList<Node> node = parseNodeArray(rootNodeArray, pathArr, 0);

        return node;
    }

    /**
     * getNodeValue
     *
     * @param node 节点
     * @return String 节点的值
     */
    private static String getNodeValue(Node node) {

        // 获取该节点的值
        String nodeValue = null;
        // Returns the value of the first child only. For a title element holding the text abc this
        // is "abc"; for an empty element it is null. When the first child is an element, DOM
        // defines its node value as null.
        if (node != null) {
            if (node.getFirstChild() != null) {
                nodeValue = node.getFirstChild().getNodeValue();
            }
        }
        return nodeValue;
    }

    /**
     * 递归解析所需要的node
     *
     * @param docNode    根节点
     * @param arr        路径节点名称数组
     * @param currentIdx 路径索引
     * @return 目标节点
     */
    private static Node parseNode(Node docNode, String[] arr, int currentIdx) {

        if (docNode == null) {
            // 未找到指定节点,返回null
            return null;
        }
        // The recursion ends when the index reaches the last segment, so a one-segment path
        // returns the starting node itself.
        if (currentIdx == arr.length - 1) {
            // 找到指定节点,返回该节点
            return docNode;
        } else {
            // 未到达指定路径

            // 获取下一级需要查找的节点名称
            String currentStr = arr[currentIdx + 1];
            String nodeName = getElementName(currentStr);

            // 获取下一级节点的序号
            int nodeNum = getElementNumber(currentStr);

            // 找到下一级节点nodeName的第nodeNum个,并返回该Node
            NodeList ls = docNode.getChildNodes();
            Node docNext = null;
            // The count is 1-based and advances only on children with the requested name, so
            // "item[2]" selects the second item child. An index from "[*]" or "[0]" never matches
            // here, so the lookup yields null.
            int node_count = 1;
            for (int i = 0; i < ls.getLength(); i++) {
                Node n = ls.item(i);
                // Names are compared case-insensitively, and text children, named "#text", match
                // no ordinary element name.
                if (n.getNodeName().equalsIgnoreCase(nodeName)) {
                    if (node_count == nodeNum) {
                        docNext = n;
                        break;
                    }
                    node_count++;
                }
            }

            // 递归查找下一级节点
            return parseNode(docNext, arr, currentIdx + 1);
        }
    }

    /**
     * 递归解析所需要的node，与parseNode功能相同，返回的所需node的多个
     *
     * @param docNode    根节点
     * @param arr        路径节点名称数组
     * @param currentIdx 路径索引
     * @return 目标节点
     */
    private static ArrayList<Node> parseNodeArray(ArrayList<Node> docNode,
                                                  String[] arr, int currentIdx) {
        // Works like parseNode but carries a list of nodes from one level to the next.
        if (currentIdx == arr.length - 1) {
            // 找到指定节点,返回该节点
            return docNode;
        } else {
            // 未到达指定路径

            // 获取下一级需要查找的节点名称
            String currentStr = arr[currentIdx + 1];
            String nodeName = getElementName(currentStr);

            // 获取下一级节点的序号
            int nodeNum = getElementNumber(currentStr);

            // 找到下一级节点nodeName的第nodeNum个,并返回该Node
            ArrayList<Node> docNext = new ArrayList<Node>();
            for (Node dn : docNode.toArray(new Node[0])) {
                NodeList ls = dn.getChildNodes();
                // The count restarts for each parent, so "item[1]" under two matched parents
                // yields two nodes.
                int node_count = 1;
                for (int i = 0; i < ls.getLength(); i++) {
                    Node n = ls.item(i);
                    if (n.getNodeName().equalsIgnoreCase(nodeName)) {
                        // Any index of zero or below, from "[*]" or "[0]", keeps every child with
                        // that name.
                        if (nodeNum > 0) {
                            if (node_count == nodeNum) {
                                docNext.add(n);
                                break;
                            }
                            node_count++;
                        } else {
                            // nodeNumber < 0, add all elements
                            docNext.add(n);
                        }
                    }
                }
            }
            // 递归查找下一级节点
            if (docNext.size() > 0) {
                return parseNodeArray(docNext, arr, currentIdx + 1);
            } else {
                return docNext;
            }
        }
    }

    /**
     * 获取节点名称，如果路径中没有指定节点的序号，则返回节点名称本身,否则返回偏移序号之前的部分,
     * 如x=vid[3]则返回值为x=vid
     *
     * @param str 节点名称字符串
     * @return 节点名
     */
    private static String getElementName(String str) {
        // The text before the first "[" is the element name, so "item[3]" gives "item".
        int leftPos = str.indexOf("[");
        if (leftPos == -1) {
            return str;
        } else {
            return str.substring(0, leftPos);
        }
    }

    /**
     * 获取偏移序号，如果没有偏移序号，返回1；如果序号是*（例如b[*]），返回-1；
     * 如果是b[2]，返回值是2
     *
     * @param str 节点名称字符串
     * @return 节点号
     */
    private static int getElementNumber(String str) {
        // A segment without brackets means the first match (1), and "[*]" keeps the initial -1.
        // Any other bracket content goes through Integer.parseInt, so a non-numeric index or a
        // missing "]" throws.
        int index = -1;

        int leftPos = str.indexOf("[");
        if (leftPos == -1) {
            index = 1;
        } else {
            int rightPos = str.indexOf("]");
            String num = str.substring(leftPos + 1, rightPos);
            if (!num.equals("*")) {
                index = Integer.parseInt(num);
            }
        }

        return index;
    }
}
