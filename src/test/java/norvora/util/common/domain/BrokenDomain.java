package norvora.util.common.domain;

public class BrokenDomain extends DefaultMutableDomain {

  private static final long serialVersionUID = 1L;

  public BrokenDomain() throws DomainException {

    // A placeholder name is passed to the superclass constructor and replaced with null straight
    // after.
    super("Temp", null);

    // Reset the name directly to an invalid value.
    setName(null);

  }

  @Override
  public void addChild(Domain newChild) {

    // Do nothing. Children are deliberately ignored by this test domain.
  }

  public void setNameChecked(String newName) throws DomainException {

    setName(newName);

  }

}
