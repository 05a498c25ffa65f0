/*
 * A single-method contract answering whether something is currently enabled.
 */
package jaldalix.optional.videoeditor

public interface EnableChecker {

  public fun isEnabled(): Boolean
}
