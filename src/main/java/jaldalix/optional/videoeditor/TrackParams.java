/*
 * Describes one track that can hold several sources. The track is kept as separate lists of paths,
 * trim-in and trim-out frames, sequence-in and sequence-out frames, speeds and sizes, plus a
 * layer, a priority and an extra flag. Instances come from Builder, which fills a private
 * no-argument instance and hands back that same object from build, or from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must handle the fields in the same order. Each
 * list is filled independently, so nothing here forces the lists to have equal lengths or to line
 * up by index.
 */
package jaldalix.optional.videoeditor;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.vesdk.VESize;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个轨道，可以有多个source
 */
public class TrackParams implements Parcelable {

    /**
     * Holds one entry per source; the frame, speed and size lists sit beside it as separate lists
     * rather than per-source objects.
     */
    private List<String> paths;
    //视频首帧即视频第N帧
    private List<Integer> trimIns;
    //视频末帧即视频第M帧
    private List<Integer> trimOuts;
    //视频在该轨道对应的起始帧
    private List<Integer> seqIns;
    //视频在该轨道对应的结束帧
    private List<Integer> seqOuts;
    //视频加速
    private List<Double> speeds;
    //层级
    private int layer = -1;

    /**
     * Starts as DEFAULT; the Builder can set it to null, which writeToParcel encodes as -1.
     */
    private TrackPriority priority = TrackPriority.DEFAULT;
    /**
     * Stays 0 unless setExtFlag is called and is copied through the parcel as a plain int.
     */
    private int extFlag = 0;

    //视频分辨率
    private List<VESize> sizes;

    public static final String EMPTY_PATH = "empty_path";

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<String> getPaths() {
        return paths;
    }

    public List<Integer> getTrimIns() {
        return trimIns;
    }

    public List<Integer> getTrimOuts() {
        return trimOuts;
    }

    public List<Integer> getSeqIns() {
        return seqIns;
    }

    public List<Integer> getSeqOuts() {
        return seqOuts;
    }

    public List<Double> getSpeeds() {
        return speeds;
    }

    public int getLayer() {
        return layer;
    }

    public TrackPriority getPriority() {
        return priority;
    }

    public int getExtFlag() {
        return extFlag;
    }

    public List<VESize> getSizes() {
        return sizes;
    }

    /**
     * Private, so code outside this class gets instances only through Builder or the Parcel
     * constructor; here every list field starts null and stays null until its Builder method runs.
     */
    private TrackParams() {

    }

    /**
     * 构造函数
     */
    public TrackParams(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them: paths, the five number
        // lists, layer, priority, extFlag and then sizes. Changing either side alone shifts every
        // later field.
        paths = in.createStringArrayList();
        // Each list is created empty before readList, because readList appends into the list it is
        // given.
        trimIns = new ArrayList<>();
        in.readList(trimIns, Integer.class.getClassLoader());
        trimOuts = new ArrayList<>();
        in.readList(trimOuts, Integer.class.getClassLoader());
        seqIns = new ArrayList<>();
        in.readList(seqIns, Integer.class.getClassLoader());
        seqOuts = new ArrayList<>();
        in.readList(seqOuts, Integer.class.getClassLoader());
        speeds = new ArrayList<>();
        in.readList(speeds, Double.class.getClassLoader());
        layer = in.readInt();
        int priority = in.readInt();
        // A stored -1 means null; any other value is used as an index into TrackPriority.values(),
        // so 1 becomes HOST. This ties the parcelled data to the declared order DEFAULT, HOST,
        // External.
        this.priority = priority == -1 ? null : TrackPriority.values()[priority];
        this.extFlag = in.readInt();
        sizes = new ArrayList<>();
        in.readList(sizes, VESize.class.getClassLoader());
    }

    /**
     * createFromParcel and newArray each check PatchProxy first and otherwise delegate to the Impl
     * methods. createFromParcelImpl repeats the check with the same key string as createFromParcel
     * before it calls the Parcel constructor.
     */
    public static final Creator<TrackParams> CREATOR = new Creator<TrackParams>() {

        @Override
        public TrackParams createFromParcel(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "33c5e619c938f6f4bdb70ac950c0dbc6");
            if (proxy != null) {
                return (TrackParams) proxy.result;
            }
            return createFromParcelImpl(in);
        }

        @Override
        public TrackParams[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, "6249e7de27cdf11493b9841cc0cb1218");
            if (proxy != null) {
                return (TrackParams[]) proxy.result;
            }
            return newArrayImpl(size);
        }

        public TrackParams createFromParcelImpl(Parcel in) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, "33c5e619c938f6f4bdb70ac950c0dbc6");
            if (proxy != null) {
                return (TrackParams) proxy.result;
            }
            return new TrackParams(in);
        }

        // Unlike newArray, this has no proxy check; it returns an array of the given size filled
        // with nulls.
        public TrackParams[] newArrayImpl(int size) {
            return new TrackParams[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 is the Parcelable value for contents that hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy yields a result, nothing at all is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, "8a833d5b2b5f7ba53b809a878e1a2dca") != null) {
            return;
        }
        // paths is written as a string list to match createStringArrayList on the read side; the
        // other lists use writeList and readList in pairs.
        dest.writeStringList(paths);
        dest.writeList(trimIns);
        dest.writeList(trimOuts);
        dest.writeList(seqIns);
        dest.writeList(seqOuts);
        dest.writeList(speeds);
        dest.writeInt(layer);
        // A null priority is written as -1 so the Parcel constructor can restore null; any other
        // priority is written as its ordinal.
        dest.writeInt(priority == null ? -1 : priority.ordinal());
        dest.writeInt(extFlag);
        dest.writeList(sizes);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f83c97fd3e62c2a1a17624c5131ff7f9");
        if (proxy != null) {
            return (String) proxy.result;
        }
        // sizes is not included in this text, although it is parcelled.
        return "VETrackParams{" +
                "paths=" + paths +
                ", trimIns=" + trimIns +
                ", trimOuts=" + trimOuts +
                ", seqIns=" + seqIns +
                ", seqOuts=" + seqOuts +
                ", speeds=" + speeds +
                ", layer=" + layer +
                ", trackPriority=" + priority +
                ", extFlag=" + extFlag +
                '}';
    }

    /**
     * Track优先度
     */
    public enum TrackPriority {
        /**
         * DEFAULT has ordinal 0 and is the field's initial value; the declared order of these
         * constants fixes the ordinals stored in a Parcel.
         */
        DEFAULT,

        HOST,

        External;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 轨道参数构造器
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The TrackParams under construction; every Builder call changes it directly.
         */
        TrackParams params;

        /**
         * Starts from the private constructor, so all lists are null, layer is -1, priority is
         * DEFAULT and extFlag is 0.
         */
        public Builder() {
            this.params = new TrackParams();
        }

        /**
         * Keeps the given instance itself rather than a copy, so later calls change that object
         * and build returns it.
         */
        public Builder(TrackParams params) {
            this.params = params;
        }

        /**
         * Each list method replaces the whole stored list with the wrapped argument and drops any
         * earlier single adds. Each single-value add creates a list on first use and appends to
         * it. So addTrimIn(0) and addTrimIn(30) followed by addTrimInList(L) leave only the
         * wrapped L. addTrimInList(L) followed by addTrimIn(5) appends 5 to the stored list, which
         * must therefore accept additions.
         */
        public Builder addPathList(List<String> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "220b7384f7fd05a078b5839cf52c6a9f");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.paths = (List<String>) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.videoeditor");
            return this;
        }

        public Builder addPath(String path) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "38d722a79d72053b3f4d97e80b3125c4");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            // The first add creates an ArrayList and passes it through the same wrapper that list
            // arguments use before it is stored.
            if (params.paths == null) {
                params.paths = (List<String>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<String>(), List.class, "jaldalix.plugin.videoeditor");
            }
            params.paths.add(path);
            return this;
        }

        public Builder addTrimInList(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "f55c1a615968d4544c595462159faac5");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.trimIns = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.videoeditor");
            return this;
        }

        public Builder addTrimIn(int trimIn) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trimIn}, this, changeQuickRedirect, false, "e1ddf8e18fe24590e18e6b7218ccaae1");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (params.trimIns == null) {
                params.trimIns = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<Integer>(), List.class, "jaldalix.plugin.videoeditor");
            }
            // The int is boxed to Integer when appended, matching the Integer class loader that is
            // used when the list is read back from a Parcel.
            params.trimIns.add(trimIn);
            return this;
        }

        public Builder addTrimOutList(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "9dbfa9fcf124c31a292dff56ae5882d5");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.trimOuts = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.videoeditor");
            return this;
        }

        public Builder addTrimOut(int trimOut) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trimOut}, this, changeQuickRedirect, false, "efcded6bf86378d7f8ce4e6a287f1fe3");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (params.trimOuts == null) {
                params.trimOuts = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<Integer>(), List.class, "jaldalix.plugin.videoeditor");
            }
            // Appends to the trim-out list only; trimIns and trimOuts grow independently, so pairs
            // line up only if the caller adds them in matching order.
            params.trimOuts.add(trimOut);
            return this;
        }

        public Builder addSeqInList(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "6dbc281cffc6f17a6559df1596d98d93");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.seqIns = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.videoeditor");
            return this;
        }

        public Builder addSeqIn(int seqIn) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seqIn}, this, changeQuickRedirect, false, "63331a3ba1cb29ae09dd0809752714ad");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (params.seqIns == null) {
                params.seqIns = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<Integer>(), List.class, "jaldalix.plugin.videoeditor");
            }
            params.seqIns.add(seqIn);
            return this;
        }

        public Builder addSeqOutList(List<Integer> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "487b265ad9609112d20d611742e2bfdf");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.seqOuts = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.videoeditor");
            return this;
        }

        public Builder addSeqOut(int seqOut) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{seqOut}, this, changeQuickRedirect, false, "cb3ba9ca5f626e95ee54ef3e9c0bbc8b");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (params.seqOuts == null) {
                params.seqOuts = (List<Integer>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<Integer>(), List.class, "jaldalix.plugin.videoeditor");
            }
            // As with the other single adds, a value appended here is not checked against seqIns
            // or against the frame range.
            params.seqOuts.add(seqOut);
            return this;
        }

        public Builder addSpeedList(List<Double> list) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, "6f7a2cecdbd8a8e062e9fce59c2816e1");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.speeds = (List<Double>) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.videoeditor");
            return this;
        }

        public Builder addSpeed(double speed) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{speed}, this, changeQuickRedirect, false, "3e7a3cf2fdd1c76bcb3054e0a1758508");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (params.speeds == null) {
                params.speeds = (List<Double>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<Double>(), List.class, "jaldalix.plugin.videoeditor");
            }
            // Stored as a boxed Double, which is the type the Parcel constructor's readList
            // expects for speeds.
            params.speeds.add(speed);
            return this;
        }

        /**
         * No range check is made; any int, including the default -1, is stored and parcelled as it
         * is.
         */
        public Builder setLayer(int layer) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layer}, this, changeQuickRedirect, false, "6f5f17a90b6dddcb06d3bc479a4f2d85");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.layer = layer;
            return this;
        }

        /**
         * Accepts null, which writeToParcel encodes as -1 and the Parcel constructor turns back
         * into null.
         */
        public Builder setPriority(TrackPriority priority) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, "e93810b3d855913ff193e6139a1992d2");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.priority = priority;
            return this;
        }

        public Builder setExtFlag(int extFlag) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{extFlag}, this, changeQuickRedirect, false, "6f4c99ee03eb86726b72ea73632740b5");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            params.extFlag = extFlag;
            return this;
        }

        /**
         * sizes has no list setter; it grows only through this method, one entry per call.
         */
        public Builder addSize(VESize size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, "b338001874a5352ecb6645ad26292774");
            if (proxy != null) {
                return (Builder) proxy.result;
            }
            if (params.sizes == null) {
                params.sizes = (List<VESize>) ZeusTransformUtils.wrapperContextForParams(new ArrayList<VESize>(), List.class, "jaldalix.plugin.videoeditor");
            }
            params.sizes.add(size);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so Builder calls made after build still
         * change the returned object.
         */
        public TrackParams build() {
            return params;
        }
    }
}
