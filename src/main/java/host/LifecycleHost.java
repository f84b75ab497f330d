package host;

import androidx.lifecycle.k_2;
import androidx.lifecycle.w_2;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleHost {
    /**
     * Both interface bounds are needed because the same host object supplies itself and the value
     * of its l() call.
     */
    public static <Host extends k_2 & w_2> LifecycleHost create(Host host) {
        return new LifecycleHostImpl(host, host.l());
    }

    @Deprecated
    public abstract void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr);

    public abstract void release();
}
