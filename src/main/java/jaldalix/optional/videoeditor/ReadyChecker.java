package jaldalix.optional.videoeditor;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface ReadyChecker {

    boolean isReady();
}
