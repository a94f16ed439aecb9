/*
 * Extends the Robolectric runner for every app test. Its constructor starts the replacement
 * servers, and its class loader config leaves two packages to the ordinary class loader.
 */
package com.velronor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServers;

/**
 * Robolectric runner that keeps Apache HttpClient and the replacement servers out of the sandbox,
 * and starts those servers once per test JVM.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(final Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServers.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(final FrameworkMethod method) {
        // Classes in these packages are not instrumented or reloaded per sandbox, so the servers
        // and the HTTP client keep one state across tests.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
