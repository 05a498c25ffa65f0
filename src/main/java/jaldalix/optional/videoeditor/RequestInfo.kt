/*
 * Data snapshot of frame requests, split into removed, newly added and all.
 */
package jaldalix.optional.videoeditor

data class RequestInfo(
    val removed: List<PriorityFrame>,
    val add: List<PriorityFrame>,
    val all: List<PriorityFrame>
) {

    override fun toString(): String {
        return "RequestInfo(removed=$removed, add=$add, all=$all)"
    }
}
