package norvora.util.common.path.resolver;

import norvora.util.common.path.DataAccessException;
import norvora.util.common.path.DefaultPath;
import norvora.util.common.path.PathResolverPlugIn;
import norvora.util.common.path.PathUtils;

/**
 * Tests for the literal value resolver.
 */
public class LiteralValueResolverTestCase extends AbstractPathResolverTestCase {

  /**
   * {@inheritDoc}
   */
  @Override
  public PathResolverPlugIn getPathResolverPlugIn() {

    // No configuration is needed. The value comes from the path itself, so each test uses a fresh
    // instance directly.
    return new LiteralValueResolver();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void testGetters() throws Exception {

    // 1. Test a path with space characters.
    assertEquals(
      "Wrong literal value for space.", //$NON-NLS-1$
      " ", //$NON-NLS-1$
      getPathResolverPlugIn().get(
        new DefaultPath(new String[] {PathUtils.escape(" ")}))); //$NON-NLS-1$

    // 2. Test a path with an empty string.
    assertEquals(
      "Wrong literal value for empty string.", //$NON-NLS-1$
      "", //$NON-NLS-1$
      getPathResolverPlugIn().get(
        new DefaultPath(new String[] {PathUtils.escape("")}))); //$NON-NLS-1$

    // 3. Test a path with a '/' and '['
    assertEquals(
      "Wrong literal value.", //$NON-NLS-1$
      "/ [hello]%\t", //$NON-NLS-1$
      getPathResolverPlugIn().get(
        new DefaultPath(new String[] {PathUtils.escape("/ [hello]%\t")}))); //$NON-NLS-1$

    // 3a. Test raw property value (same as 3).
    assertEquals(
      "Wrong literal raw value.", //$NON-NLS-1$
      "/ [hello]%\t",
      getPathResolverPlugIn().getRaw(
        new DefaultPath(new String[] {PathUtils.escape("/ [hello]%\t")}))); //$NON-NLS-1$

    // 4. Test a path with an unescaped '%'
    try {

      // A literal segment has to be passed through PathUtils.escape. A raw '%' is rejected with an
      // IllegalArgumentException, wrapped in a DataAccessException whose arguments are the class
      // name and "/%bad".
      getPathResolverPlugIn().get(new DefaultPath(new String[] {"%bad"})); //$NON-NLS-1$

      fail("Expected an exception for an unescaped '%'."); //$NON-NLS-1$

    } catch (Exception e) {

      assertErrorEquals(
        "Wrong message.", //$NON-NLS-1$
        DataAccessException.class,
        IllegalArgumentException.class,
        -121614,
        e);

      // Test the args.
      assertErrorArgsEqual(
        "Wrong args: class, path.", //$NON-NLS-1$
        e,
        new String[] {
          LiteralValueResolver.class.getName(),
          "/%bad"}); //$NON-NLS-1$
    }
  }

  /**
   * Tests the minimum path size of the plug-in.
   */
  public void testMinimumPathSize() throws Exception {

    // The whole literal fits in one escaped segment, so one segment is the minimum.
    assertEquals(
      "The minimum path size is wrong.", //$NON-NLS-1$
      1,
      getPathResolverPlugIn().getMinimumPathSize());
  }

}
