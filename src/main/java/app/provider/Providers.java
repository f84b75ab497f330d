/*
 * Supplies RxJava single, computation, io, trampoline and new-thread schedulers as static fields
 * that are filled once when Providers is loaded. Each of the four lazy ones goes through its
 * RxJavaPlugins init hook with a Callable whose nested holder class creates the scheduler on the
 * first call().
 */
package app.provider;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Static fields initialize in source order when the class loads, so an init handler must already
 * be installed on RxJavaPlugins to affect them; such a handler may return its own scheduler, and
 * then the holder is never touched.
 */
public final class Providers {

    
    /**
     * The holder's instance is built on first access, and class initialization in the JVM allows
     * only one instance even under concurrent first calls, so every call() returns the same
     * SingleScheduler.
     */
    public static final class PrimaryProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() {
            return PrimaryHolder.instance;
        }

        public static final class PrimaryHolder {
            public static final Scheduler instance = new SingleScheduler();
        }
    }

    
    public static final class SecondaryProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() {
            return SecondaryHolder.instance;
        }

        public static final class SecondaryHolder {
            public static final Scheduler instance = new ComputationScheduler();
        }
    }

    
    public static final class TertiaryProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() {
            return TertiaryHolder.instance;
        }

        public static final class TertiaryHolder {
            public static final Scheduler instance = new IoScheduler();
        }
    }

    
    public static final class QuinaryProvider implements Callable<Scheduler> {

        @Override
        public Scheduler call() {
            return QuinaryHolder.instance;
        }

        public static final class QuinaryHolder {
            public static final Scheduler instance = new NewThreadScheduler();
        }
    }

    /**
     * These fields are set when Providers is first loaded; the wrapped Callables defer building
     * the holder instances until RxJavaPlugins calls them.
     */
    public static final Scheduler primaryProvider = RxJavaPlugins
        .initSingleScheduler(new PrimaryProvider());

    public static final Scheduler secondaryProvider = RxJavaPlugins
        .initComputationScheduler(new SecondaryProvider());

    public static final Scheduler tertiaryProvider = RxJavaPlugins
        .initIoScheduler(new TertiaryProvider());

    /**
     * Unlike the others, this one is taken directly from TrampolineScheduler with no lazy holder.
     */
    public static final Scheduler quaternaryProvider = TrampolineScheduler
        .instance();

    public static final Scheduler quinaryProvider = RxJavaPlugins
        .initNewThreadScheduler(new QuinaryProvider());

    
    /**
     * Unlike reading the field, this passes the stored scheduler through the onIoScheduler hook on
     * every call, so a handler set later can still swap what callers receive.
     */
    public static Scheduler getTertiaryProvider() {
        return RxJavaPlugins.onIoScheduler(tertiaryProvider);
    }

    
    /**
     * Applies the same per-call hook for the new-thread scheduler through onNewThreadScheduler.
     */
    public static Scheduler getQuinaryProvider() {
        return RxJavaPlugins.onNewThreadScheduler(quinaryProvider);
    }
}
