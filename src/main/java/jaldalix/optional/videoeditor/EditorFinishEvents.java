/*
 * Holds two finish-event name strings and two public static long fields that start at 0 and can be
 * read or written from anywhere in the process.
 */
package jaldalix.optional.videoeditor;

public class EditorFinishEvents {

    public static final String RECORD_FINISH_EVENT = "iesve_veeditor_record_finish";
    public static final String COMPOSITION_FINISH_EVENT = "iesve_veeditor_composition_finish";

    public static long recordFinishTime = 0;
    public static long compositionFinishTime = 0;
}
