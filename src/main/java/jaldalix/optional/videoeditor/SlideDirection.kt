/*
 * Slide direction values; NULL is an enum constant, not Kotlin null.
 */
package jaldalix.optional.videoeditor

enum class SlideDirection {
    NULL, LEFT, RIGHT
}
