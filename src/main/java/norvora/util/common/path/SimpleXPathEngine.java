package norvora.util.common.path;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvora.util.common.util.xml.DOMUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Evaluates a small subset of XPath against one DOM document. A path is a
 * {@link DefaultPath} relative to a context node; its steps may be an element
 * name or <code>*</code> with at most one predicate (<code>[n]</code>,
 * <code>[@attr='value']</code> or <code>[]</code>), and, as last step only,
 * <code>@name</code>, <code>@*</code>, <code>name()</code> or
 * <code>local-name()</code>. Names are matched as qualified node names.
 * <p>
 * Node lists are cached by path for as long as the same context node is used.
 */
public class SimpleXPathEngine {

  /** Message ID: invalid or unsupported path step. */
  private static final int INVALID_STEP = -121650;

  /** Message ID: unknown function. */
  private static final int UNKNOWN_FUNCTION = -121651;

  /** Message ID: index predicate below 1. */
  private static final int INDEX_BELOW_ONE = -121652;

  /** Message ID: context node not from the engine's document. */
  private static final int FOREIGN_NODE = -121653;

  /** The document of this engine. */
  private final Document document;

  /** The node lists by path, for the context node of the last selection. */
  private final Map<Path, List<Node>> nodeCache = new HashMap<Path, List<Node>>();

  /** The context node of the cached node lists. */
  private Node cacheContext;

  /**
   * Creates an engine.
   * 
   * @param node The document, or any node in it.
   */
  public SimpleXPathEngine(Node node) {
    // The document is fixed here; every later context node must belong to it.
    document = getDocument(node);
  }

  /**
   * @param node A node.
   * @return The node if it is a document, else its owner document.
   */
  private static Document getDocument(Node node) {
    // A Document has no owner document, so it is returned as itself.
    return node instanceof Document ? (Document) node : node.getOwnerDocument();
  }

  /**
   * Selects the nodes, or the function result, that a path names.
   * 
   * @param context The context node.
   * @param path The path, relative to the context node.
   * @return The selected nodes in document order, or a single String if the
   *         path ends in a function.
   * @throws DataAccessException if the context node is not from this engine's
   *           document or the path is not supported.
   */
  public List<Object> selectSequence(Node context, String path) throws DataAccessException {
    // The check comes first so that a foreign node never replaces the cached context.
    checkDocument(context);
    // Cached lists are valid for one context node only, compared by identity; a new context drops
    // them all.
    if (context != cacheContext) {
      nodeCache.clear();
      cacheContext = context;
    }
    Path parsed = new DefaultPath(path);
    List<StepTypeHolder> holders = new ArrayList<StepTypeHolder>();

    // All steps are parsed and validated before any is evaluated, so an invalid step anywhere
    // fails with no partial cache entries.
    for (int i = 0; i < parsed.size(); i++) {
      StepTypeHolder holder = SelectorType.parseStep(parsed.getStep(i));

      validateStep(holder, parsed, i);
      holders.add(holder);
    }
    List<Node> nodes = new ArrayList<Node>();

    nodes.add(context);
    for (int i = 0; i < parsed.size(); i++) {
      StepTypeHolder holder = holders.get(i);
      Step step = parsed.getStep(i);

      // Validation allows a function only as the last step, so returning here skips no step; it
      // applies to the nodes the earlier steps selected.
      if (holder.getSelectorType() == SelectorType.FUNCTION_SELECTOR) {
        List<Object> result = new ArrayList<Object>();

        result.add(evaluateFunction(holder, nodes));
        return result;
      }
      // The selector result is cached under the path so far plus the bare selector: for a/b[2] at
      // i = 1 the key is /a/b.
      Path key = parsed.pathTo(i).extendPath(step.getSelector());
      List<Node> selected = nodeCache.get(key);

      if (selected == null) {
        selected = evaluateSelector(holder, nodes);
        nodeCache.put(key, selected);
      }
      // The filtered list has its own key with the predicate, so b[1] and b[2] share the selected
      // list of b but not the result.
      if (step.size() > 0) {
        key = parsed.pathTo(i + 1);
        List<Node> filtered = nodeCache.get(key);

        if (filtered == null) {
          filtered = evaluatePredicate(holder, selected);
          nodeCache.put(key, filtered);
        }
        selected = filtered;
      }
      nodes = selected;
    }
    // A copy, so callers cannot change the cached lists.
    return new ArrayList<Object>(nodes);
  }

  /**
   * @return The cached node lists by path.
   */
  public Map<Path, List<Node>> getNodeCache() {
    // The live map; changes to it affect later selections with the same context.
    return nodeCache;
  }

  /**
   * Checks that a node belongs to this engine's document.
   * 
   * @param node The node (not null).
   * @throws DataAccessException if it does not.
   */
  public void checkDocument(Node node) throws DataAccessException {
    if (getDocument(node) != document) {
      throw new DataAccessException(FOREIGN_NODE);
    }
  }

  /**
   * Checks that a parsed step is supported at its position in the path.
   * 
   * @param holder The parsed step.
   * @param path The path.
   * @param index The position of the step in the path.
   * @throws DataAccessException if the step is not supported.
   */
  public void validateStep(StepTypeHolder holder, Path path, int index)
      throws DataAccessException {
    Step step = path.getStep(index);
    String[] arguments = new String[] {step.toString()};
    // Attributes and functions are allowed only as the last step and without predicate.
    boolean lastWithoutPredicate = index == path.size() - 1 && step.size() == 0;

    switch (holder.getSelectorType()) {
      case FUNCTION_SELECTOR:
        // Unknown names still parse as function steps with INVALID_FN, so they are refused here.
        if (holder.getFunction() == Function.INVALID_FN) {
          throw new DataAccessException(UNKNOWN_FUNCTION, arguments);
        }
        // fall through: functions are placed like attributes
      case ATTRIBUTE_SELECTOR:
      case ANY_ATTRIBUTE_SELECTOR:
        if (!lastWithoutPredicate) {
          throw new DataAccessException(INVALID_STEP, arguments);
        }
        break;
      case ELEMENT_SELECTOR:
      case ANY_ELEMENT_SELECTOR:
        // A second predicate is refused rather than ignored; INVALID_PREDICATE covers unparseable
        // text and digits too large for an int.
        if (step.size() > 1 || holder.getPredicateType() == PredicateType.INVALID_PREDICATE) {
          throw new DataAccessException(INVALID_STEP, arguments);
        }
        // Refuses [0] and negative integer predicates.
        if (holder.getPredicateType() == PredicateType.INDEX_PREDICATE && holder.getIndex() < 1) {
          throw new DataAccessException(INDEX_BELOW_ONE, arguments);
        }
        break;
      // Reached by INVALID_SELECTOR, that is a name failing isNameValid.
      default:
        throw new DataAccessException(INVALID_STEP, arguments);
    }
  }

  /**
   * Applies the selector of a step to each context node.
   * 
   * @param holder The parsed step.
   * @param contextNodes The context nodes.
   * @return The matching child elements or attributes, in document order.
   */
  public List<Node> evaluateSelector(StepTypeHolder holder, List<Node> contextNodes) {
    List<Node> result = new ArrayList<Node>();
    SelectorType type = holder.getSelectorType();
    String name = holder.getSelectorName();

    for (Node node : contextNodes) {
      // Only child elements are searched, not deeper descendants; names compare with their prefix,
      // so "x:a" does not match "y:a" even in the same namespace.
      if (type == SelectorType.ELEMENT_SELECTOR || type == SelectorType.ANY_ELEMENT_SELECTOR) {
        for (Element child = DOMUtils.getFirstChildElement(node); child != null;
            child = DOMUtils.getNextSiblingElement(child)) {
          if (type == SelectorType.ANY_ELEMENT_SELECTOR || child.getNodeName().equals(name)) {
            result.add(child);
          }
        }
      } else if (type == SelectorType.ATTRIBUTE_SELECTOR
          || type == SelectorType.ANY_ATTRIBUTE_SELECTOR) {
        // Non-element nodes, such as a document context, have no attributes and add nothing.
        NamedNodeMap attributes = node.getAttributes();

        for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
          Node attribute = attributes.item(i);

          if (type == SelectorType.ANY_ATTRIBUTE_SELECTOR || attribute.getNodeName().equals(name)) {
            result.add(attribute);
          }
        }
      }
    }
    return result;
  }

  /**
   * Applies the predicate of a step to the selected nodes as a whole.
   * 
   * @param holder The parsed step.
   * @param nodes The selected nodes.
   * @return The nodes that pass the predicate.
   */
  public List<Node> evaluatePredicate(StepTypeHolder holder, List<Node> nodes) {
    List<Node> result = new ArrayList<Node>();

    switch (holder.getPredicateType()) {
      case NO_PREDICATE:
        result.addAll(nodes);
        break;
      case INDEX_PREDICATE:
        // The index counts over the combined list of all context nodes, not per parent: with two
        // parents of two b children each, b[3] is the first b of the second parent. Out of range
        // gives an empty list.
        if (holder.getIndex() >= 1 && holder.getIndex() <= nodes.size()) {
          result.add(nodes.get(holder.getIndex() - 1));
        }
        break;
      case ATTRIBUTE_FILTER_PREDICATE:
        for (Node node : nodes) {
          // hasAttribute is needed because getAttribute returns "" for a missing attribute, so
          // [@x=''] would otherwise match elements without x.
          if (node instanceof Element && ((Element) node).hasAttribute(holder.getAttributeName())
              && ((Element) node).getAttribute(holder.getAttributeName())
                  .equals(holder.getAttributeValue())) {
            result.add(node);
          }
        }
        break;
      // INVALID_PREDICATE gives nothing; validateStep refuses it before evaluation.
      default:
        break;
    }
    return result;
  }

  /**
   * Applies a function step to the first context node.
   * 
   * @param holder The parsed step.
   * @param contextNodes The context nodes.
   * @return The function result; "" if there is no element or attribute node
   *         to apply it to.
   */
  public String evaluateFunction(StepTypeHolder holder, List<Node> contextNodes) {
    if (contextNodes.isEmpty()) {
      return "";
    }
    // Only the first node is used; the rest are ignored.
    Node node = contextNodes.get(0);

    if (node.getNodeType() != Node.ELEMENT_NODE && node.getNodeType() != Node.ATTRIBUTE_NODE) {
      return "";
    }
    String name = node.getNodeName();

    switch (holder.getFunction()) {
      case NAME_FN:
        return name;
      case LOCAL_NAME_FN:
        // getLocalName is null for nodes created without namespace support, so the prefix is cut
        // by hand: "x:item" gives "item", and a name without ':' stays whole since indexOf gives
        // -1.
        return node.getLocalName() != null ? node.getLocalName()
            : name.substring(name.indexOf(':') + 1);
      default:
        return "";
    }
  }

  /**
   * Checks a name as used in steps: a letter, <code>_</code> or
   * <code>:</code>, then letters, digits, <code>- . _ :</code>.
   * 
   * @param name The name.
   * @return Whether the name is valid.
   */
  public static boolean isNameValid(String name) {
    if (name == null || name.length() == 0) {
      return false;
    }
    char first = name.charAt(0);

    // Character.isLetter also accepts non-ASCII letters.
    if (!Character.isLetter(first) && first != '_' && first != ':') {
      return false;
    }
    for (int i = 1; i < name.length(); i++) {
      char c = name.charAt(i);

      if (!Character.isLetterOrDigit(c) && "-._:".indexOf(c) < 0) {
        return false;
      }
    }
    return true;
  }

  /**
   * The kinds of step selector.
   */
  public enum SelectorType {
    INVALID_SELECTOR, ELEMENT_SELECTOR, ANY_ELEMENT_SELECTOR, ATTRIBUTE_SELECTOR,
    ANY_ATTRIBUTE_SELECTOR, FUNCTION_SELECTOR;

    /**
     * Parses the selector and the predicate of a step.
     * 
     * @param step The step.
     * @return The parsed step, or null for a null step.
     */
    public static StepTypeHolder parseStep(Step step) {
      if (step == null) {
        return null;
      }
      String selector = step.getSelector().trim();
      StepTypeHolder holder;

      if (selector.startsWith("@")) {
        // "@ id" is read as "id"; "@*" matches any attribute.
        String name = selector.substring(1).trim();

        if (name.equals("*")) {
          holder = new StepTypeHolder(ANY_ATTRIBUTE_SELECTOR, name, null);
        } else {
          holder = new StepTypeHolder(
              isNameValid(name) ? ATTRIBUTE_SELECTOR : INVALID_SELECTOR, name, null);
        }
      } else if (selector.endsWith("()")) {
        // "local-name()" passes isNameValid because '-' is allowed after the first character.
        String name = selector.substring(0, selector.length() - 2).trim();

        holder = isNameValid(name)
            ? new StepTypeHolder(FUNCTION_SELECTOR, name, Function.getFunction(name))
            : new StepTypeHolder(INVALID_SELECTOR, name, null);
      } else if (selector.equals("*")) {
        holder = new StepTypeHolder(ANY_ELEMENT_SELECTOR, selector, null);
      } else {
        holder = new StepTypeHolder(
            isNameValid(selector) ? ELEMENT_SELECTOR : INVALID_SELECTOR, selector, null);
      }
      // The predicate is parsed for every selector type; validateStep decides where one is
      // allowed.
      PredicateType.parseStep(step, holder);
      return holder;
    }
  }

  /**
   * The kinds of step predicate; only the first predicate is considered.
   */
  public enum PredicateType {
    NO_PREDICATE, INDEX_PREDICATE, ATTRIBUTE_FILTER_PREDICATE, INVALID_PREDICATE;

    /**
     * Parses the first predicate of a step into a holder.
     * 
     * @param step The step (null gives an invalid predicate).
     * @param holder The holder whose predicate fields are set.
     */
    public static void parseStep(Step step, StepTypeHolder holder) {
      if (step == null) {
        holder.setPredicate(INVALID_PREDICATE, -1, null, null);
        return;
      }
      if (step.size() == 0) {
        holder.setPredicate(NO_PREDICATE, -1, null, null);
        return;
      }
      Object predicate = step.getPredicate(0);

      if (predicate instanceof Integer) {
        // Integer predicates are taken as they are and may be below 1; validateStep refuses those.
        holder.setPredicate(INDEX_PREDICATE, (Integer) predicate, null, null);
        return;
      }
      String text = String.valueOf(predicate).trim();

      // An empty predicate, as in b[], selects like no predicate at all.
      if (text.length() == 0) {
        holder.setPredicate(NO_PREDICATE, -1, null, null);
      } else if (text.matches("[0-9]+")) {
        try {
          holder.setPredicate(INDEX_PREDICATE, Integer.parseInt(text), null, null);
        } catch (NumberFormatException e) {
          holder.setPredicate(INVALID_PREDICATE, -1, null, null);
        }
      } else if (!parseAttributeFilter(text, holder)) {
        holder.setPredicate(INVALID_PREDICATE, -1, null, null);
      }
    }

    /**
     * Parses <code>@name='value'</code> or <code>@name="value"</code>.
     * 
     * @param text The trimmed predicate.
     * @param holder The holder to set if the predicate is a filter.
     * @return Whether the predicate is a filter.
     */
    private static boolean parseAttributeFilter(String text, StepTypeHolder holder) {
      // The first '=' splits name from value, so the value may contain '=' but the name may not.
      int equals = text.indexOf('=');

      if (!text.startsWith("@") || equals < 0) {
        return false;
      }
      String name = text.substring(1, equals).trim();
      String value = text.substring(equals + 1).trim();

      // At least two characters are needed for the quotes; '' gives an empty value.
      if (!isNameValid(name) || value.length() < 2) {
        return false;
      }
      char quote = value.charAt(0);
      String inner = value.substring(1, value.length() - 1);

      // The closing quote must match the opening one and may not appear inside, as there is no
      // escaping; "a'b" in double quotes is allowed.
      if ((quote != '\'' && quote != '"') || value.charAt(value.length() - 1) != quote
          || inner.indexOf(quote) >= 0) {
        return false;
      }
      holder.setPredicate(ATTRIBUTE_FILTER_PREDICATE, -1, name, inner);
      return true;
    }
  }

  /**
   * The functions a step may call.
   */
  public enum Function {
    INVALID_FN, NAME_FN, LOCAL_NAME_FN;

    /**
     * @param name The function name, without parentheses.
     * @return The function, or {@link #INVALID_FN} if unknown.
     */
    public static Function getFunction(String name) {
      // Names compare case-sensitively.
      if ("name".equals(name)) {
        return NAME_FN;
      }
      if ("local-name".equals(name)) {
        return LOCAL_NAME_FN;
      }
      return INVALID_FN;
    }
  }

  /**
   * A parsed step: its selector and the kind of its first predicate.
   */
  public static class StepTypeHolder {

    /** The selector type. */
    private final SelectorType selectorType;

    /** The selector name. */
    private final String selectorName;

    /** The function, or null if not a function step. */
    private final Function function;

    /** The predicate type. */
    private PredicateType predicateType = PredicateType.NO_PREDICATE;

    /** The index of an index predicate, else -1. */
    private int index = -1;

    /** The attribute name of a filter predicate, else null. */
    private String attributeName;

    /** The attribute value of a filter predicate, else null. */
    private String attributeValue;

    /**
     * Creates a holder without predicate.
     * 
     * @param selectorType The selector type.
     * @param selectorName The selector name.
     * @param function The function, or null if not a function step.
     */
    public StepTypeHolder(SelectorType selectorType, String selectorName, Function function) {
      this.selectorType = selectorType;
      this.selectorName = selectorName;
      this.function = function;
    }

    public SelectorType getSelectorType() {
      return selectorType;
    }

    public String getSelectorName() {
      return selectorName;
    }

    public Function getFunction() {
      return function;
    }

    public PredicateType getPredicateType() {
      return predicateType;
    }

    public int getIndex() {
      return index;
    }

    public String getAttributeName() {
      return attributeName;
    }

    public String getAttributeValue() {
      return attributeValue;
    }

    /**
     * Sets all predicate fields.
     * 
     * @param type The predicate type.
     * @param indexValue The index, or -1.
     * @param name The attribute name, or null.
     * @param value The attribute value, or null.
     */
    void setPredicate(PredicateType type, int indexValue, String name, String value) {
      // All four fields are set together so no value from an earlier predicate kind remains.
      this.predicateType = type;
      this.index = indexValue;
      this.attributeName = name;
      this.attributeValue = value;
    }
  }

}
