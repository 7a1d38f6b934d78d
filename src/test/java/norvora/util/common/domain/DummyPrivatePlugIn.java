package norvora.util.common.domain;

/**
 * A final dummy plug-in with a private constructor, for testing purposes only.
 */
public final class DummyPrivatePlugIn extends DummyPlugIn1 {

  /**
   * Creates a new final dummy plug-in with a private constructor.
   */
  private DummyPrivatePlugIn() {
    super();
  }

  /**
   * Retrieves an instance of this final dummy plug-in.
   * @return The dummy plug-in instance.
   */
  public static DomainPlugIn getInstance() {
    // The constructor is private and the class final, so plain reflective construction from
    // another class fails. Instances come only from here.
    return new DummyPrivatePlugIn();
  }

}
