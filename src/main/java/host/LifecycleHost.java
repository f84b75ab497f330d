package host;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LifecycleHost {
    /**
     * Both interface bounds are needed because the same host object supplies itself and the value
     * of its getViewModelStore() call.
     */
    public static <Host extends LifecycleOwner & ViewModelStoreOwner> LifecycleHost create(Host host) {
        return new LifecycleHostImpl(host, host.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void release();
}
