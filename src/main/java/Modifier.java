// A 2D placement that NodeState.transform applies: translation and scale.
public interface Modifier {
  float getX();

  float getY();

  float getScaleX();

  float getScaleY();
}
