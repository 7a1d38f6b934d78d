package norvora.util.common.util.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for walking DOM trees element by element.
 */
public final class DOMUtils {

  private DOMUtils() {
  }

  /**
   * @param parent The parent node.
   * @return The first child element, or null.
   */
  public static Element getFirstChildElement(Node parent) {
    // The parent must not be null.
    return nextElement(parent.getFirstChild());
  }

  /**
   * @param node The node.
   * @return The next sibling element, or null.
   */
  public static Element getNextSiblingElement(Node node) {
    return nextElement(node.getNextSibling());
  }

  /**
   * @param node A node (or null).
   * @return The node itself or its first following sibling that is an element,
   *         or null.
   */
  private static Element nextElement(Node node) {
    // Skips text, comments and other non-element nodes, such as whitespace between elements.
    while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
      node = node.getNextSibling();
    }
    // The cast holds because the loop ends only on an element or null.
    return (Element) node;
  }

}
