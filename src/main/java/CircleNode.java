/**
 * Geometry node with a non-negative radius that defaults to 1.0. A refresh marks the owner
 * invalid, and checkInput checks only input index 0, against the radius.
 */
public final class CircleNode extends GeometryNode {

  public boolean refresh(int kind, NodeField field) {
    if (super.owner != null) {
      super.owner.invalidate();
    }

    return true;
  }

  public int checkInput(NodeField field, Target source, Value value) {
    boolean accepted = true;

    switch (field.getInIndex()) {
    default:
      break;

    case 0:
      // The input is rejected when a non-null source or a non-null value fails the radius check.
      if ((source == null || !radius.rejects(source)) && (value == null || !radius.rejectsValue(value))) {
        accepted = true;
      } else {
        accepted = false;
      }
      break;
    }

    return accepted ? 1 : 0;
  }

  public final NonNegativeFloatItem radius = new NonNegativeFloatItem(this, 0, 0, 0, null, 1.0F);
}
