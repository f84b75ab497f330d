package app.provider;

import java.util.concurrent.Callable;

import l3.Provider;
import x3.DefaultInstanceProvider;
import x3.ProviderFactory;
import x3.QuinaryInstanceProvider;
import x3.SecondaryInstanceProvider;
import x3.TertiaryInstanceProvider;
import z3.ProviderHelper;

/**
 * Static provider instances; each Holder class is loaded, and its instance built, only on first
 * call, making creation lazy and thread-safe through class initialization.
 */
public final class Providers {

    
    public static final class PrimaryProvider implements Callable<Provider> {

        @Override
        public Provider call() {
            return PrimaryHolder.instance;
        }

        public static final class PrimaryHolder {
            public static final Provider instance = new DefaultInstanceProvider();
        }
    }

    
    public static final class SecondaryProvider implements Callable<Provider> {

        @Override
        public Provider call() {
            return SecondaryHolder.instance;
        }

        public static final class SecondaryHolder {
            public static final Provider instance = new SecondaryInstanceProvider();
        }
    }

    
    public static final class TertiaryProvider implements Callable<Provider> {

        @Override
        public Provider call() {
            return TertiaryHolder.instance;
        }

        public static final class TertiaryHolder {
            public static final Provider instance = new TertiaryInstanceProvider();
        }
    }

    
    public static final class QuinaryProvider implements Callable<Provider> {

        @Override
        public Provider call() {
            return QuinaryHolder.instance;
        }

        public static final class QuinaryHolder {
            public static final Provider instance = new QuinaryInstanceProvider();
        }
    }

    /**
     * These fields are set when Providers is first loaded; the wrapped Callables defer building
     * the holder instances until ProviderHelper calls them.
     */
    public static final Provider primaryProvider = ProviderHelper
        .primary(new PrimaryProvider());

    public static final Provider secondaryProvider = ProviderHelper
        .secondary(new SecondaryProvider());

    public static final Provider tertiaryProvider = ProviderHelper
        .tertiary(new TertiaryProvider());

    /**
     * Unlike the others, this one is built directly by ProviderFactory with no lazy holder.
     */
    public static final Provider quaternaryProvider = ProviderFactory
        .createDefault();

    public static final Provider quinaryProvider = ProviderHelper
        .quinary(new QuinaryProvider());

    
    /**
     * Goes through resolveTertiary on each call rather than returning the field directly.
     */
    public static Provider getTertiaryProvider() {
        return ProviderHelper.resolveTertiary(tertiaryProvider);
    }

    
    public static Provider getQuinaryProvider() {
        return ProviderHelper.resolveQuinary(quinaryProvider);
    }
}
