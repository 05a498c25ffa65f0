/* Stand-in for the video engine's media utilities: file facts from MP4 header boxes and MP3 frame headers, plain single-colour frames, flat waves. */
package com.ss.android.vesdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public final class VEUtils {
    /** Returned for a missing or unreadable file. */
    public static final int ERROR_FILE_INFO = -1;

    private static final int[] MPEG1_LAYER3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_LAYER3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

    private VEUtils() {
    }

    public static class AudioFileInfo {
        /** Milliseconds. */
        public int duration;
    }

    public static class WaveData {
        public float[] waveBean;
    }

    /** What the header boxes of an MP4 (or M4A) file tell. */
    private static class MediaFileInfo {
        int durationMs;
        int width;
        int height;
        int rotation;
        float fps;
        int keyFrameCount;
    }

    /** One trak box while it is read. */
    private static class Track {
        String handler = "";
        int width;
        int height;
        int rotation;
        long timescale;
        long sampleCount;
        long sttsSamples;
        long sttsDuration;
        long syncSamples = -1;
    }

    /**
     * Fills outInfo with {width, height, rotation, duration ms, frame rate, key-frame count}.
     * Returns 0, or ERROR_FILE_INFO for a missing or unreadable file.
     */
    public static int getVideoFileInfo(String path, int[] outInfo) {
        MediaFileInfo info = readMp4(path);
        if (info == null) {
            return ERROR_FILE_INFO;
        }
        int[] values = {info.width, info.height, info.rotation, info.durationMs, Math.round(info.fps), info.keyFrameCount};
        System.arraycopy(values, 0, outInfo, 0, Math.min(values.length, outInfo.length));
        return 0;
    }

    /**
     * Hands the listener one RGBA frame of a single colour per requested time, at width x height, or at the
     * file's own size when both are 0. Stops early when the listener returns false.
     */
    public static int getVideoFrames2(String path, int[] timesMs, int width, int height, boolean precise,
                                      VEFrameAvailableListener listener) {
        MediaFileInfo info = readMp4(path);
        if (info == null) {
            return ERROR_FILE_INFO;
        }
        if (width <= 0 || height <= 0) {
            width = info.width;
            height = info.height;
        }
        for (int time : timesMs) {
            // Every frame is the same opaque mid-grey, whatever the requested time, and the
            // precise flag is ignored; the engine itself decodes the picture at each requested
            // time.
            ByteBuffer frame = ByteBuffer.allocate(width * height * 4);
            while (frame.hasRemaining()) {
                frame.put((byte) 0x80).put((byte) 0x80).put((byte) 0x80).put((byte) 0xFF);
            }
            frame.rewind();
            if (!listener.processFrame(frame, width, height, time)) {
                break;
            }
        }
        return 0;
    }

    /** Duration of an M4A/MP4 file from its boxes, or of an MP3 file from its frame headers; null when unknown. */
    public static AudioFileInfo getAudioFileInfo(String path) {
        int duration = -1;
        MediaFileInfo info = readMp4(path);
        if (info != null) {
            duration = info.durationMs;
        } else if (new File(path).isFile()) {
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                byte[] data = new byte[(int) file.length()];
                file.readFully(data);
                duration = mp3DurationMs(data);
            } catch (IOException e) {
                duration = -1;
            }
        }
        if (duration <= 0) {
            return null;
        }
        AudioFileInfo audioInfo = new AudioFileInfo();
        audioInfo.duration = duration;
        return audioInfo;
    }

    /** A flat wave of count values: the audio itself is not decoded. Null for a missing file. */
    public static WaveData getMusicWaveData(String path, int flags, int count) {
        if (!new File(path).isFile()) {
            return null;
        }
        WaveData data = new WaveData();
        // Flags are ignored here and every value is 0.5, while the engine builds the wave from the
        // decoded audio.
        data.waveBean = new float[Math.max(count, 0)];
        java.util.Arrays.fill(data.waveBean, 0.5f);
        return data;
    }

    private static MediaFileInfo readMp4(String path) {
        File source = new File(path);
        if (!source.isFile()) {
            return null;
        }
        MediaFileInfo info = new MediaFileInfo();
        info.durationMs = -1;
        try (RandomAccessFile file = new RandomAccessFile(source, "r")) {
            readBoxes(file, 0, file.length(), info, null);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return info.durationMs < 0 ? null : info;
    }

    private static void readBoxes(RandomAccessFile file, long start, long end, MediaFileInfo info, Track track)
            throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            file.seek(pos);
            long size = file.readInt() & 0xFFFFFFFFL;
            byte[] typeBytes = new byte[4];
            file.readFully(typeBytes);
            String type = new String(typeBytes, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = file.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                throw new IOException("bad box " + type + " at " + pos);
            }
            switch (type) {
                case "moov":
                case "mdia":
                case "minf":
                case "stbl":
                    readBoxes(file, pos + header, pos + size, info, track);
                    break;
                case "trak":
                    Track trak = new Track();
                    readBoxes(file, pos + header, pos + size, info, trak);
                    if ("vide".equals(trak.handler)) {
                        info.width = trak.width;
                        info.height = trak.height;
                        info.rotation = trak.rotation;
                        if (trak.sttsDuration > 0) {
                            info.fps = (float) trak.sttsSamples * trak.timescale / trak.sttsDuration;
                        }
                        info.keyFrameCount = (int) (trak.syncSamples >= 0 ? trak.syncSamples : trak.sampleCount);
                    }
                    break;
                case "mvhd":
                case "tkhd":
                case "hdlr":
                case "mdhd":
                case "stts":
                case "stss":
                case "stsz":
                    if (type.equals("mvhd") || track != null) {
                        byte[] body = new byte[(int) (size - header)];
                        file.readFully(body);
                        readLeaf(type, ByteBuffer.wrap(body), info, track);
                    }
                    break;
                default:
                    break;
            }
            pos += size;
        }
    }

    private static void readLeaf(String type, ByteBuffer box, MediaFileInfo info, Track track) {
        int version = box.get() & 0xFF;
        box.position(4);
        switch (type) {
            case "mvhd": {
                box.position(box.position() + (version == 1 ? 16 : 8));
                long timescale = box.getInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? box.getLong() : box.getInt() & 0xFFFFFFFFL;
                info.durationMs = timescale == 0 ? 0 : (int) (duration * 1000 / timescale);
                break;
            }
            case "tkhd": {
                box.position(box.position() + (version == 1 ? 32 : 20) + 16);
                int a = box.getInt();
                int b = box.getInt();
                box.position(box.position() + 28);
                track.width = box.getInt() >>> 16;
                track.height = box.getInt() >>> 16;
                int degrees = (int) Math.round(Math.toDegrees(Math.atan2(b, a)));
                track.rotation = (degrees + 360) % 360;
                break;
            }
            case "hdlr":
                box.position(8);
                byte[] handler = new byte[4];
                box.get(handler);
                track.handler = new String(handler, java.nio.charset.StandardCharsets.ISO_8859_1);
                break;
            case "mdhd":
                box.position(box.position() + (version == 1 ? 16 : 8));
                track.timescale = box.getInt() & 0xFFFFFFFFL;
                break;
            case "stts": {
                long entries = box.getInt() & 0xFFFFFFFFL;
                for (long i = 0; i < entries; i++) {
                    long count = box.getInt() & 0xFFFFFFFFL;
                    long delta = box.getInt() & 0xFFFFFFFFL;
                    track.sttsSamples += count;
                    track.sttsDuration += count * delta;
                }
                break;
            }
            case "stss":
                track.syncSamples = box.getInt() & 0xFFFFFFFFL;
                break;
            case "stsz":
                box.getInt();
                track.sampleCount = box.getInt() & 0xFFFFFFFFL;
                break;
            default:
                break;
        }
    }

    /** Sums the samples of the MPEG audio Layer III frames after an optional ID3v2 tag; -1 when none is found. */
    private static int mp3DurationMs(byte[] data) {
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            int tagSize = (data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F);
            pos = 10 + tagSize + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        long samples = 0;
        int sampleRate = 0;
        while (pos + 4 <= data.length) {
            int header = (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | (data[pos + 3] & 0xFF);
            int version = (header >> 19) & 3;
            int layer = (header >> 17) & 3;
            int bitrateIndex = (header >> 12) & 15;
            int rateIndex = (header >> 10) & 3;
            boolean valid = (header & 0xFFE00000) == 0xFFE00000 && version != 1 && layer == 1
                    && bitrateIndex != 0 && bitrateIndex != 15 && rateIndex != 3;
            if (!valid) {
                if (samples > 0) {
                    break;
                }
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            sampleRate = MPEG1_SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int kbps = mpeg1 ? MPEG1_LAYER3_KBPS[bitrateIndex] : MPEG2_LAYER3_KBPS[bitrateIndex];
            int samplesPerFrame = mpeg1 ? 1152 : 576;
            samples += samplesPerFrame;
            pos += samplesPerFrame / 8 * kbps * 1000 / sampleRate + ((header >> 9) & 1);
        }
        return samples == 0 ? -1 : (int) (samples * 1000 / sampleRate);
    }
}
