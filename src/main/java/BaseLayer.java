public abstract class BaseLayer extends Scope {
}
