/*
 * Holds an audio clip's duration, which defaults to 4000 when not given.
 */
package jaldalix.optional.videoeditor

data class AudioMetaDataInfo(
	val duration: Int = 4000
)
