/*
 * Defines a Binder IPC contract that carries one JSON string between processes. A service
 * subclasses NotifierStub and implements notify; incoming transactions reach onTransact, which
 * checks the interface token, reads the string and calls notify. A caller turns an IBinder into a
 * Notifier with asInterface. When the binder lives in the same process, asInterface returns the
 * local object; otherwise it wraps the binder in NotifierProxy, whose notify writes the token and
 * string into a Parcel and sends the transaction. The proxy's write order must match the stub's
 * read order.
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

/** com.oppo.oiface.IOIfaceNotifier 的 Binder 接口。 */
public interface Notifier extends IInterface {

    /** 发送一条通知 */
    public void notify(String json);

    public static abstract class NotifierStub extends Binder implements Notifier {

        /**
         * Interface token that the proxy writes and the stub checks; both sides must use the same
         * value or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.oppo.oiface.IOIfaceNotifier";

        /**
         * Transaction code for notify; the proxy sends it and the switch in onTransact matches on
         * it.
         */
        static final int TRANSACTION_notify = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public static ChangeQuickRedirect changeQuickRedirect;

        public NotifierStub() {
            // Registers this object under the descriptor so that queryLocalInterface in
            // asInterface finds it for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.oppo.oiface.IOIfaceNotifier interface, generating a proxy
         * if needed.
         */
        public static Notifier asInterface(IBinder obj) {
            // A non-null patch result is returned in place of the normal path.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "25902273feddd591e2e946babc7ba75e");
            if (proxy != null) {
                return (Notifier) proxy.result;
            }
            obj = (IBinder) ZeusTransformUtils.wrapperContextForParams(obj, IBinder.class, "jaldalix.plugin.videoeditor");
            if ((obj == null)) return null;
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object of the right type is returned directly, so same-process calls skip
            // Parcel marshalling.
            if (((iin != null) && ZeusTransformUtils.instanceOf(iin, Notifier.class))) {
                return (Notifier) ZeusTransformUtils.preCheckCast(iin, Notifier.class, "jaldalix.plugin.videoeditor");
            }
            return new NotifierProxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            try {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "ce3726b73dddaff4c7b9dcee76cafb64");
                if (proxy != null) {
                    return (Boolean) proxy.result;
                }
                switch (code) {
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(DESCRIPTOR);
                        return true;
                    }
                    case TRANSACTION_notify: {
                        data.enforceInterface(DESCRIPTOR);
                        java.lang.String _arg0;
                        _arg0 = data.readString();
                        this.notify(_arg0);
                        // Tells the caller that notify finished without error; the proxy's
                        // readException consumes this marker.
                        reply.writeNoException();
                        return true;
                    }
                }
                return super.onTransact(code, data, reply, flags);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class NotifierProxy implements Notifier {

            public static ChangeQuickRedirect changeQuickRedirect;

            private IBinder mRemote;

            NotifierProxy(IBinder remote) {
                remote = (IBinder) ZeusTransformUtils.wrapperContextForParams(remote, IBinder.class, "jaldalix.plugin.videoeditor");

                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notify(String json) {
                try {
                    if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, "d660288860cea1e1aea35331921a3630") != null) {
                        return;
                    }
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(json);
                        // Flags 0 makes a synchronous call, so this blocks until the remote notify
                        // returns and the reply is filled.
                        mRemote.transact(TRANSACTION_notify, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        // Both Parcels go back to the pool in finally, even when transact or
                        // readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            /** 将受检异常原样抛出，无需在签名中声明。 */
            private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable x) throws T {
                // Erasure makes the cast a no-op, so x is thrown unchanged. The RuntimeException
                // return type only lets callers write throw rethrow(...), and the method never
                // returns normally.
                throw (T) x;
            }
        }

        /** 将受检异常原样抛出，无需在签名中声明。 */
        private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable x) throws T {
            throw (T) x;
        }
    }
}
