/*
 * Fits the host's LoaderManager to LifecycleHost. dump passes straight through, and release marks
 * the loaders for redelivery.
 */
package host;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * LifecycleHost over the host's LoaderManager, which LoaderManager.getInstance keeps in that same
 * viewModelStore.
 */
final class LifecycleHostImpl extends LifecycleHost {
    final LoaderManager loaderManager;

    <Host extends LifecycleOwner & ViewModelStoreOwner> LifecycleHostImpl(Host host, ViewModelStore viewModelStore) {
        // The viewModelStore argument is never read. The manager is found through the host itself.
        loaderManager = LoaderManager.getInstance(host);
    }

    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        loaderManager.dump(prefix, fd, writer, args);
    }

    @Override
    public void release() {
        // Marks every loader so that its last data is delivered again when the host next starts.
        loaderManager.markForRedelivery();
    }
}
