/*
 * Contract for handing a message with an integer level to an implementer.
 */
package jaldalix.optional.videoeditor;

public interface Logger {

    void logToLocal(int level, String data);

}
