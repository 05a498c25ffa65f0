/*
 * Declares a binder interface for a system service identified by a fixed descriptor string, plus a
 * Stub base for the serving side and a Proxy that turns each call into a Parcel transaction.
 * Callers get an instance through Stub.asInterface, which returns a same-process object directly
 * or wraps a remote binder in Proxy. Stub.asInterface, Stub.onTransact and each Proxy service call
 * first pass their arguments to PatchProxy with the class's changeQuickRedirect, and skip the
 * normal body when that yields a non-null result. Proxy calls write the interface token and then
 * their arguments, and transact with a fixed code. The four package methods are sent one-way, and
 * failures escape unwrapped through rethrow.
 */
package jaldalix.optional.videoeditor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * Each method maps to one transaction code in Stub, and the remote side must decode the same
 * argument order that Proxy writes.
 */
public interface OIfaceService extends IInterface {
    void addPackage(String packageName);

    void addPackageOnce(String packageName);

    String getVersion();

    boolean registerCallback(String packageName, IBinder token);

    void removePackage(String packageName);

    void resetState();

    int queryFeature(int feature);

    int getStatus();

    int getMode();

    void setPackageFlag(String packageName);

    /**
     * Serving-side base: subclasses implement the service methods, and the constructor registers
     * this object under DESCRIPTOR so that asInterface can find it locally.
     */
    abstract class Stub extends Binder implements OIfaceService {
        /**
         * When this is set and PatchProxy returns a non-null result, asInterface and onTransact
         * use that result in place of their own logic.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The numbers are not contiguous: 106 has no method here and addPackageOnce uses 155. The
         * service must dispatch on exactly these values, so changing one silently routes the call
         * to a different operation.
         */
        static final int TRANSACTION_addPackage = 102;
        static final int TRANSACTION_addPackageOnce = 155;
        static final int TRANSACTION_getVersion = 105;
        static final int TRANSACTION_queryFeature = 107;
        static final int TRANSACTION_getStatus = 108;
        static final int TRANSACTION_getMode = 109;
        static final int TRANSACTION_registerCallback = 101;
        static final int TRANSACTION_removePackage = 103;
        static final int TRANSACTION_resetState = 104;
        static final int TRANSACTION_setPackageFlag = 110;

        /**
         * Written first in every request parcel, so the receiver can check that the caller and the
         * service agree on the interface.
         */
        private static final String DESCRIPTOR = "com.oppo.oiface.IOIfaceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Resolves a binder into an interface instance: null in gives null out, a same-process
         * Stub is returned as is, and anything else is wrapped in a new Proxy.
         */
        public static OIfaceService asInterface(IBinder obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "eb0b7c080ac38c065e95453e6ba2eefd");
            if (proxy != null) {
                return (OIfaceService) proxy.result;
            }
            // The binder goes through the plugin wrapper before the null check, so the check
            // applies to the wrapped value.
            obj = (IBinder) ZeusTransformUtils.wrapperContextForParams(obj, IBinder.class, "jaldalix.plugin.videoeditor");
            if (obj == null) {
                return null;
            }
            // This is non-null only when the binder was attached under this same descriptor in
            // this process; the call then skips parceling entirely.
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && ZeusTransformUtils.instanceOf(queryLocalInterface, OIfaceService.class)) {
                return (OIfaceService) ZeusTransformUtils.preCheckCast(queryLocalInterface, OIfaceService.class, "jaldalix.plugin.videoeditor");
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                // The code and flags are boxed because PatchProxy takes an Object array.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "d7415b5840f1a290b5e174447e33d063");
                if (proxy != null) {
                    return (Boolean) proxy.result;
                }
                // Falls back to Binder's default handling, which covers only the framework's
                // built-in transaction codes, not the service codes declared above.
                return super.onTransact(code, data, reply, flags);
            } catch (Throwable thrown) {
                // The throw keyword only satisfies the compiler; rethrow never returns normally.
                throw rethrow(thrown);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        // Rethrows any throwable unchecked, without wrapping it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Client side: each call writes the request, transacts on mRemote, and copies any result
         * out before the parcels are recycled.
         */
        public static class Proxy implements OIfaceService {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The remote binder that every transact call targets and that asBinder returns.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = (IBinder) ZeusTransformUtils.wrapperContextForParams(remote, IBinder.class, "jaldalix.plugin.videoeditor");
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean registerCallback(String packageName, IBinder token) {
                try {
                    // When the hook returns a non-null result, its value is returned and nothing
                    // is sent to the service.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, token}, this, changeQuickRedirect, false, "c13a0be594076e15c678b876e0e2a3a1");
                    if (proxy != null) {
                        return (Boolean) proxy.result;
                    }
                    // The token is wrapped before it is written, so the service receives the
                    // wrapped binder.
                    token = (IBinder) ZeusTransformUtils.wrapperContextForParams(token, IBinder.class, "jaldalix.plugin.videoeditor");
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    Boolean _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // The binder is written before the package name, and the receiver must
                        // read them in this order or the two values are misread.
                        _data.writeStrongBinder(token);
                        _data.writeString(packageName);
                        mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                        // Only a reply int of exactly 1 yields true; 0, 2 or -1 all yield false.
                        // The int is read straight from the reply, so the reply must begin with
                        // it.
                        _result = _reply.readInt() == 1;
                    } finally {
                        // Runs even when transact throws, so both pooled parcels are always
                        // returned. The result has already been copied into _result by this point.
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void addPackage(String packageName) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, "305ac19bd680c4fac948eb2327b79cd6");
                    if (proxy != null) {
                        // For a void call a non-null hook result just ends the call early; its
                        // value is ignored.
                        return;
                    }
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(packageName);
                        // One-way with no reply parcel: transact returns without waiting for the
                        // service, and no outcome from the service comes back.
                        mRemote.transact(Stub.TRANSACTION_addPackage, _data, null, Binder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void removePackage(String packageName) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, "0c0e24963611b462771d0d5fe94b5e0b");
                    if (proxy != null) {
                        return;
                    }
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(packageName);
                        mRemote.transact(Stub.TRANSACTION_removePackage, _data, null, Binder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void resetState() {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "33111956d4d9c39d8f108a67ca55fc62");
                    if (proxy != null) {
                        return;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_resetState, _data, _reply, 0);
                        // Unlike the int getters, this call reads the exception header, so an
                        // error reported by the service is raised here as an exception.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public String getVersion() {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec0ea887f3e83ad910a721d2803b70bd");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    String _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                        // The exception header sits before the string in the reply, so it must be
                        // consumed first or readString would read the wrong bytes.
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int queryFeature(int feature) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(feature)}, this, changeQuickRedirect, false, "6ab98c78e5caa630b8f22f566cbb1621");
                    if (proxy != null) {
                        // The hook's result is unboxed from Integer, so a hook that returns null
                        // here would throw NullPointerException.
                        return (Integer) proxy.result;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeInt(feature);
                        mRemote.transact(Stub.TRANSACTION_queryFeature, _data, _reply, 0);
                        // Returning inside try is safe because the value is read before the
                        // finally block recycles the reply.
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int getStatus() {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "868b97d5422f35419d34325874816168");
                    if (proxy != null) {
                        return (Integer) proxy.result;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                        // As in queryFeature, the int is read directly with no exception header,
                        // so the service's reply must be a bare int.
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int getMode() {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2cc557b4118dc4f3e721a501f92de2ac");
                    if (proxy != null) {
                        return (Integer) proxy.result;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        mRemote.transact(Stub.TRANSACTION_getMode, _data, _reply, 0);
                        return _reply.readInt();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void addPackageOnce(String packageName) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, "c701ac2f7c19a009c54b39361a641358");
                    if (proxy != null) {
                        return;
                    }
                    Parcel _data = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(packageName);
                        // Uses code 155 rather than the 101 to 110 range of the other calls, and
                        // is one-way like addPackage.
                        mRemote.transact(Stub.TRANSACTION_addPackageOnce, _data, null, Binder.FLAG_ONEWAY);
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void setPackageFlag(String packageName) {
                try {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, "760a47e4d5ee5c80f23127cf9277597e");
                    if (proxy != null) {
                        return;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(packageName);
                        // A reply parcel is passed together with FLAG_ONEWAY, so it stays empty
                        // and nothing is read from it; it is still recycled in the finally block.
                        mRemote.transact(Stub.TRANSACTION_setPackageFlag, _data, _reply, Binder.FLAG_ONEWAY);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable unchecked, without wrapping it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Same unchecked rethrow as in Stub, repeated here because Proxy is a static
                // nested class with its own private helper.
                throw (T) thrown;
            }
        }
    }
}
